package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util2.SAXEventStream;
import java.util.ArrayList;
import java.util.List;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Root of the typed DOM. A node keeps the ethereal events (comments, whitespace; items of type
 * SAXEventStream.Event) read before its first child and after its end.
 */
public abstract class TypedNode {
    /** Told about each element once it is completely parsed. */
    public interface ParseListener<E> {
        void element(E node);
    }

    private List<SAXEventStream.Event> preceding;
    private List<SAXEventStream.Event> trailing;

    /** The ethereals read between the start tag and the first child. */
    public List getPrecedingEthereals() {
        return preceding == null ? (preceding = new ArrayList<>()) : preceding;
    }

    /** The ethereals read after the end tag. */
    public List getTrailingEthereals() {
        return trailing == null ? (trailing = new ArrayList<>()) : trailing;
    }

    /** The node holding the trailing ethereals, i.e. this node. */
    public TypedNode getEtherealContainer() {
        return this;
    }

    /** The DOM element which the mapping of one element particle stands for. */
    public static org.w3c.dom.Element extractElement(ContentMapping m) {
        return m.getElement();
    }

    static void dump(List<SAXEventStream.Event> ethereals, ContentHandler ch, LexicalHandler lh)
            throws SAXException {
        if (ethereals != null) {
            for (SAXEventStream.Event e : ethereals) {
                if (e.kind == SAXEventStream.TEXT) {
                    ch.characters(e.text.toCharArray(), 0, e.text.length());
                } else if (lh != null) {
                    lh.comment(e.text.toCharArray(), 0, e.text.length());
                }
            }
        }
    }

    void dumpPreceding(ContentHandler ch, LexicalHandler lh) throws SAXException {
        dump(preceding, ch, lh);
    }

    void dumpTrailing(ContentHandler ch, LexicalHandler lh) throws SAXException {
        dump(trailing, ch, lh);
    }
}
