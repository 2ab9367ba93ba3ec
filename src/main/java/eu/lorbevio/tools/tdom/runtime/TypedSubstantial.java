package eu.lorbevio.tools.tdom.runtime;

/**
 * A node that appears in the document text itself: an element or character data.
 */
public abstract class TypedSubstantial<X> extends TypedContent<X> {
}
