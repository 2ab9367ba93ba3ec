package eu.lorbevio.tools.tdom.runtime;

/**
 * An attribute of type CDATA: any string.
 */
public abstract class CDataAttribute extends TypedAttribute {
    protected CDataAttribute() {
    }

    protected CDataAttribute(SafeValues s, String value) {
        set(value);
    }

    public void setValue(String value) {
        set(value);
    }

    protected void setValue(String value, SafeValues s) {
        set(value);
    }

    /** The value, or the default value when none is given. */
    public String getValue() {
        return value() != null ? (String) value() : getDefaultValue();
    }

    public abstract String getDefaultValue();

    /** Checks value against a regular expression, for the subtypes. */
    void check(String value, String regex) throws TdomAttributeSyntaxException {
        if (!value.matches(regex)) {
            throw new TdomAttributeSyntaxException(this, value);
        }
        set(value);
    }
}
