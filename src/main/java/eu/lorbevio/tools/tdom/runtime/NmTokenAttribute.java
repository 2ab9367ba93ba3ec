/*
 * An NMTOKEN attribute whose string constructor rejects any value that does not match NMTOKEN.
 */
package eu.lorbevio.tools.tdom.runtime;

/**
 * An attribute of type NMTOKEN.
 */
public abstract class NmTokenAttribute extends CDataAttribute {
    /**
     * One or more characters, so the empty string fails.
     */
    static final String NMTOKEN = "[\\w.:\\-\\u00B7\\u00C0-\\uFFFD]+";

    protected NmTokenAttribute() {
    }

    protected NmTokenAttribute(String value) throws TdomAttributeSyntaxException {
        check(value, NMTOKEN);
    }
}
