package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Base class of the documents of small_musicXml: a root element under the document node.
 */
@User
public abstract class Document implements Visitable<Visitor> {

    /** The DTD of the document. */
    public DTD getDTD() {
        return DTD.dtd;
    }

    /** Sends the start of the document. */
    public void start(ContentHandler ch, LexicalHandler lh) throws SAXException {
        ch.startDocument();
    }

    /** Sends the end of the document. */
    public void end(ContentHandler ch, LexicalHandler lh) throws SAXException {
        ch.endDocument();
    }
}
