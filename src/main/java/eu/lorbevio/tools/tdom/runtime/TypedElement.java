/*
 * Runtime support shared by the generated element classes. An element is built from its name for
 * binary decoding, or from a DOM node, whose local name it takes. Content is read from a
 * ContentMapping built by TypedDTD.parseContent, from a SAXEventStream, or from a
 * DecodingInputStream. The decode helpers for optional, starred and plussed particles read back
 * the presence flags and counts that TypedContent's encode helpers write. Mixed and #PCDATA
 * content goes through a MixedContentFactory that wraps each text or child element as an item; in
 * binary form each item carries a tag index, with -1 for text.
 */
package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * An element of a typed DOM, with the runtime support its generated subclasses call: attribute
 * handling, SAX output, and the static helpers for parsing (DOM and SAX), semiparsing and
 * binary coding of contents.
 */
public abstract class TypedElement<X> extends TypedSubstantial<X> {
    /** An item of #PCDATA content, as held in the content list of an element. */
    public interface UnmixedContent<V, M> extends Visitable<V>, Matchable<M> {
        /** The character data (or element) this item stands for. */
        TypedSubstantial<?> getContent();
    }

    /** An element with #PCDATA content. */
    public interface PCDataContainer {
        String getPCData();

        List<? extends UnmixedContent> getContent();

        /** The concatenated character data of c's content. */
        static String getPCData(PCDataContainer c) {
            // Only TypedPCData items contribute and child elements are skipped, so the items "a",
            // <b/>, "c" give "ac".
            StringBuilder b = new StringBuilder();
            for (UnmixedContent u : c.getContent()) {
                if (u.getContent() instanceof TypedPCData) {
                    b.append(((TypedPCData) u.getContent()).getText());
                }
            }
            return b.toString();
        }
    }

    /** Writes the attributes of one element, see EncodingOutputStream. */
    public static class AttributeEncoder {
        private final EncodingOutputStream out;

        public AttributeEncoder(EncodingOutputStream out) {
            this.out = out;
        }

        public <X> void encode(TypedAttribute attr, X ext) throws IOException {
            out.addAttribute(attr);
        }
    }

    /** Makes the content items of a #PCDATA (or mixed) element; flag: child elements allowed. */
    public abstract static class MixedContentFactory<C extends UnmixedContent, E, X, A extends Exception> {
        /**
         * Read by semiparseMixed, which rejects any child element when this is false.
         */
        final boolean elementsAllowed;

        protected MixedContentFactory(boolean elementsAllowed) {
            this.elementsAllowed = elementsAllowed;
        }

        public abstract C createContent(String pcdata);

        public abstract <N extends TypedElement> C createContent(int tagIndex, N element);

        public abstract TypedContent.ParsingConstructor<?, E, X, A> getParseClosure(int index);

        public abstract TypedContent.DecodingConstructor<?, X, A> getDecodeClosure(int index);
    }

    private final NamespaceName name;

    protected TypedElement(NamespaceName name) {
        this.name = name;
        // Only this constructor, the one given a name, reports the new object to
        // DecodingInputStream.constructing; the DOM constructor does not.
        DecodingInputStream.constructing(this);
    }

    protected TypedElement(org.w3c.dom.Element dom) {
        this.name = new NamespaceName(localName(dom));
    }

    public NamespaceName getName() {
        return name;
    }

    /** The number of this element type, unique within its DTD. */
    public abstract int getTagIndex();

    /** Reads the attributes from atts; elements with attributes override it. */
    protected void initAttrs(Attributes atts) throws TdomAttributeSyntaxException {
    }

    protected void initAttrs(Location begin, Location end, Attributes atts)
            throws TdomAttributeSyntaxException {
        try {
            // A syntax error gets this element and the begin location attached before it
            // propagates.
            initAttrs(atts);
        } catch (TdomAttributeSyntaxException e) {
            e.setContextAndLocation(this, begin);
            throw e;
        }
    }

    /** As initAttrs, but a syntax error is thrown as an IllegalArgumentException. */
    protected void initAttrsSafe(Location begin, Location end, Attributes atts) {
        try {
            initAttrs(begin, end, atts);
        } catch (TdomAttributeSyntaxException e) {
            // Rethrown unchecked, keeping the message and the original exception as its cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    protected TypedAttribute[] __getAllAttrs() {
        // Returns a fresh empty array for an element without attributes.
        return new TypedAttribute[0];
    }

    /** Sends the start tag and the ethereals before the first child. */
    public void start(ContentHandler ch, LexicalHandler lh, Attributes atts) throws SAXException {
        // The local name serves as both local and qualified name, with an empty namespace URI; the
        // preceding ethereals follow the start tag, so they come before the first child.
        ch.startElement("", name.getLocalName(), name.getLocalName(), atts);
        dumpPreceding(ch, lh);
    }

    /** Sends the end tag and the ethereals after it. */
    public void end(ContentHandler ch, LexicalHandler lh) throws SAXException {
        ch.endElement("", name.getLocalName(), name.getLocalName());
        // The trailing ethereals come after the end tag, outside this element.
        dumpTrailing(ch, lh);
    }

    /** Writes the content, then the attributes given to the AttributeEncoder while doing so. */
    @Override
    public void encode(boolean flag, EncodingOutputStream out, X ext) throws IOException {
        // beginElement and endElement frame the content that the subclass's encode(out, ext)
        // writes.
        out.beginElement();
        encode(out, ext);
        out.endElement();
    }

    protected void encodeMixed(EncodingOutputStream out, X ext, int count,
            Iterator<? extends UnmixedContent> items) throws IOException {
        // count must equal the number of items the iterator yields, because decodeMixed reads back
        // exactly that many entries.
        out.writeInt(count);
        while (items.hasNext()) {
            TypedSubstantial<?> c = items.next().getContent();
            if (c instanceof TypedElement) {
                TypedElement<X> e = (TypedElement<X>) c;
                // A child element is written as its tag index followed by its framed encoding;
                // decodeMixed uses the index to pick the decoding closure.
                out.writeInt(e.getTagIndex());
                e.encode(false, out, ext);
            } else {
                // decodeMixed treats any negative tag as character data followed by a string.
                out.writeInt(-1);
                out.writeString(((TypedPCData<?>) c).getText());
            }
        }
    }

    protected void semiparseEmpty(TypedSubstantial<X>[] content) throws TdomContentException {
        // Empty content accepts nothing: the first item is reported, by its element name or as
        // #PCDATA for text.
        if (content.length > 0) {
            throw new TdomContentException(null, nameOf(content[0]));
        }
    }

    protected <C extends UnmixedContent> void semiparseMixed(MixedContentFactory<C, ?, X, ?> f,
            TypedSubstantial<X>[] content, List<C> into) throws TdomContentException {
        // Item order is kept: text becomes a string item, and an element becomes an item with its
        // tag index.
        for (TypedSubstantial<X> c : content) {
            if (c instanceof TypedPCData) {
                into.add(f.createContent(((TypedPCData<X>) c).getText()));
            } else if (f.elementsAllowed) {
                into.add(f.createContent(((TypedElement<?>) c).getTagIndex(), (TypedElement<?>) c));
            } else {
                throw new TdomContentException(null, nameOf(c));
            }
        }
    }

    private static NamespaceName nameOf(TypedSubstantial<?> c) {
        return c instanceof TypedElement ? ((TypedElement<?>) c).getName() : new NamespaceName("#PCDATA");
    }

    static String localName(org.w3c.dom.Element e) {
        // getLocalName is null for nodes from a DOM that is not namespace-aware, so the tag name
        // is used instead.
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    // ---- SAX parsing

    protected static Attributes matchStartElement(SAXEventStream s, NamespaceName name)
            throws TdomXmlException {
        // On a mismatch the message gives the stream location and the event actually found.
        if (!s.lookaheadStartElement(name)) {
            throw new TdomXmlException(s.getLocation() + ": expected <" + name + ">, found " + s.peek());
        }
        return s.next().atts;
    }

    protected static void matchEndElement(SAXEventStream s, NamespaceName name)
            throws TdomXmlException {
        SAXEventStream.Event e = s.peek();
        // An end event carries the element name in its text; the end of the stream, another kind
        // of event or another name all fail before anything is consumed.
        if (e == null || e.kind != SAXEventStream.END || !e.text.equals(name.getLocalName())) {
            throw new TdomXmlException(s.getLocation() + ": expected </" + name + ">, found " + e);
        }
        s.next();
    }

    /** Takes the comments and whitespace-only texts at the current position. */
    public static List extractEthereals(SAXEventStream s) {
        List<SAXEventStream.Event> l = new ArrayList<>();
        // Stops at the first non-ethereal event or at the end of the stream and leaves that event
        // unread; the list may be empty.
        for (SAXEventStream.Event e = s.peek(); e != null && e.isEthereal(); e = s.peek()) {
            l.add(s.next());
        }
        return l;
    }

    /** Reads character data (and child elements if allowed) up to the end tag. */
    public static <C extends UnmixedContent, E, X, A extends Exception> C[] parseMixed(
            MixedContentFactory<C, E, X, A> f, SAXEventStream s, X ext,
            TypedNode.ParseListener<E> l, C[] empty) throws A, TdomContentException, TdomXmlException {
        List<C> into = new ArrayList<>();
        // Stops at the end tag without consuming it, so the caller can match it; each text event
        // becomes its own item and comments are dropped.
        for (SAXEventStream.Event e = s.peek(); e != null && e.kind != SAXEventStream.END; e = s.peek()) {
            if (e.kind == SAXEventStream.TEXT) {
                into.add(f.createContent(s.next().text));
            } else if (e.kind == SAXEventStream.COMMENT) {
                s.next();
            } else {
                // Any other event, such as a child start tag, is rejected.
                throw new TdomContentException(null, s.getNamespaceName());
            }
        }
        // toArray gives a result of the runtime type of empty, which the generic type C cannot
        // supply.
        return into.toArray(empty);
    }

    // ---- DOM parsing

    protected static <C extends UnmixedContent, E, X, A extends Exception> void parseMixed(
            MixedContentFactory<C, E, X, A> f, X ext, TypedNode.ParseListener<E> l,
            org.w3c.dom.Element dom, List<C> into) throws A, TdomContentException {
        StringBuilder text = new StringBuilder();
        // Text and CDATA nodes are joined into a single item, other non-element nodes are skipped,
        // and any child element is rejected.
        for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            } else if (n.getNodeType() == Node.ELEMENT_NODE) {
                throw new TdomContentException(null, new NamespaceName(localName((org.w3c.dom.Element) n)));
            }
        }
        // An element without text yields no item, so the list stays empty rather than holding an
        // empty string.
        if (text.length() > 0) {
            into.add(f.createContent(text.toString()));
        }
    }

    public static <T, E, X, A extends Exception> T parseOptional(
            TypedContent.ParsingConstructor<? extends T, E, X, A> c, ContentMapping m, X ext,
            TypedNode.ParseListener<E> l) throws A, TdomContentException {
        // A null mapping is what TypedDTD gives an absent optional particle, and it becomes a null
        // field.
        return m == null ? null : c.newInstance(m, ext, l);
    }

    @SuppressWarnings("unchecked")
    public static <T, E, X, A extends Exception> T[] parseStar(
            TypedContent.ParsingConstructor<? extends T, E, X, A> c, ContentMapping m, X ext,
            TypedNode.ParseListener<E> l, Class<T> cls) throws A, TdomContentException {
        // Array.newInstance builds an array of the runtime class cls, with one slot per repetition
        // in the list mapping.
        T[] r = (T[]) Array.newInstance(cls, m.size());
        for (int i = 0; i < r.length; i++) {
            r[i] = c.newInstance(m.getElem(i), ext, l);
        }
        return r;
    }

    public static <T, E, X, A extends Exception> T[] parsePlus(
            TypedContent.ParsingConstructor<? extends T, E, X, A> c, ContentMapping m, X ext,
            TypedNode.ParseListener<E> l, Class<T> cls) throws A, TdomContentException {
        // There is no count check here; TypedDTD already fails a '+' particle that has no first
        // occurrence.
        return parseStar(c, m, ext, l, cls);
    }

    // ---- binary decoding

    @SuppressWarnings("unchecked")
    protected static <C extends UnmixedContent, E, X, A extends Exception> C[] decodeMixed(
            MixedContentFactory<C, E, X, A> f, DecodingInputStream in, X ext, Class<C> itemClass,
            int n) throws A, IOException, TdomContentException {
        // A negative n means the count is read from the stream as encodeMixed wrote it; otherwise
        // n is the count.
        C[] r = (C[]) Array.newInstance(itemClass, n < 0 ? in.readInt() : n);
        for (int i = 0; i < r.length; i++) {
            int tag = in.readInt();
            // For a non-negative tag, the factory's decoding closure for that tag reads the
            // element.
            r[i] = tag < 0 ? f.createContent(in.readString())
                    : f.createContent(tag, (TypedElement) f.getDecodeClosure(tag).newInstance(in, ext));
        }
        return r;
    }

    public static <T, X, A extends Exception> T decodeOptional(
            TypedContent.DecodingConstructor<? extends T, X, A> c, DecodingInputStream in, X ext)
            throws A, IOException, TdomContentException {
        // Reads the presence flag written by TypedContent.encodeOptional.
        return in.readBoolean() ? c.newInstance(in, ext) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T, X, A extends Exception> T[] decodeStar(
            TypedContent.DecodingConstructor<? extends T, X, A> c, DecodingInputStream in, X ext,
            Class<T> cls) throws A, IOException, TdomContentException {
        // The count prefix is the one TypedContent.encodeStar writes; encodePlus writes the same
        // form, so decodePlus delegates here.
        T[] r = (T[]) Array.newInstance(cls, in.readInt());
        for (int i = 0; i < r.length; i++) {
            r[i] = c.newInstance(in, ext);
        }
        return r;
    }

    public static <T, X, A extends Exception> T[] decodePlus(
            TypedContent.DecodingConstructor<? extends T, X, A> c, DecodingInputStream in, X ext,
            Class<T> cls) throws A, IOException, TdomContentException {
        return decodeStar(c, in, ext, cls);
    }

    public static String getPCData(PCDataContainer c) {
        return PCDataContainer.getPCData(c);
    }
}
