/*
 * Holds one piece of character data and writes it out as SAX characters or as a bare string in
 * binary form.
 */
package eu.lorbevio.tools.tdom.runtime;

import java.io.IOException;
import java.util.List;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Character data in the content of an element.
 */
public class TypedPCData<X> extends TypedSubstantial<X> {
    private final String text;

    public TypedPCData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Sends the text as SAX characters. */
    public void dump(ContentHandler ch, LexicalHandler lh) throws SAXException {
        ch.characters(text.toCharArray(), 0, text.length());
    }

    @Override
    public void encode(EncodingOutputStream out, X ext) throws IOException {
        // Only the string is written; in mixed content, encodeMixed writes the -1 marker before
        // it.
        out.writeString(text);
    }

    /**
     * Character data adds nothing to an element snapshot.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<X>> target) {
    }

    @Override
    public String toString() {
        return text;
    }
}
