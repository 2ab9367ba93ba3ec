/*
 * Models the interchangeable element: an optional time-relation followed by any number of
 * beats/beat-type pairs, each pair held by the nested Seq_1. Instances come from four sources that
 * keep that order: a DOM element mapped by DTD.dtd.parseContent, a SAX event stream read with
 * one-event lookahead, a flat array of already built elements walked by a LookaheadIterator, and a
 * binary stream. On the binary stream, decode reads in the order encode writes. Parse and decode
 * closures are built on first use and cached in static fields, so generic TypedElement helpers can
 * build optional and repeated content of these types.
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
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <code>&lt;!ELEMENT interchangeable (time-relation?, (beats, beat-type)*)&gt;</code>
 */
@User
public class Element_interchangeable extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    public static final int TAG_INDEX = 43;

    /** The group (beats, beat-type). */
    @User
    public static class Seq_1 extends TypedSubtree<Extension> implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * Both members are required in a group; set passes each through checkStrict, and every
         * constructor fills them in document order, beats first.
         */
        Element_beats elem_1_beats;
        Element_beat_type elem_1_beat_type;

        @User
        public Seq_1(Element_beats elem_1_beats, Element_beat_type elem_1_beat_type) {
            super();
            set(elem_1_beats, elem_1_beat_type);
        }

        /**
         * Reads the group from its ContentMapping by position: slot 0 is beats and slot 1 is
         * beat-type, matching the order of the group in the DTD.
         */
        Seq_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super();
            int i = 0;
            elem_1_beats = Element_beats.parse(m.getElem(i++), ext, l);
            elem_1_beat_type = Element_beat_type.parse(m.getElem(i++), ext, l);
        }

        public void set(Element_beats elem_1_beats, Element_beat_type elem_1_beat_type) {
            this.elem_1_beats = checkStrict("elem_1_beats", elem_1_beats);
            this.elem_1_beat_type = checkStrict("elem_1_beat_type", elem_1_beat_type);
        }

        /**
         * Writes beats and then beat-type with no marker of its own, so decode has to read exactly
         * the same order.
         */
        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            elem_1_beats.encode(false, out, ext);
            elem_1_beat_type.encode(false, out, ext);
        }

        static Seq_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Seq_1(Element_beats.decode(in, ext), Element_beat_type.decode(in, ext));
        }

        /**
         * Appends the two elements in document order to the caller's list; the outer element
         * flattens its groups this way.
         */
        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            l.add(elem_1_beats);
            l.add(elem_1_beat_type);
        }

        static Seq_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            return new Seq_1(m, ext, l);
        }

        @User public Element_beats getElem_1_beats() { return elem_1_beats; }
        @User
        public Element_beats setElem_1_beats(Element_beats v) {
            Element_beats old = elem_1_beats;
            elem_1_beats = checkStrict("newElem_1_beats", v);
            return old;
        }

        @User public Element_beat_type getElem_1_beat_type() { return elem_1_beat_type; }
        @User
        public Element_beat_type setElem_1_beat_type(Element_beat_type v) {
            Element_beat_type old = elem_1_beat_type;
            elem_1_beat_type = checkStrict("newElem_1_beat_type", v);
            return old;
        }

        private static ParsingConstructor<? extends Seq_1, Element, Extension, TdomAttributeException> parseClosure;

        /**
         * Created on the first request and kept in the static field, so later calls return the
         * same adapter.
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
         * Keeps reading groups while the next start tag is beats; with no beats ahead the result
         * is an empty array, not null. For beats, beat-type, beats, beat-type followed by the end
         * tag, two groups come back.
         */
        static Seq_1[] parseStar(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            List<Seq_1> res = new ArrayList<>();
            while (lookahead(in, ext, false))
                res.add(parse(in, ext, l));
            return res.toArray(new Seq_1[res.size()]);
        }

        /**
         * A group can only begin with beats, so that element alone decides whether another group
         * follows; beat-type is then parsed unconditionally.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_beats.lookahead(in, ext, false);
        }

        public static Seq_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return new Seq_1(Element_beats.parse(in, ext, l), Element_beat_type.parse(in, ext, l));
        }

        /**
         * Same loop over already built elements: it stops at the first head whose tag index is not
         * that of beats and leaves that element in the iterator for the caller.
         */
        static Seq_1[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
            List<Seq_1> res = new ArrayList<>();
            while (lookahead(it, false))
                res.add(semiparse(it));
            return res.toArray(new Seq_1[res.size()]);
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_beats.lookahead(it, false);
        }

        /**
         * Java evaluates the arguments left to right, so beats is consumed before beat-type is
         * looked at.
         */
        static Seq_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Seq_1(Element_beats.semiparse(it), Element_beat_type.semiparse(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * Null when the element has no time-relation.
     */
    Element_time_relation elem_1_time_relation;
    /**
     * Groups in document order; set and setSeqs_1 store a copy of the array they are given.
     */
    Seq_1[] seqs_1;

    public static final String TAG_NAME = "interchangeable";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_interchangeable(@Opt Element_time_relation elem_1_time_relation, Seq_1... seqs_1) {
        super(name);
        set(elem_1_time_relation, seqs_1);
    }

    /**
     * DTD.dtd.parseContent maps the DOM children onto the content model. Slot 0 holds the optional
     * time-relation and slot 1 the repeated groups, each handed to the generic helper with the
     * matching closure. The listener is told about this element only after all its children are
     * built.
     */
    private Element_interchangeable(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        elem_1_time_relation = TypedElement.parseOptional(Element_time_relation.getParseClosure(), m.getElem(0),
                ext, l);
        seqs_1 = TypedElement.parseStar(Seq_1.getParseClosure(), m.getElem(1), ext, l, Seq_1.class);
        if (l != null) l.element(this);
    }

    Element_interchangeable(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * Walks the content array in model order: an optional time-relation first, then as many groups
     * as match. Anything left afterwards is rejected with a TdomContentException naming the first
     * leftover element. For example, [beats, beat-type, time-relation] gives no time-relation and
     * one group, then fails on the trailing time-relation.
     */
    @SafeVarargs
    private Element_interchangeable(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_time_relation.semiparseOptional(it), Seq_1.semiparseStar(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_interchangeable(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_interchangeable(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * The group array is cloned, so later edits to the caller's array do not reach this element; a
     * null array throws NullPointerException at clone().
     */
    public void set(@Opt Element_time_relation elem_1_time_relation, Seq_1... seqs_1) {
        this.elem_1_time_relation = elem_1_time_relation;
        this.seqs_1 = checkStar("seqs_1", seqs_1.clone());
    }

    /**
     * Writes the optional time-relation, then the group list; decode reads them back in the same
     * order, so the two methods must change together.
     */
    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        encodeOptional(false, elem_1_time_relation, out, ext);
        encodeStar(false, seqs_1, out, ext);
    }

    static Element_interchangeable decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_interchangeable(decodeOptional(Element_time_relation.getDecodeClosure(), in, ext),
                decodeStar(Seq_1.getDecodeClosure(), in, ext, Seq_1.class));
    }

    /**
     * Adds the time-relation only when present, then each group's beats and beat-type, giving the
     * child elements in document order.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        if (elem_1_time_relation != null) l.add(elem_1_time_relation);
        for (Seq_1 s : seqs_1) s.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    @User public boolean hasElem_1_time_relation() { return elem_1_time_relation != null; }
    @User public @Opt Element_time_relation getElem_1_time_relation() { return elem_1_time_relation; }

    @User
    public Element_time_relation setElem_1_time_relation(@Opt Element_time_relation v) {
        Element_time_relation old = elem_1_time_relation;
        elem_1_time_relation = checkStrict("newElem_1_time_relation", v);
        return old;
    }

    /**
     * Returns the internal array itself, so writes into it change this element without going
     * through checkStrict.
     */
    @User public Seq_1[] getSeqs_1() { return seqs_1; }
    @User public Seq_1 getSeq_1(int i) { return seqs_1[i]; }
    public int countSeqs_1() { return seqs_1.length; }

    /**
     * An index outside 0 to countSeqs_1()-1 throws from getSeq_1 before anything is replaced;
     * otherwise the replaced group is returned.
     */
    @User
    public Seq_1 setSeq_1(int i, Seq_1 v) {
        Seq_1 old = getSeq_1(i);
        seqs_1[i] = checkStrict("newSeq_1", v);
        return old;
    }

    /**
     * Replaces all groups with a copy of v and returns the previous array.
     */
    @User
    public Seq_1[] setSeqs_1(Seq_1... v) {
        Seq_1[] old = seqs_1;
        seqs_1 = checkStar("newSeqs_1", v.clone());
        return old;
    }

    static Element_interchangeable parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_interchangeable(e, ext, l);
    }

    static Element_interchangeable parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_interchangeable(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_interchangeable, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * Built on first use, as in Seq_1; used when interchangeable is parsed as the child of another
     * element.
     */
    static TypedContent.ParsingConstructor<? extends Element_interchangeable, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_interchangeable, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_interchangeable newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_interchangeable.parse(m, ext, l);
                }

                @Override
                public Element_interchangeable newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_interchangeable.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_interchangeable, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_interchangeable, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_interchangeable, Extension, TdomAttributeException>() {
                @Override
                public Element_interchangeable newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_interchangeable.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Returns null without consuming anything when the next event is not the start of
     * interchangeable.
     */
    static Element_interchangeable parseOptional(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        return lookahead(in, ext, false) ? parse(in, ext, l) : null;
    }

    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Children are read in model order between the start and end tags. The element is constructed
     * only afterwards from the parsed parts, so set applies its checks to the finished content.
     */
    public static Element_interchangeable parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        // Ethereals right after the start tag are stored as preceding ethereals, and those after
        // the end tag as trailing ones.
        List pre = extractEthereals(in);
        Element_time_relation c1 = Element_time_relation.parseOptional(in, ext, l);
        Seq_1[] c2 = Seq_1.parseStar(in, ext, l);
        matchEndElement(in, name);
        Element_interchangeable result = new Element_interchangeable(c1, c2);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    /**
     * Returns null and leaves the iterator untouched when the head is not interchangeable.
     */
    static @Opt Element_interchangeable semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        return lookahead(it, false) ? semiparse(it) : null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * An empty iterator throws TdomContentEndException, and a head with tag index 43 is consumed
     * and cast. Any other head stays in the iterator while its name goes into the
     * TdomContentException.
     */
    static Element_interchangeable semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_interchangeable) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * The element has no attributes to check, so it returns this unchanged.
     */
    public final Element_interchangeable checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_interchangeable.class);
    }
}
