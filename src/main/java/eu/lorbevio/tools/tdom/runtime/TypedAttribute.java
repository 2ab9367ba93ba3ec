package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util.NamespaceName;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An attribute of a typed element: a value of the declared type, or none (unspecified).
 */
public abstract class TypedAttribute {
    /** Selects the constructors of an element that take the attributes before the children. */
    public static final class __PreAtts {
        private __PreAtts() {
        }
    }

    public static final __PreAtts __preAtts = new __PreAtts();

    /** Selects the overloads that take a value known to be valid, so that nothing is checked. */
    public static final class SafeValues {
        private SafeValues() {
        }
    }

    public static final SafeValues safeValues = new SafeValues();

    private Object value;

    public abstract NamespaceName getNamespaceName();

    public abstract void checkRequired() throws TdomAttributeMissingException;

    public abstract boolean isOptional();

    public abstract boolean isFixed();

    /**
     * Whether a value is given. While an element is decoded, a required attribute counts as given
     * when the decoded attributes of that element contain it (they are set right after
     * construction, see DecodingInputStream).
     */
    public boolean isSpecified() {
        return value != null || DecodingInputStream.isDecoded(getNamespaceName());
    }

    protected void makeUnspecified() {
        value = null;
    }

    final Object value() {
        return value;
    }

    final void set(Object value) {
        this.value = value;
    }

    /** The value as written in XML, or null. */
    public String getText() {
        return value instanceof EnumerationValue ? ((EnumerationValue) value).getStringValue()
                : value == null ? null : value.toString();
    }

    protected static String find(org.w3c.dom.Element e, NamespaceName n) {
        return e.hasAttribute(n.getLocalName()) ? e.getAttribute(n.getLocalName()) : null;
    }

    protected static String find(Attributes atts, NamespaceName n) {
        return atts.getValue(n.getLocalName());
    }

    /** Adds this attribute with the given SAX type to target, if it has a value. */
    public void put(AttributesImpl target, String saxType) {
        if (value != null) {
            String n = getNamespaceName().getLocalName();
            target.addAttribute("", n, n, saxType, getText());
        }
    }
}
