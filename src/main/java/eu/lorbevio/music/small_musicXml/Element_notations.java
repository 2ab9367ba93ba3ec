/*
 * Models notations, which holds any number of tied, slur, tuplet, dynamics and fermata children in
 * any order. Each child is wrapped in a Choice_1 subclass that records which of the five
 * alternatives it is, and the element keeps only an array of these wrappers. DOM parsing, SAX
 * parsing and semiparsing all go through Choice_1's dispatchers: the SAX and semiparsing paths
 * test the alternatives in DTD order, while DOM parsing takes the alternative from the mapping's
 * index. In binary form each wrapper writes its alternative index before its element, and
 * decodeStar reads the sequence back through Choice_1.decode.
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
import eu.lorbevio.tools.tdom.runtime.TypedChoice;
import eu.lorbevio.tools.tdom.runtime.TypedContent;
import eu.lorbevio.tools.tdom.runtime.TypedDTD;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedNode;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <code>&lt;!ELEMENT notations (tied | slur | tuplet | dynamics | fermata)*&gt;</code>
 */
@User
public class Element_notations extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Value that getTagIndex returns; the iterator lookahead and semiparse match elements against
     * it.
     */
    public static final int TAG_INDEX = 72;

    /** One entry of the repeated choice; the alternative index is 0-based in DTD order. */
    @User
    public static abstract class Choice_1 extends TypedChoice<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * Stores the alternative index, which the isAlt and toAlt methods test.
         */
        public Choice_1(int altIdx) { super(altIdx); }

        /**
         * Reads the alternative index that a wrapper's encode writes, in the same range 0 to 4,
         * then decodes that element and wraps it; an index outside the five cases returns null.
         */
        static Choice_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            switch (in.readInt(0, 4)) {
                case 0: return new Choice_1_Alt_1(Element_tied.decode(in, ext));
                case 1: return new Choice_1_Alt_2(Element_slur.decode(in, ext));
                case 2: return new Choice_1_Alt_3(Element_tuplet.decode(in, ext));
                case 3: return new Choice_1_Alt_4(Element_dynamics.decode(in, ext));
                case 4: return new Choice_1_Alt_5(Element_fermata.decode(in, ext));
                default: return null;
            }
        }

        /**
         * Example: a mapping whose index is 3 yields a Choice_1_Alt_4 holding the dynamics parsed
         * from m.getAlt(). Any other index outside 0 to 4 returns null.
         */
        static Choice_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            switch (m.getIndex()) {
                case 0: return new Choice_1_Alt_1(Element_tied.parse(m.getAlt(), ext, l));
                case 1: return new Choice_1_Alt_2(Element_slur.parse(m.getAlt(), ext, l));
                case 2: return new Choice_1_Alt_3(Element_tuplet.parse(m.getAlt(), ext, l));
                case 3: return new Choice_1_Alt_4(Element_dynamics.parse(m.getAlt(), ext, l));
                case 4: return new Choice_1_Alt_5(Element_fermata.parse(m.getAlt(), ext, l));
                default: return null;
            }
        }

        /**
         * Each isAlt and toAlt pair tests the stored index; toAlt returns this object cast to the
         * alternative class, or null when the index differs. Each alt factory wraps an element in
         * its matching alternative.
         */
        @User public final boolean isAlt_1() { return altIndex == 0; }
        @User public final @Opt Choice_1_Alt_1 toAlt_1() { return altIndex == 0 ? (Choice_1_Alt_1) this : null; }
        @User public static Choice_1 alt(Element_tied c1) { return new Choice_1_Alt_1(c1); }
        @User public final boolean isAlt_2() { return altIndex == 1; }
        @User public final @Opt Choice_1_Alt_2 toAlt_2() { return altIndex == 1 ? (Choice_1_Alt_2) this : null; }
        @User public static Choice_1 alt(Element_slur c1) { return new Choice_1_Alt_2(c1); }
        @User public final boolean isAlt_3() { return altIndex == 2; }
        @User public final @Opt Choice_1_Alt_3 toAlt_3() { return altIndex == 2 ? (Choice_1_Alt_3) this : null; }
        @User public static Choice_1 alt(Element_tuplet c1) { return new Choice_1_Alt_3(c1); }
        @User public final boolean isAlt_4() { return altIndex == 3; }
        @User public final @Opt Choice_1_Alt_4 toAlt_4() { return altIndex == 3 ? (Choice_1_Alt_4) this : null; }
        @User public static Choice_1 alt(Element_dynamics c1) { return new Choice_1_Alt_4(c1); }
        @User public final boolean isAlt_5() { return altIndex == 4; }
        @User public final @Opt Choice_1_Alt_5 toAlt_5() { return altIndex == 4 ? (Choice_1_Alt_5) this : null; }
        @User public static Choice_1 alt(Element_fermata c1) { return new Choice_1_Alt_5(c1); }

        /**
         * Built by getParseClosure on the first request and reused afterwards.
         */
        private static ParsingConstructor<? extends Choice_1, Element, Extension, TdomAttributeException> parseClosure;

        static ParsingConstructor<? extends Choice_1, Element, Extension, TdomAttributeException> getParseClosure() {
            if (parseClosure == null) {
                parseClosure = new ParsingConstructor<Choice_1, Element, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1 newInstance(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException {
                        return Choice_1.parse(m, ext, l);
                    }

                    @Override
                    public Choice_1 newInstance(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException, TdomXmlException {
                        return Choice_1.parse(in, ext, l);
                    }
                };
            }
            return parseClosure;
        }

        /**
         * Built lazily by getDecodeClosure, in the same way as parseClosure.
         */
        private static DecodingConstructor<? extends Choice_1, Extension, TdomAttributeException> decodeClosure;

        static DecodingConstructor<? extends Choice_1, Extension, TdomAttributeException> getDecodeClosure() {
            if (decodeClosure == null) {
                decodeClosure = new DecodingConstructor<Choice_1, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1 newInstance(DecodingInputStream in, Extension ext)
                            throws TdomAttributeException, IOException, TdomContentException {
                        return Choice_1.decode(in, ext);
                    }
                };
            }
            return decodeClosure;
        }

        /**
         * Keeps parsing wrappers while one of the five children starts next; if none does, the
         * result is an empty array.
         */
        static Choice_1[] parseStar(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            List<Choice_1> res = new ArrayList<>();
            while (lookahead(in, ext, false))
                res.add(parse(in, ext, l));
            return res.toArray(new Choice_1[res.size()]);
        }

        /**
         * True when the start tag of any alternative comes next; the strict flag is unused, and
         * each alternative is asked with false.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_tied.lookahead(in, ext, false)
                    || Element_slur.lookahead(in, ext, false)
                    || Element_tuplet.lookahead(in, ext, false)
                    || Element_dynamics.lookahead(in, ext, false)
                    || Element_fermata.lookahead(in, ext, false);
        }

        /**
         * The first alternative whose start tag comes next is parsed and wrapped, checked in the
         * order tied, slur, tuplet, dynamics, fermata. If none matches, TdomContentException is
         * raised with the name at the current position.
         */
        public static Choice_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            if (Element_tied.lookahead(in, ext, false)) return new Choice_1_Alt_1(Element_tied.parse(in, ext, l));
            if (Element_slur.lookahead(in, ext, false)) return new Choice_1_Alt_2(Element_slur.parse(in, ext, l));
            if (Element_tuplet.lookahead(in, ext, false)) return new Choice_1_Alt_3(Element_tuplet.parse(in, ext, l));
            if (Element_dynamics.lookahead(in, ext, false)) return new Choice_1_Alt_4(Element_dynamics.parse(in, ext, l));
            if (Element_fermata.lookahead(in, ext, false)) return new Choice_1_Alt_5(Element_fermata.parse(in, ext, l));
            throw new TdomContentException(null, in.getNamespaceName());
        }

        /**
         * Consumes a run of matching children and stops at the first other element, leaving it for
         * the caller.
         */
        static Choice_1[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
            List<Choice_1> res = new ArrayList<>();
            while (lookahead(it, false))
                res.add(semiparse(it));
            return res.toArray(new Choice_1[res.size()]);
        }

        /**
         * Asks each alternative in turn whether the next iterator element is one of its kind,
         * without consuming it.
         */
        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_tied.lookahead(it, false)
                    || Element_slur.lookahead(it, false)
                    || Element_tuplet.lookahead(it, false)
                    || Element_dynamics.lookahead(it, false)
                    || Element_fermata.lookahead(it, false);
        }

        /**
         * Same order as the SAX parse. An unexpected element is reported by name through
         * TdomContentException, and an exhausted iterator through TdomContentEndException.
         */
        static Choice_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            if (Element_tied.lookahead(it, false)) return new Choice_1_Alt_1(Element_tied.semiparse(it));
            if (Element_slur.lookahead(it, false)) return new Choice_1_Alt_2(Element_slur.semiparse(it));
            if (Element_tuplet.lookahead(it, false)) return new Choice_1_Alt_3(Element_tuplet.semiparse(it));
            if (Element_dynamics.lookahead(it, false)) return new Choice_1_Alt_4(Element_dynamics.semiparse(it));
            if (Element_fermata.lookahead(it, false)) return new Choice_1_Alt_5(Element_fermata.semiparse(it));
            if (it.hasNext()) throw new TdomContentException(null, it.lookahead(0).getName());
            throw new TdomContentEndException(null);
        }
    }

    /** Alternative tied, index 0. */
    @User
    public static class Choice_1_Alt_1 extends Choice_1 {
        /**
         * Written by encode and matched as index 0 by Choice_1.decode and parse.
         */
        public static final int ALT_INDEX = 0;
        /**
         * The wrapped tied element; set and setElem_1_tied store it after passing it through
         * checkStrict.
         */
        Element_tied elem_1_tied;

        /**
         * Passes the index to Choice_1 and then stores the element through set.
         */
        public Choice_1_Alt_1(Element_tied elem_1_tied) { super(ALT_INDEX); set(elem_1_tied); }

        /**
         * Replaces the wrapped element through checkStrict without returning the previous one;
         * setElem_1_tied returns it instead.
         */
        @User public void set(Element_tied elem_1_tied) { this.elem_1_tied = checkStrict("elem_1_tied", elem_1_tied); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes the alternative index first, in the range 0 to 4, and then the element;
            // Choice_1.decode reads them in this order.
            out.writeInt(ALT_INDEX, 0, 4);
            elem_1_tied.encode(false, out, ext);
        }

        /**
         * Adds the wrapped element itself, not its content, to the list.
         */
        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_tied); }
        @User public Element_tied getElem_1_tied() { return elem_1_tied; }
        /**
         * Swaps in a new element after checkStrict and returns the element it replaced.
         */
        @User public Element_tied setElem_1_tied(Element_tied v) { Element_tied old = elem_1_tied; elem_1_tied = checkStrict("newElem_1_tied", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative slur, index 1. */
    @User
    public static class Choice_1_Alt_2 extends Choice_1 {
        /**
         * Index 1, written by encode and expected for slur by Choice_1.decode and parse.
         */
        public static final int ALT_INDEX = 1;
        Element_slur elem_1_slur;

        /**
         * Passes the index up and stores the slur through checkStrict.
         */
        public Choice_1_Alt_2(Element_slur elem_1_slur) { super(ALT_INDEX); set(elem_1_slur); }

        @User public void set(Element_slur elem_1_slur) { this.elem_1_slur = checkStrict("elem_1_slur", elem_1_slur); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes the index and then the slur, in the layout Choice_1.decode reads.
            out.writeInt(ALT_INDEX, 0, 4);
            elem_1_slur.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_slur); }
        @User public Element_slur getElem_1_slur() { return elem_1_slur; }
        /**
         * Replaces the slur and returns the previous one.
         */
        @User public Element_slur setElem_1_slur(Element_slur v) { Element_slur old = elem_1_slur; elem_1_slur = checkStrict("newElem_1_slur", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative tuplet, index 2. */
    @User
    public static class Choice_1_Alt_3 extends Choice_1 {
        /**
         * Index 2, the tuplet alternative in both the binary and the mapping dispatch.
         */
        public static final int ALT_INDEX = 2;
        Element_tuplet elem_1_tuplet;

        public Choice_1_Alt_3(Element_tuplet elem_1_tuplet) { super(ALT_INDEX); set(elem_1_tuplet); }

        @User public void set(Element_tuplet elem_1_tuplet) { this.elem_1_tuplet = checkStrict("elem_1_tuplet", elem_1_tuplet); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes the index and then the tuplet, as Choice_1.decode expects.
            out.writeInt(ALT_INDEX, 0, 4);
            elem_1_tuplet.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_tuplet); }
        @User public Element_tuplet getElem_1_tuplet() { return elem_1_tuplet; }
        /**
         * Replaces the tuplet and returns the previous one.
         */
        @User public Element_tuplet setElem_1_tuplet(Element_tuplet v) { Element_tuplet old = elem_1_tuplet; elem_1_tuplet = checkStrict("newElem_1_tuplet", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative dynamics, index 3. */
    @User
    public static class Choice_1_Alt_4 extends Choice_1 {
        /**
         * Index 3, the dynamics alternative in the encode and decode layout and in mapping
         * dispatch.
         */
        public static final int ALT_INDEX = 3;
        Element_dynamics elem_1_dynamics;

        public Choice_1_Alt_4(Element_dynamics elem_1_dynamics) { super(ALT_INDEX); set(elem_1_dynamics); }

        @User public void set(Element_dynamics elem_1_dynamics) { this.elem_1_dynamics = checkStrict("elem_1_dynamics", elem_1_dynamics); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes the index and then the dynamics element, in the order Choice_1.decode reads
            // them.
            out.writeInt(ALT_INDEX, 0, 4);
            elem_1_dynamics.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_dynamics); }
        @User public Element_dynamics getElem_1_dynamics() { return elem_1_dynamics; }
        /**
         * Replaces the dynamics element and returns the previous one.
         */
        @User public Element_dynamics setElem_1_dynamics(Element_dynamics v) { Element_dynamics old = elem_1_dynamics; elem_1_dynamics = checkStrict("newElem_1_dynamics", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative fermata, index 4. */
    @User
    public static class Choice_1_Alt_5 extends Choice_1 {
        /**
         * Index 4, the largest value the range 0 to 4 allows.
         */
        public static final int ALT_INDEX = 4;
        Element_fermata elem_1_fermata;

        public Choice_1_Alt_5(Element_fermata elem_1_fermata) { super(ALT_INDEX); set(elem_1_fermata); }

        @User public void set(Element_fermata elem_1_fermata) { this.elem_1_fermata = checkStrict("elem_1_fermata", elem_1_fermata); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes the index and then the fermata, in the layout Choice_1.decode reads.
            out.writeInt(ALT_INDEX, 0, 4);
            elem_1_fermata.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_fermata); }
        @User public Element_fermata getElem_1_fermata() { return elem_1_fermata; }
        /**
         * Replaces the fermata and returns the previous one.
         */
        @User public Element_fermata setElem_1_fermata(Element_fermata v) { Element_fermata old = elem_1_fermata; elem_1_fermata = checkStrict("newElem_1_fermata", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * One wrapper per child, in document order. set and setChoices_1 store checkStar's result for
     * a clone of the caller's array, the DOM constructor stores parseStar's result, and
     * getChoices_1 returns the field itself.
     */
    Choice_1[] choices_1;

    public static final String TAG_NAME = "notations";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Stores the given wrappers through set; with no arguments the notations element has no
     * children.
     */
    public Element_notations(Choice_1... choices_1) {
        super(name);
        set(choices_1);
    }

    /**
     * DOM route: DTD.dtd.parseContent matches the children of e against the content model, and
     * parseStar turns the matched entries into wrappers using Choice_1's parse closure. The
     * listener is told only after all children are built.
     */
    private Element_notations(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        choices_1 = TypedElement.parseStar(Choice_1.getParseClosure(), m, ext, l, Choice_1.class);
        if (l != null) l.element(this);
    }

    Element_notations(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * Example: content tied, slur, note yields two wrappers, and the note left in the iterator
     * then raises TdomContentException with its name.
     */
    @SafeVarargs
    private Element_notations(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Choice_1.semiparseStar(it));
        // Any element still left after the run of matching children cannot belong to notations.
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    /**
     * Runs the shared semiparsing body and then applies the SAX attributes; null skips that step.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_notations(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_notations(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * Passes a clone to checkStar, so the caller's array object is not the one handed over.
     */
    public void set(Choice_1... choices_1) {
        this.choices_1 = checkStar("choices_1", choices_1.clone());
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        // encodeStar writes the sequence of wrappers, and each wrapper writes its alternative
        // index followed by its element.
        encodeStar(false, choices_1, out, ext);
    }

    /**
     * Reverses encode: decodeStar rebuilds the wrappers with Choice_1's decode closure, and the
     * varargs constructor stores them.
     */
    static Element_notations decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_notations(decodeStar(Choice_1.getDecodeClosure(), in, ext, Choice_1.class));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        // Flattens the wrappers into their elements, keeping their order.
        for (Choice_1 c : choices_1) c.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /**
     * Returns the stored array itself, so writes into it change the element without going through
     * checkStrict or checkStar.
     */
    @User public Choice_1[] getChoices_1() { return choices_1; }
    /**
     * An index outside 0 to countChoices_1() minus 1 throws ArrayIndexOutOfBoundsException.
     */
    @User public Choice_1 getChoice_1(int i) { return choices_1[i]; }
    public int countChoices_1() { return choices_1.length; }

    @User
    public Choice_1 setChoice_1(int i, Choice_1 v) {
        // Reading the old entry first makes a bad index fail before anything is stored.
        Choice_1 old = getChoice_1(i);
        choices_1[i] = checkStrict("newChoice_1", v);
        return old;
    }

    /**
     * Replaces the whole sequence with the checked clone and returns the previous array.
     */
    @User
    public Choice_1[] setChoices_1(Choice_1... v) {
        Choice_1[] old = choices_1;
        choices_1 = checkStar("newChoices_1", v.clone());
        return old;
    }

    static Element_notations parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_notations(e, ext, l);
    }

    static Element_notations parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_notations(m, ext, l);
    }

    /**
     * Created lazily by getParseClosure and reused after that.
     */
    private static TypedContent.ParsingConstructor<? extends Element_notations, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_notations, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_notations, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_notations newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_notations.parse(m, ext, l);
                }

                @Override
                public Element_notations newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_notations.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    /**
     * Created lazily by getDecodeClosure.
     */
    private static TypedContent.DecodingConstructor<? extends Element_notations, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_notations, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_notations, Extension, TdomAttributeException>() {
                @Override
                public Element_notations newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_notations.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Parses consecutive notations elements; if none starts next, the result is an empty array.
     */
    static Element_notations[] parseStar(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_notations> res = new ArrayList<>();
        while (lookahead(in, ext, false))
            res.add(parse(in, ext, l));
        return res.toArray(new Element_notations[res.size()]);
    }

    /**
     * True only when the next SAX event is a notations start tag; the extension and the flag are
     * ignored.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Ethereals right after the start tag become preceding ethereals and those after the end tag
     * trailing ones; the listener receives the element after both are attached.
     */
    public static Element_notations parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        List pre = extractEthereals(in);
        // Stops at the first child that is none of the five alternatives, and matchEndElement then
        // checks that the closing tag follows.
        Choice_1[] c1 = Choice_1.parseStar(in, ext, l);
        matchEndElement(in, name);
        Element_notations result = new Element_notations(c1);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    static Element_notations[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
        List<Element_notations> res = new ArrayList<>();
        while (lookahead(it, false))
            res.add(semiparse(it));
        return res.toArray(new Element_notations[res.size()]);
    }

    /**
     * Compares the next element's tag index without consuming it; false when the iterator is
     * exhausted.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * Consumes the next element only if it is notations. End of input raises
     * TdomContentEndException; a different element raises TdomContentException naming it and stays
     * in the iterator.
     */
    static Element_notations semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_notations) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * Checks no attribute and returns this unchanged, so calls can be chained.
     */
    public final Element_notations checkRequiredAttrs() {
        return this;
    }

    /**
     * Builds a new descriptor pairing the name notations with this class on each call.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_notations.class);
    }
}
