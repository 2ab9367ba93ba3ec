/*
 * Wraps a score-partwise root element as a document and moves it to and from the binary form by
 * delegating to that root. encode writes the root, and decode reads one back through the root
 * type's decode closure and wraps it. host sends visitors to the document itself, not to its root.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import java.io.IOException;

/**
 * A document with root element score-partwise.
 */
@User
public class Document_score_partwise extends Document {
    private final Element_score_partwise root;

    @User
    public Document_score_partwise(Element_score_partwise root) {
        // Not checked for null; getDocumentElement and encode use it as given.
        this.root = root;
    }

    @User
    public Element_score_partwise getDocumentElement() {
        return root;
    }

    @Override
    public void host(Visitor visitor) {
        visitor.visit(this);
    }

    /** Writes the binary form of the tree. */
    public void encode(EncodingOutputStream out, Extension ext) throws IOException {
        root.encode(false, out, ext);
    }

    /** Reads a tree written by encode. */
    public static Document_score_partwise decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Document_score_partwise(in.decode(Element_score_partwise.getDecodeClosure(), ext));
    }
}
