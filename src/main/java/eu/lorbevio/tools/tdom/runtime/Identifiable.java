package eu.lorbevio.tools.tdom.runtime;

/**
 * An element carrying an ID attribute.
 */
public interface Identifiable {
    String getId();

    IdAttribute getIdAttribute();
}
