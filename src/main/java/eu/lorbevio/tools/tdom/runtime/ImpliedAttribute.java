package eu.lorbevio.tools.tdom.runtime;

/**
 * Marks an attribute declared #IMPLIED.
 */
public interface ImpliedAttribute {
}
