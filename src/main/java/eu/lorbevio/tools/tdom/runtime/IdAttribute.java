/*
 * An ID attribute whose string constructor rejects any value that does not match NAME.
 */
package eu.lorbevio.tools.tdom.runtime;

/**
 * An attribute of type ID.
 */
public abstract class IdAttribute extends CDataAttribute {
    /**
     * Replacing '+' with '*' lets NAME accept a single first character; "a1" passes, while "1a"
     * fails.
     */
    static final String NAME = "[A-Za-z_:\\u00C0-\\uFFFD]" + NmTokenAttribute.NMTOKEN.replace('+', '*');

    protected IdAttribute() {
    }

    protected IdAttribute(String value) throws TdomAttributeSyntaxException {
        check(value, NAME);
    }
}
