package eu.lorbevio.tools.util;

/**
 * The name of an XML element or attribute; all names here are in the empty namespace.
 */
public final class NamespaceName {
    private final String localName;

    public NamespaceName(String localName) {
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespaceName && ((NamespaceName) o).localName.equals(localName);
    }

    @Override
    public int hashCode() {
        return localName.hashCode();
    }

    @Override
    public String toString() {
        return localName;
    }
}
