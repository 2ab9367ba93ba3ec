/*
 * An IDREF attribute whose string constructor checks the value against the same NAME pattern that
 * IDs use.
 */
package eu.lorbevio.tools.tdom.runtime;

/**
 * An attribute of type IDREF.
 */
public abstract class IdRefAttribute extends CDataAttribute {
    protected IdRefAttribute() {
    }

    protected IdRefAttribute(String value) throws TdomAttributeSyntaxException {
        check(value, IdAttribute.NAME);
    }
}
