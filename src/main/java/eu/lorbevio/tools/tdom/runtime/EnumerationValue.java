package eu.lorbevio.tools.tdom.runtime;

/**
 * One value of an enumerated attribute type.
 */
public interface EnumerationValue {
    /** The value as written in XML. */
    String getStringValue();
}
