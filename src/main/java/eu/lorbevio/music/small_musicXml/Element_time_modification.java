/*
 * Typed node for a time-modification element whose content is actual-notes, then normal-notes,
 * then an optional group made of one normal-type followed by any number of normal-dot elements. An
 * instance can be built four ways: from a DOM element through the content mapping that DTD.dtd
 * produces, from a SAX event stream, from a DecodingInputStream, or by semiparsing a flat list of
 * child elements that are already built. Each path fills the same three fields in the same order,
 * and encode and __dumpElementSnapshot walk them in that order as well. The nested Seq_1 repeats
 * these paths for the optional group. Static parse and decode closures are built lazily and then
 * reused, so that generic content code can create this element without naming it.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentEndException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.tdom.runtime.TdomXmlException;
import eu.lorbevio.tools.tdom.runtime.TypedAttribute;
import eu.lorbevio.tools.tdom.runtime.TypedContent;
import eu.lorbevio.tools.tdom.runtime.TypedDTD;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedNode;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.TypedSubtree;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <code>&lt;!ELEMENT time-modification (actual-notes, normal-notes, (normal-type, normal-dot*)?)&gt;</code>
 */
@User
public class Element_time_modification extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Semiparsing picks out a child as this element only when the child's getTagIndex returns this
     * value, so the number must stay in step with what getTagIndex returns.
     */
    public static final int TAG_INDEX = 68;

    /** The group (normal-type, normal-dot*). */
    @User
    public static class Seq_1 extends TypedSubtree<Extension> implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * First member of the group; the group's lookahead tests only for this element, so a
         * leading normal-type is what makes the group present.
         */
        Element_normal_type elem_1_normal_type;
        /**
         * Holds zero or more normal-dot elements, because the dots are starred in the group; an
         * empty array means the group has a normal-type and no dots.
         */
        Element_normal_dot[] elems_1_normal_dot;

        @User
        public Seq_1(Element_normal_type elem_1_normal_type, Element_normal_dot... elems_1_normal_dot) {
            super();
            set(elem_1_normal_type, elems_1_normal_dot);
        }

        /**
         * Reads the mapping positions in content order: position 0 is normal-type and position 1
         * is the starred normal-dot slot, so the i++ steps must follow the declared order.
         */
        Seq_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super();
            int i = 0;
            elem_1_normal_type = Element_normal_type.parse(m.getElem(i++), ext, l);
            // The element class is passed so that parseStar can produce a typed Element_normal_dot
            // array.
            elems_1_normal_dot = TypedElement.parseStar(Element_normal_dot.getParseClosure(), m.getElem(i++), ext, l,
                    Element_normal_dot.class);
        }

        /**
         * The dot array is cloned, so later writes to the caller's array do not reach this group;
         * a null array throws NullPointerException at clone().
         */
        public void set(Element_normal_type elem_1_normal_type, Element_normal_dot... elems_1_normal_dot) {
            this.elem_1_normal_type = checkStrict("elem_1_normal_type", elem_1_normal_type);
            this.elems_1_normal_dot = checkStar("elems_1_normal_dot", elems_1_normal_dot.clone());
        }

        /**
         * Writes normal-type first and then the dots, which is the order in which decode reads
         * them back.
         */
        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            elem_1_normal_type.encode(false, out, ext);
            encodeStar(false, elems_1_normal_dot, out, ext);
        }

        /**
         * Java evaluates constructor arguments left to right, so normal-type is decoded before the
         * dots, matching the write order of encode.
         */
        static Seq_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Seq_1(Element_normal_type.decode(in, ext),
                    TypedElement.decodeStar(Element_normal_dot.getDecodeClosure(), in, ext, Element_normal_dot.class));
        }

        /**
         * Appends the group's children to the caller's list in document order; the Seq_1 object
         * itself is not added.
         */
        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            l.add(elem_1_normal_type);
            for (Element_normal_dot e : elems_1_normal_dot) l.add(e);
        }

        static Seq_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            return new Seq_1(m, ext, l);
        }

        @User public Element_normal_type getElem_1_normal_type() { return elem_1_normal_type; }
        @User
        public Element_normal_type setElem_1_normal_type(Element_normal_type v) {
            Element_normal_type old = elem_1_normal_type;
            elem_1_normal_type = checkStrict("newElem_1_normal_type", v);
            return old;
        }

        /**
         * Returns the internal array itself, not a copy, so writing into it changes this group.
         */
        @User public Element_normal_dot[] getElems_1_normal_dot() { return elems_1_normal_dot; }
        /**
         * An index outside 0 to countElems_1_normal_dot()-1 throws ArrayIndexOutOfBoundsException.
         */
        @User public Element_normal_dot getElem_1_normal_dot(int i) { return elems_1_normal_dot[i]; }
        public int countElems_1_normal_dot() { return elems_1_normal_dot.length; }
        /**
         * Replaces one dot in place; the number of dots cannot change here, so adding or removing
         * dots goes through setElems_1_normal_dot.
         */
        @User
        public Element_normal_dot setElem_1_normal_dot(int i, Element_normal_dot v) {
            Element_normal_dot old = getElem_1_normal_dot(i);
            elems_1_normal_dot[i] = checkStrict("newElem_1_normal_dot", v);
            return old;
        }
        /**
         * Swaps in a copy of v as the whole dot array and hands back the previous array to the
         * caller.
         */
        @User
        public Element_normal_dot[] setElems_1_normal_dot(Element_normal_dot... v) {
            Element_normal_dot[] old = elems_1_normal_dot;
            elems_1_normal_dot = checkStar("newElems_1_normal_dot", v.clone());
            return old;
        }

        private static ParsingConstructor<? extends Seq_1, Element, Extension, TdomAttributeException> parseClosure;

        /**
         * Built on the first request and reused afterwards; both newInstance methods forward to
         * the static parse methods, one for content mappings and one for SAX input.
         */
        static ParsingConstructor<? extends Seq_1, Element, Extension, TdomAttributeException> getParseClosure() {
            if (parseClosure == null) {
                parseClosure = new ParsingConstructor<Seq_1, Element, Extension, TdomAttributeException>() {
                    @Override
                    public Seq_1 newInstance(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException {
                        return Seq_1.parse(m, ext, l);
                    }

                    @Override
                    public Seq_1 newInstance(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException, TdomXmlException {
                        return Seq_1.parse(in, ext, l);
                    }
                };
            }
            return parseClosure;
        }

        private static DecodingConstructor<? extends Seq_1, Extension, TdomAttributeException> decodeClosure;

        /**
         * Built on the first request and reused; it forwards to Seq_1.decode so that
         * decodeOptional can read the group generically.
         */
        static DecodingConstructor<? extends Seq_1, Extension, TdomAttributeException> getDecodeClosure() {
            if (decodeClosure == null) {
                decodeClosure = new DecodingConstructor<Seq_1, Extension, TdomAttributeException>() {
                    @Override
                    public Seq_1 newInstance(DecodingInputStream in, Extension ext)
                            throws TdomAttributeException, IOException, TdomContentException {
                        return Seq_1.decode(in, ext);
                    }
                };
            }
            return decodeClosure;
        }

        /**
         * Gives null without calling parse when the next start element is not normal-type, which
         * is how an absent group is shown.
         */
        static Seq_1 parseOptional(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return lookahead(in, ext, false) ? parse(in, ext, l) : null;
        }

        /**
         * ext and strict are ignored; whether the group is present depends only on its first
         * member.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_normal_type.lookahead(in, ext, false);
        }

        public static Seq_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // Left-to-right argument evaluation makes the normal-type parse come before the
            // starred dots, as the content model requires.
            return new Seq_1(Element_normal_type.parse(in, ext, l), Element_normal_dot.parseStar(in, ext, l));
        }

        static @Opt Seq_1 semiparseOptional(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return lookahead(it, false) ? semiparse(it) : null;
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_normal_type.lookahead(it, false);
        }

        /**
         * Consumes from the iterator that the parent shares, so the parent can go on to check for
         * leftover children after this returns.
         */
        static Seq_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Seq_1(Element_normal_type.semiparse(it), Element_normal_dot.semiparseStar(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * Required child; the public set method passes it through checkStrict.
     */
    Element_actual_notes elem_1_actual_notes;
    Element_normal_notes elem_1_normal_notes;
    /** Optional group; null means absent. */
    Seq_1 seq_1;

    public static final String TAG_NAME = "time-modification";
    /**
     * All three names are empty strings; the element is identified by the plain name built from
     * TAG_NAME.
     */
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * seq_1 may be null, meaning that the optional group is absent.
     */
    public Element_time_modification(Element_actual_notes elem_1_actual_notes, Element_normal_notes elem_1_normal_notes,
            @Opt Seq_1 seq_1) {
        super(name);
        set(elem_1_actual_notes, elem_1_normal_notes, seq_1);
    }

    /**
     * DTD.dtd.parseContent maps the DOM children to content positions: 0 is actual-notes, 1 is
     * normal-notes and 2 is the optional group.
     */
    private Element_time_modification(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        int i = 0;
        elem_1_actual_notes = Element_actual_notes.parse(m.getElem(i++), ext, l);
        elem_1_normal_notes = Element_normal_notes.parse(m.getElem(i++), ext, l);
        // The group is read at position 2 through the Seq_1 parse closure; the field comment
        // states that null stands for an absent group.
        seq_1 = TypedElement.parseOptional(Seq_1.getParseClosure(), m.getElem(i++), ext, l);
        // Each child parse has already received l, so the listener is told about the children
        // before it is told about this element.
        if (l != null) l.element(this);
    }

    Element_time_modification(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    @SafeVarargs
    private Element_time_modification(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_actual_notes.semiparse(it), Element_normal_notes.semiparse(it), Seq_1.semiparseOptional(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    /**
     * The content is checked first through the private constructor, and then the attributes are
     * applied only when atts is non-null.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_time_modification(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_time_modification(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * The two required children go through checkStrict, but seq_1 is stored as given, so null is
     * accepted here.
     */
    public void set(Element_actual_notes elem_1_actual_notes, Element_normal_notes elem_1_normal_notes,
            @Opt Seq_1 seq_1) {
        this.elem_1_actual_notes = checkStrict("elem_1_actual_notes", elem_1_actual_notes);
        this.elem_1_normal_notes = checkStrict("elem_1_normal_notes", elem_1_normal_notes);
        this.seq_1 = seq_1;
    }

    /**
     * The write order of actual-notes, normal-notes and the optional group must match the read
     * order in decode.
     */
    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        elem_1_actual_notes.encode(false, out, ext);
        elem_1_normal_notes.encode(false, out, ext);
        encodeOptional(false, seq_1, out, ext);
    }

    /**
     * Left-to-right argument evaluation reads actual-notes, then normal-notes, then the optional
     * group, which matches encode.
     */
    static Element_time_modification decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_time_modification(Element_actual_notes.decode(in, ext), Element_normal_notes.decode(in, ext),
                decodeOptional(Seq_1.getDecodeClosure(), in, ext));
    }

    /**
     * The group is flattened into the list, so the list holds actual-notes, normal-notes,
     * normal-type and the dots, never the Seq_1 itself.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        l.add(elem_1_actual_notes);
        l.add(elem_1_normal_notes);
        if (seq_1 != null) seq_1.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    @User public Element_actual_notes getElem_1_actual_notes() { return elem_1_actual_notes; }

    @User
    public Element_actual_notes setElem_1_actual_notes(Element_actual_notes v) {
        Element_actual_notes old = elem_1_actual_notes;
        elem_1_actual_notes = checkStrict("newElem_1_actual_notes", v);
        return old;
    }

    @User public Element_normal_notes getElem_1_normal_notes() { return elem_1_normal_notes; }

    @User
    public Element_normal_notes setElem_1_normal_notes(Element_normal_notes v) {
        Element_normal_notes old = elem_1_normal_notes;
        elem_1_normal_notes = checkStrict("newElem_1_normal_notes", v);
        return old;
    }

    /**
     * True exactly when the optional group is present.
     */
    @User public boolean hasSeq_1() { return seq_1 != null; }
    @User public @Opt Seq_1 getSeq_1() { return seq_1; }

    @User
    public Seq_1 setSeq_1(@Opt Seq_1 v) {
        Seq_1 old = seq_1;
        seq_1 = checkStrict("newSeq_1", v);
        return old;
    }

    /**
     * Builds from a DOM element; the result is reported to l once its children are parsed.
     */
    static Element_time_modification parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_time_modification(e, ext, l);
    }

    static Element_time_modification parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_time_modification(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_time_modification, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * Built on the first request and reused; it lets generic content code parse this element from
     * a mapping or from a SAX stream.
     */
    static TypedContent.ParsingConstructor<? extends Element_time_modification, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_time_modification, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_time_modification newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_time_modification.parse(m, ext, l);
                }

                @Override
                public Element_time_modification newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_time_modification.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_time_modification, Extension, TdomAttributeException> decodeClosure;

    /**
     * Built on the first request and reused; it forwards to decode.
     */
    static TypedContent.DecodingConstructor<? extends Element_time_modification, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_time_modification, Extension, TdomAttributeException>() {
                @Override
                public Element_time_modification newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_time_modification.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Gives null without parsing when the next start element is not time-modification.
     */
    static Element_time_modification parseOptional(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        return lookahead(in, ext, false) ? parse(in, ext, l) : null;
    }

    /**
     * Tests only the start-element name; ext and strict play no part.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * The children are parsed between the matched start tag and end tag in content order, and the
     * result is built only after the end tag matches.
     */
    public static Element_time_modification parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        // Ethereals read right after the start tag are attached to the result as its preceding
        // ethereals.
        List pre = extractEthereals(in);
        Element_actual_notes c1 = Element_actual_notes.parse(in, ext, l);
        Element_normal_notes c2 = Element_normal_notes.parse(in, ext, l);
        Seq_1 c3 = Seq_1.parseOptional(in, ext, l);
        matchEndElement(in, name);
        Element_time_modification result = new Element_time_modification(c1, c2, c3);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        // Ethereals read after the end tag go to the result's trailing ethereals.
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        // The listener is called last, after the children and both ethereal lists are in place.
        if (l != null) l.element(result);
        return result;
    }

    static @Opt Element_time_modification semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        return lookahead(it, false) ? semiparse(it) : null;
    }

    /**
     * Looks at the next element without consuming it and compares tag indexes; an empty iterator
     * gives false.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * An empty iterator throws TdomContentEndException, a different tag throws
     * TdomContentException naming the element found, and a match is consumed and cast.
     */
    static Element_time_modification semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_time_modification) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * No attributes are declared for this element, so there is nothing to check and the element
     * itself is returned.
     */
    public final Element_time_modification checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_time_modification.class);
    }
}
