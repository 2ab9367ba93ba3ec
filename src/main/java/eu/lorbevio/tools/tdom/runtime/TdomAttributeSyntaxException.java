package eu.lorbevio.tools.tdom.runtime;

/**
 * An attribute value does not fit the attribute's declared type.
 */
public class TdomAttributeSyntaxException extends TdomAttributeException {
    public TdomAttributeSyntaxException(TypedAttribute attr, String value) {
        super(null, "bad value \"" + value + "\" for attribute " + attr.getNamespaceName());
    }
}
