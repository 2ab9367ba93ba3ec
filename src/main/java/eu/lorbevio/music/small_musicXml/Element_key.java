/*
 * Models the key element: a choice between an optional cancel, fifths and optional mode, or any
 * number of groups of key-step, key-alter and optional key-accidental. Any number of key-octave
 * elements follow, and there is an optional number attribute. The choice is the abstract Choice_1,
 * whose two subclasses carry ALT_INDEX 0 and 1. DOM parsing picks the alternative from the
 * ContentMapping index, SAX parsing and semiparsing pick it by peeking at the next element, and
 * the binary form stores the index in front of the chosen content. Keys without the attribute
 * share Attr_number.unspecified until a caller asks for a writable instance.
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
 * <code>&lt;!ELEMENT key (((cancel?, fifths, mode?) | (key-step, key-alter, key-accidental?)*), key-octave*)&gt;</code><br>
 * <code>&lt;!ATTLIST key number CDATA #IMPLIED&gt;</code>
 */
@User
public class Element_key extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Compared with getTagIndex() in the iterator-based lookahead and semiparse below.
     */
    public static final int TAG_INDEX = 32;

    /** Optional CDATA attribute "number" without default. */
    @User
    public static class Attr_number extends CDataAttribute
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * The attribute name that both from methods look up.
         */
        @User
        public static final NamespaceName namespaceName = new NamespaceName("number");
        /**
         * Null because the attribute has no default; getDefaultValue returns it unchanged.
         */
        static final String defaultValue = null;
        /** Shared by every key without the attribute; do not modify. */
        public static final Attr_number unspecified = new Attr_number();
        static { unspecified.makeUnspecified(); }

        /**
         * Builds an instance with no value; it serves as the shared sentinel and as the private
         * copy that getAttr_number creates.
         */
        Attr_number() { super(); }
        /**
         * safeValues goes to the superclass together with the value, and setValue below passes it
         * again on every later change.
         */
        Attr_number(@Opt String value) { super(safeValues, value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void setValue(String value) { super.setValue(value, safeValues); }
        @Override public void checkRequired() { }

        /**
         * Returns a new instance when the DOM element carries number, otherwise the shared
         * unspecified instance; because of that sharing, Element_key hands the value out through
         * getAttr_number, which first swaps in a private copy.
         */
        @User
        public static Attr_number from(org.w3c.dom.Element e) {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        /**
         * Makes the same choice as the DOM version, but looks the name up in SAX attributes.
         */
        @User
        public static Attr_number from(Attributes atts) {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        /**
         * Follows the #IMPLIED declaration: optional, not fixed, and without a default.
         */
        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override public final String getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }
    }

    /** The choice ((cancel?, fifths, mode?) | (key-step, key-alter, key-accidental?)*). */
    @User
    public static abstract class Choice_1 extends TypedChoice<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * altIdx becomes the altIndex that isAlt_1, isAlt_2, toAlt_1 and toAlt_2 test; each
         * subclass passes its ALT_INDEX.
         */
        public Choice_1(int altIdx) { super(altIdx); }

        /**
         * Reads the alternative index that the subclasses' encode writes, in the range 0 to 1, and
         * lets the matching subclass read the rest of the stream.
         */
        static Choice_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            switch (in.readInt(0, 1)) {
                case 0: return Choice_1_Alt_1.decode(in, ext);
                case 1: return Choice_1_Alt_2.decode(in, ext);
                default: return null;
            }
        }

        /**
         * The ContentMapping records which alternative the DOM children matched; getAlt() is the
         * mapping for that alternative's own content.
         */
        static Choice_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            switch (m.getIndex()) {
                case 0: return new Choice_1_Alt_1(m.getAlt(), ext, l);
                case 1: return new Choice_1_Alt_2(m.getAlt(), ext, l);
                default: return null;
            }
        }

        /**
         * toAlt_1 and toAlt_2 return null instead of throwing when the other alternative is held.
         */
        @User public final boolean isAlt_1() { return altIndex == 0; }
        @User public final @Opt Choice_1_Alt_1 toAlt_1() { return altIndex == 0 ? (Choice_1_Alt_1) this : null; }
        @User public final boolean isAlt_2() { return altIndex == 1; }
        @User public final @Opt Choice_1_Alt_2 toAlt_2() { return altIndex == 1 ? (Choice_1_Alt_2) this : null; }

        /** The second alternative may be empty, so it is taken whenever the first cannot start. */
        public static Choice_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // Example: children cancel, fifths, key-octave select alternative 1. Children
            // beginning with key-octave select alternative 2 with zero groups, and the outer parse
            // then reads the octave.
            if (Choice_1_Alt_1.lookahead(in, ext, false)) return Choice_1_Alt_1.parse(in, ext, l);
            return Choice_1_Alt_2.parse(in, ext, l);
        }

        static Choice_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            // Makes the same decision over already built elements, using tag indexes instead of
            // SAX events.
            if (Choice_1_Alt_1.lookahead(it, false)) return Choice_1_Alt_1.semiparse(it);
            return Choice_1_Alt_2.semiparse(it);
        }
    }

    /** Alternative (cancel?, fifths, mode?), index 0. */
    @User
    public static class Choice_1_Alt_1 extends Choice_1 {
        public static final int ALT_INDEX = 0;
        /**
         * Null when there is no cancel.
         */
        Element_cancel elem_1_cancel;
        Element_fifths elem_1_fifths;
        /**
         * Null when there is no mode.
         */
        Element_mode elem_1_mode;

        /**
         * set stores cancel and mode as given and passes only the required fifths through
         * checkStrict.
         */
        public Choice_1_Alt_1(Element_cancel elem_1_cancel, Element_fifths elem_1_fifths, Element_mode elem_1_mode) {
            super(ALT_INDEX);
            set(elem_1_cancel, elem_1_fifths, elem_1_mode);
        }

        /**
         * Reads the three model slots in order: cancel at 0, fifths at 1 and mode at 2. Slots 0
         * and 2 go through parseOptional because those parts may be missing.
         */
        Choice_1_Alt_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super(ALT_INDEX);
            int i = 0;
            elem_1_cancel = TypedElement.parseOptional(Element_cancel.getParseClosure(), m.getElem(i++), ext, l);
            elem_1_fifths = Element_fifths.parse(m.getElem(i++), ext, l);
            elem_1_mode = TypedElement.parseOptional(Element_mode.getParseClosure(), m.getElem(i++), ext, l);
        }

        @User
        public void set(Element_cancel elem_1_cancel, Element_fifths elem_1_fifths, Element_mode elem_1_mode) {
            this.elem_1_cancel = elem_1_cancel;
            this.elem_1_fifths = checkStrict("elem_1_fifths", elem_1_fifths);
            this.elem_1_mode = elem_1_mode;
        }

        /**
         * Writes the alternative index first, using the same range of 0 to 1 that Choice_1.decode
         * reads, then the parts in model order.
         */
        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            out.writeInt(ALT_INDEX, 0, 1);
            encodeOptional(false, elem_1_cancel, out, ext);
            elem_1_fifths.encode(false, out, ext);
            encodeOptional(false, elem_1_mode, out, ext);
        }

        /**
         * Arguments are evaluated left to right, so cancel, fifths and mode are read from the
         * stream in the order encode wrote them.
         */
        static Choice_1_Alt_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Choice_1_Alt_1(TypedElement.decodeOptional(Element_cancel.getDecodeClosure(), in, ext),
                    Element_fifths.decode(in, ext),
                    TypedElement.decodeOptional(Element_mode.getDecodeClosure(), in, ext));
        }

        /**
         * Adds only the elements that are present, in document order.
         */
        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            if (elem_1_cancel != null) l.add(elem_1_cancel);
            l.add(elem_1_fifths);
            if (elem_1_mode != null) l.add(elem_1_mode);
        }

        @User public boolean hasElem_1_cancel() { return elem_1_cancel != null; }
        @User public @Opt Element_cancel getElem_1_cancel() { return elem_1_cancel; }
        /**
         * Returns the cancel that was replaced, which may be null.
         */
        @User
        public Element_cancel setElem_1_cancel(@Opt Element_cancel v) {
            Element_cancel old = elem_1_cancel;
            elem_1_cancel = checkStrict("newElem_1_cancel", v);
            return old;
        }

        @User public Element_fifths getElem_1_fifths() { return elem_1_fifths; }
        @User
        public Element_fifths setElem_1_fifths(Element_fifths v) {
            Element_fifths old = elem_1_fifths;
            elem_1_fifths = checkStrict("newElem_1_fifths", v);
            return old;
        }

        @User public boolean hasElem_1_mode() { return elem_1_mode != null; }
        @User public @Opt Element_mode getElem_1_mode() { return elem_1_mode; }
        @User
        public Element_mode setElem_1_mode(@Opt Element_mode v) {
            Element_mode old = elem_1_mode;
            elem_1_mode = checkStrict("newElem_1_mode", v);
            return old;
        }

        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            // cancel is optional, so the alternative can also begin directly with fifths; either
            // start tag selects it.
            return Element_cancel.lookahead(in, ext, false) || Element_fifths.lookahead(in, ext, false);
        }

        /**
         * Left-to-right evaluation reads the optional cancel, the required fifths, then the
         * optional mode from the stream.
         */
        public static Choice_1_Alt_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return new Choice_1_Alt_1(Element_cancel.parseOptional(in, ext, l), Element_fifths.parse(in, ext, l),
                    Element_mode.parseOptional(in, ext, l));
        }

        /**
         * Iterator counterpart of the SAX lookahead: it tests the head's tag index against cancel
         * and fifths.
         */
        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_cancel.lookahead(it, false) || Element_fifths.lookahead(it, false);
        }

        static Choice_1_Alt_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Choice_1_Alt_1(Element_cancel.semiparseOptional(it), Element_fifths.semiparse(it),
                    Element_mode.semiparseOptional(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative (key-step, key-alter, key-accidental?)*, index 1; may hold no group at all. */
    @User
    public static class Choice_1_Alt_2 extends Choice_1 {
        public static final int ALT_INDEX = 1;
        /**
         * Groups in document order; may be empty.
         */
        Choice_1_Alt_2_Seq_1[] seqs_1;

        public Choice_1_Alt_2(Choice_1_Alt_2_Seq_1... seqs_1) {
            super(ALT_INDEX);
            set(seqs_1);
        }

        /**
         * The whole mapping m goes to parseStar rather than one slot of it, because this
         * alternative consists of nothing but the repeated group.
         */
        Choice_1_Alt_2(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super(ALT_INDEX);
            seqs_1 = TypedElement.parseStar(Choice_1_Alt_2_Seq_1.getParseClosure(), m, ext, l,
                    Choice_1_Alt_2_Seq_1.class);
        }

        /**
         * Stores a clone, so later edits to the caller's array do not reach this choice.
         */
        @User
        public void set(Choice_1_Alt_2_Seq_1... seqs_1) {
            this.seqs_1 = checkStar("seqs_1", seqs_1.clone());
        }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes index 1 first and then the group list; on decode the index alone selects this
            // alternative, even when no groups follow.
            out.writeInt(ALT_INDEX, 0, 1);
            encodeStar(false, seqs_1, out, ext);
        }

        static Choice_1_Alt_2 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Choice_1_Alt_2(TypedElement.decodeStar(Choice_1_Alt_2_Seq_1.getDecodeClosure(), in, ext,
                    Choice_1_Alt_2_Seq_1.class));
        }

        /**
         * Flattens each group's children in document order; adds nothing when there are no groups.
         */
        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            for (Choice_1_Alt_2_Seq_1 s : seqs_1) s.__dumpElementSnapshot(l);
        }

        /**
         * Returns the internal array, so writes into it bypass checkStrict.
         */
        @User public Choice_1_Alt_2_Seq_1[] getSeqs_1() { return seqs_1; }
        @User public Choice_1_Alt_2_Seq_1 getSeq_1(int i) { return seqs_1[i]; }
        public int countSeqs_1() { return seqs_1.length; }
        @User
        public Choice_1_Alt_2_Seq_1 setSeq_1(int i, Choice_1_Alt_2_Seq_1 v) {
            Choice_1_Alt_2_Seq_1 old = getSeq_1(i);
            seqs_1[i] = checkStrict("newSeq_1", v);
            return old;
        }
        @User
        public Choice_1_Alt_2_Seq_1[] setSeqs_1(Choice_1_Alt_2_Seq_1... v) {
            Choice_1_Alt_2_Seq_1[] old = seqs_1;
            seqs_1 = checkStar("newSeqs_1", v.clone());
            return old;
        }

        /**
         * Never fails for lack of a first group, because parseStar then returns an empty array.
         */
        public static Choice_1_Alt_2 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return new Choice_1_Alt_2(Choice_1_Alt_2_Seq_1.parseStar(in, ext, l));
        }

        static Choice_1_Alt_2 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Choice_1_Alt_2(Choice_1_Alt_2_Seq_1.semiparseStar(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** The group (key-step, key-alter, key-accidental?). */
    @User
    public static class Choice_1_Alt_2_Seq_1 extends TypedSubtree<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * key-step and key-alter are required; key-accidental is null when absent.
         */
        Element_key_step elem_1_key_step;
        Element_key_alter elem_1_key_alter;
        Element_key_accidental elem_1_key_accidental;

        @User
        public Choice_1_Alt_2_Seq_1(Element_key_step elem_1_key_step, Element_key_alter elem_1_key_alter,
                Element_key_accidental elem_1_key_accidental) {
            super();
            set(elem_1_key_step, elem_1_key_alter, elem_1_key_accidental);
        }

        /**
         * Slots 0 and 1 hold key-step and key-alter, and slot 2 holds the optional key-accidental.
         */
        Choice_1_Alt_2_Seq_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super();
            int i = 0;
            elem_1_key_step = Element_key_step.parse(m.getElem(i++), ext, l);
            elem_1_key_alter = Element_key_alter.parse(m.getElem(i++), ext, l);
            elem_1_key_accidental = TypedElement.parseOptional(Element_key_accidental.getParseClosure(),
                    m.getElem(i++), ext, l);
        }

        public void set(Element_key_step elem_1_key_step, Element_key_alter elem_1_key_alter,
                Element_key_accidental elem_1_key_accidental) {
            this.elem_1_key_step = checkStrict("elem_1_key_step", elem_1_key_step);
            this.elem_1_key_alter = checkStrict("elem_1_key_alter", elem_1_key_alter);
            this.elem_1_key_accidental = elem_1_key_accidental;
        }

        /**
         * Writes in the order decode reads: step, alter, then the optional accidental.
         */
        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            elem_1_key_step.encode(false, out, ext);
            elem_1_key_alter.encode(false, out, ext);
            encodeOptional(false, elem_1_key_accidental, out, ext);
        }

        static Choice_1_Alt_2_Seq_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            return new Choice_1_Alt_2_Seq_1(Element_key_step.decode(in, ext), Element_key_alter.decode(in, ext),
                    TypedElement.decodeOptional(Element_key_accidental.getDecodeClosure(), in, ext));
        }

        /**
         * Appends the accidental only when it is present.
         */
        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            l.add(elem_1_key_step);
            l.add(elem_1_key_alter);
            if (elem_1_key_accidental != null) l.add(elem_1_key_accidental);
        }

        static Choice_1_Alt_2_Seq_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            return new Choice_1_Alt_2_Seq_1(m, ext, l);
        }

        @User public Element_key_step getElem_1_key_step() { return elem_1_key_step; }
        @User
        public Element_key_step setElem_1_key_step(Element_key_step v) {
            Element_key_step old = elem_1_key_step;
            elem_1_key_step = checkStrict("newElem_1_key_step", v);
            return old;
        }

        @User public Element_key_alter getElem_1_key_alter() { return elem_1_key_alter; }
        @User
        public Element_key_alter setElem_1_key_alter(Element_key_alter v) {
            Element_key_alter old = elem_1_key_alter;
            elem_1_key_alter = checkStrict("newElem_1_key_alter", v);
            return old;
        }

        @User public boolean hasElem_1_key_accidental() { return elem_1_key_accidental != null; }
        @User public @Opt Element_key_accidental getElem_1_key_accidental() { return elem_1_key_accidental; }
        @User
        public Element_key_accidental setElem_1_key_accidental(@Opt Element_key_accidental v) {
            Element_key_accidental old = elem_1_key_accidental;
            elem_1_key_accidental = checkStrict("newElem_1_key_accidental", v);
            return old;
        }

        private static ParsingConstructor<? extends Choice_1_Alt_2_Seq_1, Element, Extension, TdomAttributeException> parseClosure;

        /**
         * Created on the first request and reused afterwards; the Choice_1_Alt_2 mapping
         * constructor hands it to TypedElement.parseStar.
         */
        static ParsingConstructor<? extends Choice_1_Alt_2_Seq_1, Element, Extension, TdomAttributeException> getParseClosure() {
            if (parseClosure == null) {
                parseClosure = new ParsingConstructor<Choice_1_Alt_2_Seq_1, Element, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1_Alt_2_Seq_1 newInstance(ContentMapping m, Extension ext,
                            TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
                        return Choice_1_Alt_2_Seq_1.parse(m, ext, l);
                    }

                    @Override
                    public Choice_1_Alt_2_Seq_1 newInstance(SAXEventStream in, Extension ext,
                            TypedNode.ParseListener<Element> l)
                            throws TdomAttributeException, TdomContentException, TdomXmlException {
                        return Choice_1_Alt_2_Seq_1.parse(in, ext, l);
                    }
                };
            }
            return parseClosure;
        }

        private static DecodingConstructor<? extends Choice_1_Alt_2_Seq_1, Extension, TdomAttributeException> decodeClosure;

        static DecodingConstructor<? extends Choice_1_Alt_2_Seq_1, Extension, TdomAttributeException> getDecodeClosure() {
            if (decodeClosure == null) {
                decodeClosure = new DecodingConstructor<Choice_1_Alt_2_Seq_1, Extension, TdomAttributeException>() {
                    @Override
                    public Choice_1_Alt_2_Seq_1 newInstance(DecodingInputStream in, Extension ext)
                            throws TdomAttributeException, IOException, TdomContentException {
                        return Choice_1_Alt_2_Seq_1.decode(in, ext);
                    }
                };
            }
            return decodeClosure;
        }

        /**
         * Loops while a key-step starts the next group. For key-step, key-alter, key-step,
         * key-alter, key-accidental, key-octave it returns two groups and stops before key-octave.
         */
        static Choice_1_Alt_2_Seq_1[] parseStar(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            List<Choice_1_Alt_2_Seq_1> res = new ArrayList<>();
            while (lookahead(in, ext, false))
                res.add(parse(in, ext, l));
            return res.toArray(new Choice_1_Alt_2_Seq_1[res.size()]);
        }

        /**
         * Only key-step can begin a group, so it is the only element tested.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_key_step.lookahead(in, ext, false);
        }

        /**
         * Once key-step is read, key-alter is parsed unconditionally, then key-accidental only if
         * it comes next.
         */
        public static Choice_1_Alt_2_Seq_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return new Choice_1_Alt_2_Seq_1(Element_key_step.parse(in, ext, l), Element_key_alter.parse(in, ext, l),
                    Element_key_accidental.parseOptional(in, ext, l));
        }

        /**
         * Stops at the first head that is not key-step and leaves it in the iterator.
         */
        static Choice_1_Alt_2_Seq_1[] semiparseStar(LookaheadIterator<? extends Element> it)
                throws TdomContentException {
            List<Choice_1_Alt_2_Seq_1> res = new ArrayList<>();
            while (lookahead(it, false))
                res.add(semiparse(it));
            return res.toArray(new Choice_1_Alt_2_Seq_1[res.size()]);
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_key_step.lookahead(it, false);
        }

        static Choice_1_Alt_2_Seq_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return new Choice_1_Alt_2_Seq_1(Element_key_step.semiparse(it), Element_key_alter.semiparse(it),
                    Element_key_accidental.semiparseOptional(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * Starts as the shared sentinel. A private instance replaces it when from(...) finds the
     * attribute, or when getAttr_number is called.
     */
    private Attr_number attr_number = Attr_number.unspecified;
    /**
     * The chosen alternative; set and setChoice_1 pass it through checkStrict.
     */
    Choice_1 choice_1;
    /**
     * key-octave elements in document order, after the choice.
     */
    Element_key_octave[] elems_1_key_octave;

    public static final String TAG_NAME = "key";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_key(Choice_1 choice_1, Element_key_octave... elems_1_key_octave) {
        super(name);
        set(choice_1, elems_1_key_octave);
    }

    /**
     * The attribute is read from the DOM element before the content. Slot 0 of the mapping is the
     * choice and slot 1 the repeated key-octave.
     */
    private Element_key(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        attr_number = Attr_number.from(e);
        choice_1 = Choice_1.parse(m.getElem(0), ext, l);
        elems_1_key_octave = TypedElement.parseStar(Element_key_octave.getParseClosure(), m.getElem(1), ext, l,
                Element_key_octave.class);
        if (l != null) l.element(this);
    }

    Element_key(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * The choice takes what it can from the front of content (alternative 2 may take nothing),
     * then the key-octave elements are taken. Any leftover element raises TdomContentException
     * with its name. For [fifths, key-step], alternative 1 takes fifths, no octave follows, and
     * key-step is left over.
     */
    @SafeVarargs
    private Element_key(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Choice_1.semiparse(it), Element_key_octave.semiparseStar(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_key(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // Unlike in the SAX parse, the attribute is set through initAttrs(atts), which here only
        // reads number via Attr_number.from.
        if (atts != null) initAttrs(atts);
    }

    @SafeVarargs
    public Element_key(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * Clones the octave array, so the caller's array stays independent of this element.
     */
    public void set(Choice_1 choice_1, Element_key_octave... elems_1_key_octave) {
        this.choice_1 = checkStrict("choice_1", choice_1);
        this.elems_1_key_octave = checkStar("elems_1_key_octave", elems_1_key_octave.clone());
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        // Writes the attribute first through AttributeEncoder, then the choice (its index and
        // parts), then the octave list.
        new AttributeEncoder(out).encode(attr_number, ext);
        choice_1.encode(false, out, ext);
        encodeStar(false, elems_1_key_octave, out, ext);
    }

    /**
     * Reads the choice, which begins with its alternative index, then the octave list, and builds
     * the element through the public constructor.
     */
    static Element_key decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_key(Choice_1.decode(in, ext),
                decodeStar(Element_key_octave.getDecodeClosure(), in, ext, Element_key_octave.class));
    }

    /**
     * Children in document order: those of the chosen alternative, then each key-octave; the
     * attribute is not part of the list.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        choice_1.__dumpElementSnapshot(l);
        for (Element_key_octave e : elems_1_key_octave) l.add(e);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_number getAttr_number() {
        // Replacing the sentinel here keeps changes made through the returned object off the
        // instance that other keys share.
        if (attr_number == Attr_number.unspecified) attr_number = new Attr_number();
        return attr_number;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_number readAttr_number() {
        // Unlike getAttr_number it never allocates, which suits read-only access.
        return attr_number;
    }

    /**
     * Lists the single declared attribute, which may be the shared sentinel.
     */
    @Override
    protected TypedAttribute[] __getAllAttrs() {
        return new TypedAttribute[] { attr_number };
    }

    @User public Choice_1 getChoice_1() { return choice_1; }

    @User
    public Choice_1 setChoice_1(Choice_1 v) {
        Choice_1 old = choice_1;
        choice_1 = checkStrict("newChoice_1", v);
        return old;
    }

    /**
     * Returns the internal array, so changes through it bypass checkStrict.
     */
    @User public Element_key_octave[] getElems_1_key_octave() { return elems_1_key_octave; }
    @User public Element_key_octave getElem_1_key_octave(int i) { return elems_1_key_octave[i]; }
    public int countElems_1_key_octave() { return elems_1_key_octave.length; }

    /**
     * Calls visitor.visit directly on each octave in order, instead of going through host.
     */
    @User
    public void visitElems_1_key_octave(Visitor visitor) {
        for (Element_key_octave e : elems_1_key_octave) visitor.visit(e);
    }

    /**
     * An index outside 0 to countElems_1_key_octave()-1 throws from the getter before anything
     * changes.
     */
    @User
    public Element_key_octave setElem_1_key_octave(int i, Element_key_octave v) {
        Element_key_octave old = getElem_1_key_octave(i);
        elems_1_key_octave[i] = checkStrict("newElem_1_key_octave", v);
        return old;
    }

    @User
    public Element_key_octave[] setElems_1_key_octave(Element_key_octave... v) {
        Element_key_octave[] old = elems_1_key_octave;
        elems_1_key_octave = checkStar("newElems_1_key_octave", v.clone());
        return old;
    }

    static Element_key parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_key(e, ext, l);
    }

    static Element_key parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_key(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_key, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * Built on first use; routes ContentMapping and SAX requests to the two static parse methods.
     */
    static TypedContent.ParsingConstructor<? extends Element_key, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_key, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_key newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_key.parse(m, ext, l);
                }

                @Override
                public Element_key newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_key.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_key, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_key, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_key, Extension, TdomAttributeException>() {
                @Override
                public Element_key newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_key.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Takes only the number attribute from the SAX attributes; when it is absent, the field gets
     * the shared sentinel.
     */
    @Override
    protected void initAttrs(Attributes atts) {
        attr_number = Attr_number.from(atts);
    }

    /**
     * Collects consecutive key elements and stops at the first event that is not a key start tag.
     */
    static Element_key[] parseStar(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_key> res = new ArrayList<>();
        while (lookahead(in, ext, false))
            res.add(parse(in, ext, l));
        return res.toArray(new Element_key[res.size()]);
    }

    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Reads the start tag with its attributes, the choice, the octaves and then the end tag.
     * Attributes are applied only after the element has been constructed, together with the
     * locations taken before the start tag and before the end tag.
     */
    public static Element_key parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        Location begin = in.getLocation();
        Attributes atts = matchStartElement(in, name);
        List pre = extractEthereals(in);
        // Choice_1.parse returns alternative 2, possibly empty, whenever neither cancel nor fifths
        // comes next, so a choice object is produced even for a key that holds only octaves.
        Choice_1 c1 = Choice_1.parse(in, ext, l);
        Element_key_octave[] c2 = Element_key_octave.parseStar(in, ext, l);
        Location end = in.getLocation();
        matchEndElement(in, name);
        Element_key result = new Element_key(c1, c2);
        result.initAttrs(begin, end, atts);
        // Ethereals right after the start tag become preceding ethereals and those after the end
        // tag trailing ones; the listener is told last.
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    /**
     * Iterator version of parseStar: it stops at the first head whose tag index is not 32.
     */
    static Element_key[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
        List<Element_key> res = new ArrayList<>();
        while (lookahead(it, false))
            res.add(semiparse(it));
        return res.toArray(new Element_key[res.size()]);
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * An empty iterator throws TdomContentEndException, and a head with tag index 32 is consumed
     * and cast. Any other head stays in place and is named in the TdomContentException.
     */
    static Element_key semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_key) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * No attribute of key is required, so nothing is checked and this is returned.
     */
    public final Element_key checkRequiredAttrs() {
        return this;
    }

    /**
     * Unlike the attribute-less elements, the description also carries the number attribute's
     * info.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_key.class, Attr_number.getInterfaceInfo());
    }
}
