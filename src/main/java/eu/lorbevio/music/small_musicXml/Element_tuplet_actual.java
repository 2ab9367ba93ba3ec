/*
 * Models the tuplet-actual element as three typed child slots, kept in content-model order: an
 * optional tuplet-number, an optional tuplet-type and an array of tuplet-dot. An instance can come
 * from the DOM constructor via a ContentMapping, the streaming SAX parse, the semiparsing
 * constructors that sort a flat list of already-built children, the binary decode, or direct
 * construction with the three slots. Encode, decode, the SAX parse and semiparsing all visit the
 * slots in the same number, type, dot order, and the binary form depends on that order. The static
 * closures and lookahead helpers let a parent element parse this one without calling its
 * constructors directly.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.*;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "tuplet-actual": {@code <!ELEMENT tuplet-actual (tuplet-number?, tuplet-type?, tuplet-dot*)>}, no
  * attributes (the content model of tuplet-normal).
  */
@User
public class Element_tuplet_actual extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Compared with getTagIndex() by the iterator-based lookahead and semiparse helpers to
     * recognise this element among already-built siblings.
     */
    public static final int TAG_INDEX = 76;
    public static final String TAG_NAME = "tuplet-actual";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Null when the optional child is absent, which __dumpElementSnapshot checks before adding it.
     */
    Element_tuplet_number elem_1_tuplet_number; // optional
    Element_tuplet_type elem_1_tuplet_type; // optional
    /**
     * set clones the caller's array before passing it to checkStar, so writes to the caller's
     * array after the call do not reach the clone.
     */
    Element_tuplet_dot[] elems_1_tuplet_dot; // star

    public Element_tuplet_actual(Element_tuplet_number elem_1_tuplet_number, Element_tuplet_type elem_1_tuplet_type, Element_tuplet_dot... elems_1_tuplet_dot) {
        super(name);
        set(elem_1_tuplet_number, elem_1_tuplet_type, elems_1_tuplet_dot);
    }

    private Element_tuplet_actual(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // The slot indexes 0, 1 and 2 used below follow the particle order of the content model,
        // so a change to the model's order needs these indexes changed with it.
        ContentMapping m = DTD.dtd.parseContent(e);
        // one slot per particle, in content-model order
        elem_1_tuplet_number = TypedElement.parseOptional(Element_tuplet_number.getParseClosure(), m.getElem(0), f, p);
        elem_1_tuplet_type = TypedElement.parseOptional(Element_tuplet_type.getParseClosure(), m.getElem(1), f, p);
        elems_1_tuplet_dot = TypedElement.parseStar(Element_tuplet_dot.getParseClosure(), m.getElem(2), f, p, Element_tuplet_dot.class);
        // The listener is called only after all three slots are filled, so it receives a finished
        // element.
        if (p != null) p.element(this);
    }

    /**
     * Package-level entry used by the parse closure: extractElement takes the DOM element out of
     * the mapping and the private constructor does the work.
     */
    Element_tuplet_actual(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    @SafeVarargs
    private Element_tuplet_actual(TypedAttribute.__PreAtts pre, Element... content)
            throws TdomContentException {
        super(name);
        // Children are consumed greedily in model order; the tuplet-number and tuplet-dot helpers
        // take the head only when its tag index matches, and otherwise yield null or an empty
        // array and leave the head for the next slot.
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_tuplet_number.semiparseOptional(it), Element_tuplet_type.semiparseOptional(it), Element_tuplet_dot.semiparseStar(it));
        // Anything the three slots left unconsumed is rejected by name; for example, a
        // tuplet-number placed after a tuplet-dot cannot be taken, because the number slot has
        // already been passed.
        if (it.hasNext()) throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_tuplet_actual(@Opt Attributes attributes, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // Attributes are applied only after the content has been sorted, and a null Attributes
        // skips this step.
        if (attributes != null) initAttrsSafe(null, null, attributes);
    }

    @SafeVarargs
    public Element_tuplet_actual(Element... content)
            throws TdomContentException { this(TypedAttribute.__preAtts, content); }

    public void set(Element_tuplet_number elem_1_tuplet_number, Element_tuplet_type elem_1_tuplet_type, Element_tuplet_dot... elems_1_tuplet_dot) {
        this.elem_1_tuplet_number = elem_1_tuplet_number;
        this.elem_1_tuplet_type = elem_1_tuplet_type;
        // A call with no dots arrives as an empty varargs array; an explicit null array fails at
        // clone() with a NullPointerException before checkStar runs.
        this.elems_1_tuplet_dot = checkStar("elems_1_tuplet_dot", elems_1_tuplet_dot.clone());
    }

    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        // same order as decode reads
        encodeOptional(false, elem_1_tuplet_number, out, f);
        encodeOptional(false, elem_1_tuplet_type, out, f);
        encodeStar(false, elems_1_tuplet_dot, out, f);
    }

    static Element_tuplet_actual decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        // Java evaluates the arguments left to right, so the stream is read number, type, dots,
        // mirroring encode; a change to the order in either method must be made in both.
        return new Element_tuplet_actual(decodeOptional(Element_tuplet_number.getDecodeClosure(), in, f),
                decodeOptional(Element_tuplet_type.getDecodeClosure(), in, f),
                decodeStar(Element_tuplet_dot.getDecodeClosure(), in, f, Element_tuplet_dot.class));
    }

    /**
     * Absent optional children are skipped, so the snapshot holds only present children in model
     * order; for example, no number, one type and two dots give three entries.
     */
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {
        if (elem_1_tuplet_number != null) into.add(elem_1_tuplet_number);
        if (elem_1_tuplet_type != null) into.add(elem_1_tuplet_type);
        for (Element_tuplet_dot e : elems_1_tuplet_dot) into.add(e);
    }

    public final int getTagIndex() { return TAG_INDEX; }

    static Element_tuplet_actual parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_tuplet_actual(m, f, p); }

    /**
     * Bridges the generic parsing helpers to the static parse overloads: the ContentMapping
     * variant serves DOM parsing and the SAXEventStream variant serves streaming parsing.
     */
    private static final TypedContent.ParsingConstructor<Element_tuplet_actual, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_tuplet_actual, Element, Extension, TdomAttributeException>() {
            public Element_tuplet_actual newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_tuplet_actual newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_tuplet_actual, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    /**
     * The same bridge for binary decoding; a parent receives it through getDecodeClosure, just as
     * decode here passes its children's decode closures to decodeOptional and decodeStar.
     */
    private static final TypedContent.DecodingConstructor<Element_tuplet_actual, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_tuplet_actual, Extension, TdomAttributeException>() {
            public Element_tuplet_actual newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_tuplet_actual, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    static Element_tuplet_actual parseOptional(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Peeks at the next start tag; when it is not tuplet-actual, null is returned and parse is
        // not called.
        return lookahead(s, f, false) ? parse(s, f, p) : null;
    }

    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        return s.lookaheadStartElement(name);
    }

    public static Element_tuplet_actual parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        s.getLocation();
        matchStartElement(s, name);
        // Ethereal items between the start tag and the first child are held here and attached once
        // the result exists, because it cannot be built until the end tag has matched.
        List preceding = extractEthereals(s);
        Element_tuplet_number c1 = Element_tuplet_number.parseOptional(s, f, p);
        Element_tuplet_type c2 = Element_tuplet_type.parseOptional(s, f, p);
        Element_tuplet_dot[] c3 = Element_tuplet_dot.parseStar(s, f, p);
        s.getLocation();
        matchEndElement(s, name);
        // Built through the slot constructor, so the parsed children pass through set and
        // checkStar like any other construction.
        Element_tuplet_actual result = new Element_tuplet_actual(c1, c2, c3);
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        // Ethereals after the end tag become this element's trailing items, and they are taken
        // before control returns to the parent's parse.
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        if (p != null) p.element(result);
        return result;
    }

    @Opt
    static Element_tuplet_actual semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        return lookahead(it, false) ? semiparse(it) : null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        // Compares tag indexes rather than names and never consumes the head.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_tuplet_actual semiparse(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        // An exhausted iterator is reported with the end-of-content exception, separate from the
        // wrong-element case below.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        // The cast relies on a matching tag index meaning that the head is an
        // Element_tuplet_actual.
        if (head.getTagIndex() == TAG_INDEX) return (Element_tuplet_actual) it.next();
        throw new TdomContentException(null, head.getName());
    }

    /**
     * Double dispatch: the call resolves to the Visitor overload for this exact type.
     */
    public void host(Visitor v) { v.visit(this); }

    /**
     * Double dispatch into the BaseMatcher overload for this type.
     */
    public void identify(BaseMatcher m) { m.action(this); }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // A new ElementInfo pairing the element name with this class is created on each call.
        return new TypedDTD.ElementInfo(name, Element_tuplet_actual.class);
    }
}
