/*
 * An attribute that takes only integers from the subclass's getValidInts set; the string
 * constructor first parses the text, then runs the same check.
 */
package eu.lorbevio.tools.tdom.runtime;

import java.util.SortedSet;

/**
 * An attribute whose type is an enumeration of some integers.
 */
public abstract class SelectedIntegersAttribute extends TypedAttribute {
    protected SelectedIntegersAttribute() {
    }

    protected SelectedIntegersAttribute(Integer value) throws TdomAttributeSyntaxException {
        // Text that cannot be parsed reaches this point as null and is rejected here too.
        if (value == null || !getValidInts().contains(value)) {
            throw new TdomAttributeSyntaxException(this, String.valueOf(value));
        }
        set(value);
    }

    protected SelectedIntegersAttribute(String value) throws TdomAttributeSyntaxException {
        this(parse(value));
    }

    /**
     * Surrounding blanks are trimmed, so " 7 " gives 7; text that is not a number gives null
     * instead of throwing.
     */
    private static Integer parse(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue(Integer value) {
        set(value);
    }

    /** The value, or the default value when none is given. */
    public Integer getValue() {
        // A value that has been set wins; without one, the subclass default is returned.
        return value() != null ? (Integer) value() : getDefaultValue();
    }

    public abstract SortedSet<Integer> getValidInts();

    public abstract Integer getDefaultValue();
}
