package eu.lorbevio.tools.message;

/**
 * Identifies an XML source document by its system id (may be null).
 */
public class XMLDocumentIdentifier {
    public final String systemId;

    public XMLDocumentIdentifier(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public String toString() {
        return String.valueOf(systemId);
    }
}
