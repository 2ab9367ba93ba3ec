/*
 * Models a time element as a typed tree: an optional number attribute and content that is either
 * one or more beats/beat-type pairs followed by an optional interchangeable, or a single
 * senza-misura. An instance can be built from a DOM element through a DTD content mapping, from a
 * SAX event stream by looking at the next start tag, by semiparsing a list of already-built child
 * elements, or by binary decoding. The encode methods write the matching binary form, with an
 * alternative index ahead of the choice content. Choice_1 dispatches between two subclasses:
 * Choice_1_Alt_1 holds the pair array and optional interchangeable, and Choice_1_Alt_2 holds
 * senza-misura. Parse and decode closures are created on first request and cached in static fields
 * for generic list parsers.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.CDataAttribute;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.ImpliedAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentEndException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.tdom.runtime.TdomXmlException;
import eu.lorbevio.tools.tdom.runtime.TypedAttribute;
import eu.lorbevio.tools.tdom.runtime.TypedChoice;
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
 * <code>&lt;!ELEMENT time (((beats, beat-type)+, interchangeable?) | senza-misura)&gt;</code><br>
 * <code>&lt;!ATTLIST time number CDATA #IMPLIED&gt;</code>
 */
@User
public class Element_time extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Compared with getTagIndex() in the iterator-based lookahead and semiparse, so built elements
     * are recognised by this number rather than by their name.
     */
    public static final int TAG_INDEX = 40;

    /** Optional CDATA attribute "number" without default. */
    @User
    public static class Attr_number extends CDataAttribute
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        @User
        public static final NamespaceName namespaceName = new NamespaceName("number");
        /**
         * Null because the attribute is implied, with no default; getDefaultValue reports this
         * value.
         */
        static final String defaultValue = null;
        /** Shared by every time without the attribute; do not modify. */
        public static final Attr_number unspecified = new Attr_number();
        static { unspecified.makeUnspecified(); }

        /**
         * Takes no value; it is used for the shared unspecified instance and for the private
         * replacement made in getAttr_number.
         */
        Attr_number() { super(); }
        Attr_number(@Opt String value) { super(safeValues, value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void setValue(String value) { super.setValue(value, safeValues); }
        /**
         * Empty because the attribute is implied, so an absent number is never an error.
         */
        @Override public void checkRequired() { }

        @User
        public static Attr_number from(org.w3c.dom.Element e) {
            // An absent attribute yields the shared unspecified instance, so every time element
            // parsed without number refers to one object; a found value gets a fresh instance.
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        @User
        public static Attr_number from(Attributes atts) {
            // Same rule as the DOM variant: absent gives the shared instance, present gives a new
            // one.
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override public final String getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }
    }

    /** The choice (((beats, beat-type)+, interchangeable?) | senza-misura). */
    @User
    public static abstract class Choice_1 extends TypedChoice<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        public Choice_1(int altIdx) { super(altIdx); }

        static Choice_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            // Reads the alternative index that the subclasses' encode writes with the same 0..1
            // range. For a senza-misura time the stream holds 1, so Choice_1_Alt_2.decode reads
            // the element that follows. Any other value falls to the default and returns null.
            switch (in.readInt(0, 1)) {
                case 0: return Choice_1_Alt_1.decode(in, ext);
                case 1: return Choice_1_Alt_2.decode(in, ext);
                default: return null;
            }
        }

        static Choice_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            // The mapping's index picks the alternative that matched the DOM content, and
            // m.getAlt() passes that alternative's sub-mapping to the subclass constructor.
            switch (m.getIndex()) {
                case 0: return new Choice_1_Alt_1(m.getAlt(), ext, l);
                case 1: return new Choice_1_Alt_2(m.getAlt(), ext, l);
                default: return null;
            }
        }

        @User public final boolean isAlt_1() { return altIndex == 0; }
        /**
         * The cast holds because altIndex equals the ALT_INDEX that the concrete subclass passed
         * to super. For the other alternative the method returns null instead of throwing.
         */
        @User public final @Opt Choice_1_Alt_1 toAlt_1() { return altIndex == 0 ? (Choice_1_Alt_1) this : null; }
        @User public final boolean isAlt_2() { return altIndex == 1; }
        @User public final @Opt Choice_1_Alt_2 toAlt_2() { return altIndex == 1 ? (Choice_1_Alt_2) this : null; }
        /**
         * Only the senza-misura form has a one-argument factory; the pair form is built with the
         * Choice_1_Alt_1 constructor.
         */
        @User public static Choice_1 alt(Element_senza_misura c1) { return new Choice_1_Alt_2(c1); }

        public static Choice_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // Alternative 2 is tried first. Each lookahead inspects the next start element without
            // consuming it. If neither matches, the exception names the element that was actually
            // found.
            if (Choice_1_Alt_2.lookahead(in, ext, false)) return Choice_1_Alt_2.parse(in, ext, l);
            if (Choice_1_Alt_1.lookahead(in, ext, false)) return Choice_1_Alt_1.parse(in, ext, l);
            throw new TdomContentException(null, in.getNamespaceName());
        }

        static Choice_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            // Same order as the SAX path. An exhausted iterator raises TdomContentEndException,
            // while an unexpected next element raises TdomContentException carrying its name.
            if (Choice_1_Alt_2.lookahead(it, false)) return Choice_1_Alt_2.semiparse(it);
            if (Choice_1_Alt_1.lookahead(it, false)) return Choice_1_Alt_1.semiparse(it);
            if (it.hasNext()) throw new TdomContentException(null, it.lookahead(0).getName());
            throw new TdomContentEndException(null);
        }
    }

    /** Alternative ((beats, beat-type)+, interchangeable?), index 0. */
    @User
    public static class Choice_1_Alt_1 extends Choice_1 {
        public static final int ALT_INDEX = 0;
        /**
         * The (beats, beat-type)+ repetition. set and setSeqs_1 store a clone of the array they
         * are given.
         */
        Choice_1_Alt_1_Seq_1[] seqs_1;
        /**
         * Null when no interchangeable element follows the pairs.
         */
        Element_interchangeable elem_1_interchangeable;

        public Choice_1_Alt_1(Choice_1_Alt_1_Seq_1[] seqs_1, @Opt Element_interchangeable elem_1_interchangeable) {
            super(ALT_INDEX);
            set(seqs_1, elem_1_interchangeable);
        }

        Choice_1_Alt_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super(ALT_INDEX);
            // i walks the alternative's parts in declaration order. Part 0 is the pair repetition
            // and part 1 the optional interchangeable, so reordering these statements would hand
            // each parser the wrong part.
            int i = 0;
            seqs_1 = TypedElement.parsePlus(Choice_1_Alt_1_Seq_1.getParseClosure(), m.getElem(i++), ext, l,
                    Choice_1_Alt_1_Seq_1.class);
            elem_1_interchangeable = TypedElement.parseOptional(Element_interchangeable.getParseClosure(),
                    m.getElem(i++), ext, l);
        }

        @User
        public void set(Choice_1_Alt_1_Seq_1[] seqs_1, @Opt Element_interchangeable elem_1_interchangeable) {
            // clone() keeps a copy, so later writes to the caller's array do not change this
            // alternative. checkPlus receives the name it uses in its messages.
            this.seqs_1 = checkPlus("seqs_1", seqs_1.clone());
            this.elem_1_interchangeable = elem_1_interchangeable;
        }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // The alternative index comes first, then the pairs, then the optional
            // interchangeable. This is the order in which Choice_1.decode and
            // Choice_1_Alt_1.decode read it back.
            out.writeInt(ALT_INDEX, 0, 1);
            encodePlus(false, seqs_1, out, ext);
            encodeOptional(false, elem_1_interchangeable, out, ext);
        }

        static Choice_1_Alt_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            // Java evaluates arguments left to right, so the pairs are decoded before the optional
            // interchangeable, matching encode.
            return new Choice_1_Alt_1(
                    TypedElement.decodePlus(Choice_1_Alt_1_Seq_1.getDecodeClosure(), in, ext, Choice_1_Alt_1_Seq_1.class),
                    TypedElement.decodeOptional(Element_interchangeable.getDecodeClosure(), in, ext));
        }

        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            // Flattens the content into document order. For example, two pairs and an
            // interchangeable give beats, beat-type, beats, beat-type, interchangeable.
            for (Choice_1_Alt_1_Seq_1 s : seqs_1) s.__dumpElementSnapshot(l);
            if (elem_1_interchangeable != null) l.add(elem_1_interchangeable);
        }

        /**
         * Returns the stored array itself, not a copy, so changes to its entries change this
         * alternative.
         */
        @User public Choice_1_Alt_1_Seq_1[] getSeqs_1() { return seqs_1; }
        @User public Choice_1_Alt_1_Seq_1 getSeq_1(int i) { return seqs_1[i]; }
        public int countSeqs_1() { return seqs_1.length; }
        @User
        public Choice_1_Alt_1_Seq_1 setSeq_1(int i, Choice_1_Alt_1_Seq_1 v) {
            // An out-of-range index throws from getSeq_1 before the array is touched. Otherwise
            // the replaced pair is returned.
            Choice_1_Alt_1_Seq_1 old = getSeq_1(i);
            seqs_1[i] = checkStrict("newSeq_1", v);
            return old;
        }
        @User
        public Choice_1_Alt_1_Seq_1[] setSeqs_1(Choice_1_Alt_1_Seq_1... v) {
            Choice_1_Alt_1_Seq_1[] old = seqs_1;
            // Replaces the whole repetition with a copy of the varargs array and returns the
            // previous array.
            seqs_1 = checkPlus("newSeqs_1", v.clone());
            return old;
        }

        @User public boolean hasElem_1_interchangeable() { return elem_1_interchangeable != null; }
        @User public @Opt Element_interchangeable getElem_1_interchangeable() { return elem_1_interchangeable; }
        @User
        public Element_interchangeable setElem_1_interchangeable(@Opt Element_interchangeable v) {
            Element_interchangeable old = elem_1_interchangeable;
            elem_1_interchangeable = checkStrict("newElem_1_interchangeable", v);
            return old;
        }

        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            // The alternative begins with a pair, so its lookahead is the pair group's, which
            // tests for a beats start element.
            return Choice_1_Alt_1_Seq_1.lookahead(in, ext, false);
        }

        public static Choice_1_Alt_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // The pairs are consumed first, then an interchangeable if the stream offers one.
            return new Choice_1_Alt_1(Choice_1_Alt_1_Seq_1.parsePlus(in, ext, l),
                    Element_interchangeable.parseOptional(in, ext, l));
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Choice_1_Alt_1_Seq_1.lookahead(it, false);
        }

        static Choice_1_Alt_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            // Mirrors the SAX parse over an iterator of already-built elements, in the same part
            // order.
            return new Choice_1_Alt_1(Choice_1_Alt_1_Seq_1.semiparsePlus(it),
                    Element_interchangeable.semiparseOptional(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** The group (beats, beat-type). */
    @User
    public static class Choice_1_Alt_1_Seq_1 extends TypedSubtree<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * Both parts of a pair are required; the public constructor and setters pass each one
         * through checkStrict.
         */
        Element_beats elem_1_beats;
        Element_beat_type elem_1_beat_type;

        @User
        public Choice_1_Alt_1_Seq_1(Element_beats elem_1_beats, Element_beat_type elem_1_beat_type) {
            super();
            set(elem_1_beats, elem_1_beat_type);
        }

        Choice_1_Alt_1_Seq_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super();
            int i = 0;
            // Takes part 0 as beats and part 1 as beat-type, in the group's order.
            elem_1_beats = Element_beats.parse(m.getElem(i++), ext, l);
            elem_1_beat_type = Element_beat_type.parse(m.getElem(i++), ext, l);
        }

        public void set(Element_beats elem_1_beats, Element_beat_type elem_1_beat_type) {
            this.elem_1_beats = checkStrict("elem_1_beats", elem_1_beats);
            this.elem_1_beat_type = checkStrict("elem_1_beat_type", elem_1_beat_type);
        }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // No index is written because a pair has only one form, so decode reads beats and then
            // beat-type directly.
            elem_1_beats.encode(false, out, ext);
            elem_1_beat_type.encode(false, out, ext);
        }

        static Choice_1_Alt_1_Seq_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Choice_1_Alt_1_Seq_1(Element_beats.decode(in, ext), Element_beat_type.decode(in, ext));
        }

        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            l.add(elem_1_beats);
            l.add(elem_1_beat_type);
        }

        static Choice_1_Alt_1_Seq_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            return new Choice_1_Alt_1_Seq_1(m, ext, l);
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

        private static ParsingConstructor<? extends Choice_1_Alt_1_Seq_1, Element, Extension, TdomAttributeException> parseClosure;

        /**
         * Created on first call and then reused. It lets generic helpers such as
         * TypedElement.parsePlus build pairs from either a content mapping or a SAX stream.
         */
        static ParsingConstructor<? extends Choice_1_Alt_1_Seq_1, Element, Extension, TdomAttributeException> getParseClosure() {
            if (parseClosure == null) {
                parseClosure = new ParsingConstructor<Choice_1_Alt_1_Seq_1, Element, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1_Alt_1_Seq_1 newInstance(ContentMapping m, Extension ext,
                            TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
                        return Choice_1_Alt_1_Seq_1.parse(m, ext, l);
                    }

                    @Override
                    public Choice_1_Alt_1_Seq_1 newInstance(SAXEventStream in, Extension ext,
                            TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException, TdomXmlException {
                        return Choice_1_Alt_1_Seq_1.parse(in, ext, l);
                    }
                };
            }
            return parseClosure;
        }

        private static DecodingConstructor<? extends Choice_1_Alt_1_Seq_1, Extension, TdomAttributeException> decodeClosure;

        /**
         * Created lazily like the parse closure. TypedElement.decodePlus calls it for each encoded
         * pair.
         */
        static DecodingConstructor<? extends Choice_1_Alt_1_Seq_1, Extension, TdomAttributeException> getDecodeClosure() {
            if (decodeClosure == null) {
                decodeClosure = new DecodingConstructor<Choice_1_Alt_1_Seq_1, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1_Alt_1_Seq_1 newInstance(DecodingInputStream in, Extension ext)
                            throws TdomAttributeException, IOException, TdomContentException {
                        return Choice_1_Alt_1_Seq_1.decode(in, ext);
                    }
                };
            }
            return decodeClosure;
        }

        /** At least one group: the first is parsed without lookahead. */
        static Choice_1_Alt_1_Seq_1[] parsePlus(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // The do-while parses one pair unconditionally, so a missing first pair fails inside
            // Element_beats.parse. Later pairs are taken while the next start element is beats.
            // For beats, beat-type, beats, beat-type, interchangeable, the loop runs twice and
            // stops at interchangeable.
            List<Choice_1_Alt_1_Seq_1> res = new ArrayList<>();
            do {
                res.add(parse(in, ext, l));
            } while (lookahead(in, ext, false));
            return res.toArray(new Choice_1_Alt_1_Seq_1[res.size()]);
        }

        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_beats.lookahead(in, ext, false);
        }

        public static Choice_1_Alt_1_Seq_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // Beats must be followed directly by beat-type, since no lookahead guards the second
            // call.
            return new Choice_1_Alt_1_Seq_1(Element_beats.parse(in, ext, l), Element_beat_type.parse(in, ext, l));
        }

        static Choice_1_Alt_1_Seq_1[] semiparsePlus(LookaheadIterator<? extends Element> it)
                throws TdomContentException {
            // The same at-least-one loop as parsePlus, over the element iterator instead of the
            // SAX stream.
            List<Choice_1_Alt_1_Seq_1> res = new ArrayList<>();
            do {
                res.add(semiparse(it));
            } while (lookahead(it, false));
            return res.toArray(new Choice_1_Alt_1_Seq_1[res.size()]);
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_beats.lookahead(it, false);
        }

        static Choice_1_Alt_1_Seq_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Choice_1_Alt_1_Seq_1(Element_beats.semiparse(it), Element_beat_type.semiparse(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative senza-misura, index 1. */
    @User
    public static class Choice_1_Alt_2 extends Choice_1 {
        public static final int ALT_INDEX = 1;
        Element_senza_misura elem_1_senza_misura;

        /**
         * Public constructor for the senza-misura form. set routes the element through
         * checkStrict.
         */
        public Choice_1_Alt_2(Element_senza_misura elem_1_senza_misura) {
            super(ALT_INDEX);
            set(elem_1_senza_misura);
        }

        Choice_1_Alt_2(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super(ALT_INDEX);
            elem_1_senza_misura = Element_senza_misura.parse(m, ext, l);
        }

        @User
        public void set(Element_senza_misura elem_1_senza_misura) {
            this.elem_1_senza_misura = checkStrict("elem_1_senza_misura", elem_1_senza_misura);
        }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 1 tells Choice_1.decode to read a senza-misura element next.
            out.writeInt(ALT_INDEX, 0, 1);
            elem_1_senza_misura.encode(false, out, ext);
        }

        static Choice_1_Alt_2 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Choice_1_Alt_2(Element_senza_misura.decode(in, ext));
        }

        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            l.add(elem_1_senza_misura);
        }

        @User public Element_senza_misura getElem_1_senza_misura() { return elem_1_senza_misura; }
        @User
        public Element_senza_misura setElem_1_senza_misura(Element_senza_misura v) {
            Element_senza_misura old = elem_1_senza_misura;
            elem_1_senza_misura = checkStrict("newElem_1_senza_misura", v);
            return old;
        }

        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_senza_misura.lookahead(in, ext, false);
        }

        public static Choice_1_Alt_2 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return new Choice_1_Alt_2(Element_senza_misura.parse(in, ext, l));
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_senza_misura.lookahead(it, false);
        }

        static Choice_1_Alt_2 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Choice_1_Alt_2(Element_senza_misura.semiparse(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * Starts as the shared unspecified instance. The DOM constructor and initAttrs replace it with
     * what they find, and getAttr_number swaps in a private instance on demand.
     */
    private Attr_number attr_number = Attr_number.unspecified;
    /**
     * Holds whichever of the two content forms this element has.
     */
    Choice_1 choice_1;

    public static final String TAG_NAME = "time";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_time(Choice_1 choice_1) {
        super(name);
        set(choice_1);
    }

    private Element_time(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // The DOM content is matched against the DTD before the attribute is read, so content
        // errors surface first.
        ContentMapping m = DTD.dtd.parseContent(e);
        attr_number = Attr_number.from(e);
        choice_1 = Choice_1.parse(m, ext, l);
        // The listener sees this element only after its children have been parsed and reported
        // with the same listener.
        if (l != null) l.element(this);
    }

    Element_time(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    @SafeVarargs
    private Element_time(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        // Content must be consumed completely. Choice_1.semiparse takes what it matches, and any
        // element left over is reported by name.
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Choice_1.semiparse(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_time(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // Attributes are applied only after the content has been accepted. A null argument leaves
        // number unspecified.
        if (atts != null) initAttrs(atts);
    }

    @SafeVarargs
    public Element_time(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    public void set(Choice_1 choice_1) {
        this.choice_1 = checkStrict("choice_1", choice_1);
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        // The attribute is written before the choice content.
        new AttributeEncoder(out).encode(attr_number, ext);
        choice_1.encode(false, out, ext);
    }

    static Element_time decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_time(Choice_1.decode(in, ext));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        // Delegates to the active alternative, which appends its child elements in document order.
        choice_1.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_number getAttr_number() {
        // Replacing the shared instance before handing it out keeps changes made through the
        // result from reaching other time elements. Repeated calls return the same private object.
        if (attr_number == Attr_number.unspecified) attr_number = new Attr_number();
        return attr_number;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_number readAttr_number() {
        return attr_number;
    }

    @Override
    protected TypedAttribute[] __getAllAttrs() {
        // number is the only attribute this element declares.
        return new TypedAttribute[] { attr_number };
    }

    @User public Choice_1 getChoice_1() { return choice_1; }

    @User
    public Choice_1 setChoice_1(Choice_1 v) {
        Choice_1 old = choice_1;
        // Returns the previous choice, so a caller can swap content forms and keep the old one.
        choice_1 = checkStrict("newChoice_1", v);
        return old;
    }

    static Element_time parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_time(e, ext, l);
    }

    static Element_time parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_time(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_time, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * Created on first call and cached. It lets generic content parsers build time elements from a
     * content mapping or a SAX stream.
     */
    static TypedContent.ParsingConstructor<? extends Element_time, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_time, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_time newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_time.parse(m, ext, l);
                }

                @Override
                public Element_time newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_time.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_time, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_time, Extension, TdomAttributeException> getDecodeClosure() {
        // Created lazily like the parse closure; used when time elements are decoded through
        // generic helpers.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_time, Extension, TdomAttributeException>() {
                @Override
                public Element_time newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_time.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    @Override
    protected void initAttrs(Attributes atts) {
        attr_number = Attr_number.from(atts);
    }

    static Element_time[] parseStar(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_time> res = new ArrayList<>();
        // Zero or more: parsing stops at the first start element that is not time, and that
        // element is not consumed.
        while (lookahead(in, ext, false))
            res.add(parse(in, ext, l));
        return res.toArray(new Element_time[res.size()]);
    }

    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        // Matches on the element name of the next start event, without consuming it.
        return in.lookaheadStartElement(name);
    }

    public static Element_time parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // begin is taken before the start tag and end before the end tag. Both are passed to
        // initAttrs together with the attributes.
        Location begin = in.getLocation();
        Attributes atts = matchStartElement(in, name);
        // Ethereals read right after the start tag are attached to the new element as preceding
        // ethereals.
        List pre = extractEthereals(in);
        Choice_1 c1 = Choice_1.parse(in, ext, l);
        Location end = in.getLocation();
        matchEndElement(in, name);
        Element_time result = new Element_time(c1);
        result.initAttrs(begin, end, atts);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        // Ethereals after the end tag become trailing ethereals of this element's container.
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        // The listener is notified last, after the children were reported during Choice_1.parse.
        if (l != null) l.element(result);
        return result;
    }

    static Element_time[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
        List<Element_time> res = new ArrayList<>();
        while (lookahead(it, false))
            res.add(semiparse(it));
        return res.toArray(new Element_time[res.size()]);
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        // Matches by tag index rather than by name, and never consumes.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_time semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // Consumes the next element only when its tag index matches. Otherwise it throws
        // TdomContentEndException when the iterator is exhausted, or TdomContentException with the
        // element's name.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_time) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    public final Element_time checkRequiredAttrs() {
        // Returns this unchanged because number is implied and no required attribute exists.
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // Describes the element by its name, class and the single attribute's info.
        return new TypedDTD.ElementInfo(name, Element_time.class, Attr_number.getInterfaceInfo());
    }
}
