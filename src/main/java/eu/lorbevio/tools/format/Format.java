package eu.lorbevio.tools.format;

import java.util.ArrayList;
import java.util.List;

/**
 * A pretty-printable document: a sequence of words (unbreakable texts), forced line breaks and
 * indented sub-documents. {@link #toString(int)} fills the words into lines of the given width.
 */
public class Format {

    /** Items: a String is a word, null a forced line break, a Format an indented block. */
    protected final List<Object> items = new ArrayList<>();

    /** Appends words, separated by blanks or line breaks when rendered. */
    public Format add(String... words) {
        for (String w : words)
            items.add(w);
        return this;
    }

    /** Appends a forced line break. */
    public Format line() {
        items.add(null);
        return this;
    }

    /** Appends a block which is rendered on lines of its own, indented by two more blanks. */
    public Format indent(Format block) {
        items.add(block);
        return this;
    }

    /** Renders the document; words are wrapped so that lines stay within lineWidth if possible. */
    public String toString(int lineWidth) {
        StringBuilder sb = new StringBuilder();
        render(sb, "", lineWidth);
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
            sb.append('\n');
        return sb.toString();
    }

    protected void render(StringBuilder sb, String indent, int width) {
        int lineStart = sb.length();
        boolean fresh = true;
        for (Object o : items) {
            if (o instanceof String) {
                String w = (String) o;
                if (!fresh && sb.length() - lineStart + 1 + w.length() > width) {
                    sb.append('\n');
                    fresh = true;
                }
                if (fresh) {
                    lineStart = sb.length();
                    sb.append(indent);
                } else
                    sb.append(' ');
                sb.append(w);
                fresh = false;
            } else {
                if (!fresh)
                    sb.append('\n');
                if (o != null)
                    ((Format) o).render(sb, indent + "  ", width);
                fresh = true;
            }
        }
        if (!fresh)
            sb.append('\n');
    }
}
