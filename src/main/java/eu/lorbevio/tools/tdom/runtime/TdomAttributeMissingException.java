/*
 * Signals that a required attribute has no value; the message names that attribute, with the
 * element and source location added in front when they are known.
 */
package eu.lorbevio.tools.tdom.runtime;

/**
 * A #REQUIRED attribute has no value.
 */
public class TdomAttributeMissingException extends TdomAttributeException {
    public TdomAttributeMissingException(TypedElement<?> context, TypedAttribute attr) {
        super(context, "missing required attribute " + attr.getNamespaceName());
    }
}
