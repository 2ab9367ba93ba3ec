package eu.lorbevio.tools.tdom.runtime;

import java.util.HashMap;

/**
 * An attribute whose type is an enumeration of the constants of V.
 */
public abstract class EnumerationAttribute<V extends EnumerationValue> extends TypedAttribute {
    protected EnumerationAttribute() {
    }

    protected EnumerationAttribute(V value) throws TdomAttributeSyntaxException {
        set(value);
    }

    protected EnumerationAttribute(String value) throws TdomAttributeSyntaxException {
        V v = getValueMap().get(value);
        if (v == null) {
            throw new TdomAttributeSyntaxException(this, value);
        }
        set(v);
    }

    public void setValue(V value) {
        set(value);
    }

    protected void setValue(V value, SafeValues s) {
        set(value);
    }

    /** The value, or the default value when none is given. */
    @SuppressWarnings("unchecked")
    public V getValue() {
        return value() != null ? (V) value() : getDefaultValue();
    }

    public abstract V getDefaultValue();

    protected abstract HashMap<String, ? extends V> getValueMap();

    protected abstract Class<V> getValueClass();
}
