package eu.lorbevio.tools.message;

/**
 * A place in a source document: a document identifier of type D (may be null), a line and a
 * column range.
 */
public class Location<D> {
    public final D document;
    public final int line;
    public final int fromColumn;
    public final int toColumn;

    protected Location(D document, int line, int fromColumn, int toColumn) {
        this.document = document;
        this.line = line;
        this.fromColumn = fromColumn;
        this.toColumn = toColumn;
    }

    /** A location within one line. */
    public static <D> Location<D> line_from_to(D document, int line, int fromColumn, int toColumn) {
        return new Location<>(document, line, fromColumn, toColumn);
    }

    @Override
    public String toString() {
        return (document == null ? "" : document + ":") + line + ":" + fromColumn + "-" + toColumn;
    }
}
