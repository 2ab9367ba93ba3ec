/*
 * Models an element whose content is zero or more picks from 24 dynamics markings. Each pick is a
 * Choice_1 subclass wrapping exactly one child element and recording its 0-based alternative
 * index. Content can come from a DOM node via the DTD content mapping, from a SAX stream, from
 * ready elements, or from a binary stream, and each path picks the alternative either by a
 * lookahead chain or by an index switch. Encoding writes each pick as an index in 0..23 followed
 * by the child; decoding reads the index back and dispatches on it, so both sides must list the
 * alternatives in the same order.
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
 * <code>&lt;!ELEMENT dynamics (p | pp | ppp | pppp | ppppp | pppppp | f | ff | fff | ffff | fffff | ffffff | mp | mf | sf | sfp | sfpp | fp | rf | rfz | sfz | sffz | fz | other-dynamics)*&gt;</code>
 */
@User
public class Element_dynamics extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Returned by getTagIndex and compared with the head element's index in the iterator-based
     * lookahead and semiparse.
     */
    public static final int TAG_INDEX = 5;

    /** One entry of the repeated choice; the alternative index is 0-based in DTD order. */
    @User
    public static abstract class Choice_1 extends TypedChoice<Extension>
            implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * TypedChoice keeps the index as altIndex, which every isAlt_N and toAlt_N accessor
         * compares against.
         */
        public Choice_1(int altIdx) { super(altIdx); }

        /**
         * Reads the index that an alternative's encode wrote, bounded to 0..23, then decodes the
         * matching child. For example, 13 rebuilds an Element_mf and wraps it in Choice_1_Alt_14.
         * Any value outside the listed cases returns null.
         */
        static Choice_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            // Case labels follow the DTD order of the alternatives and must match the ALT_INDEX
            // each alternative class writes.
            switch (in.readInt(0, 23)) {
                case 0: return new Choice_1_Alt_1(Element_p.decode(in, ext));
                case 1: return new Choice_1_Alt_2(Element_pp.decode(in, ext));
                case 2: return new Choice_1_Alt_3(Element_ppp.decode(in, ext));
                case 3: return new Choice_1_Alt_4(Element_pppp.decode(in, ext));
                case 4: return new Choice_1_Alt_5(Element_ppppp.decode(in, ext));
                case 5: return new Choice_1_Alt_6(Element_pppppp.decode(in, ext));
                case 6: return new Choice_1_Alt_7(Element_f.decode(in, ext));
                case 7: return new Choice_1_Alt_8(Element_ff.decode(in, ext));
                case 8: return new Choice_1_Alt_9(Element_fff.decode(in, ext));
                case 9: return new Choice_1_Alt_10(Element_ffff.decode(in, ext));
                case 10: return new Choice_1_Alt_11(Element_fffff.decode(in, ext));
                case 11: return new Choice_1_Alt_12(Element_ffffff.decode(in, ext));
                case 12: return new Choice_1_Alt_13(Element_mp.decode(in, ext));
                case 13: return new Choice_1_Alt_14(Element_mf.decode(in, ext));
                case 14: return new Choice_1_Alt_15(Element_sf.decode(in, ext));
                case 15: return new Choice_1_Alt_16(Element_sfp.decode(in, ext));
                case 16: return new Choice_1_Alt_17(Element_sfpp.decode(in, ext));
                case 17: return new Choice_1_Alt_18(Element_fp.decode(in, ext));
                case 18: return new Choice_1_Alt_19(Element_rf.decode(in, ext));
                case 19: return new Choice_1_Alt_20(Element_rfz.decode(in, ext));
                case 20: return new Choice_1_Alt_21(Element_sfz.decode(in, ext));
                case 21: return new Choice_1_Alt_22(Element_sffz.decode(in, ext));
                case 22: return new Choice_1_Alt_23(Element_fz.decode(in, ext));
                case 23: return new Choice_1_Alt_24(Element_other_dynamics.decode(in, ext));
                default: return null;
            }
        }

        /**
         * DOM-side counterpart: getIndex tells which alternative the content mapping matched, and
         * getAlt supplies the sub-mapping passed to that child's parse. For example, index 6
         * yields Choice_1_Alt_7 around an Element_f. Indices not listed return null.
         */
        static Choice_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            switch (m.getIndex()) {
                case 0: return new Choice_1_Alt_1(Element_p.parse(m.getAlt(), ext, l));
                case 1: return new Choice_1_Alt_2(Element_pp.parse(m.getAlt(), ext, l));
                case 2: return new Choice_1_Alt_3(Element_ppp.parse(m.getAlt(), ext, l));
                case 3: return new Choice_1_Alt_4(Element_pppp.parse(m.getAlt(), ext, l));
                case 4: return new Choice_1_Alt_5(Element_ppppp.parse(m.getAlt(), ext, l));
                case 5: return new Choice_1_Alt_6(Element_pppppp.parse(m.getAlt(), ext, l));
                case 6: return new Choice_1_Alt_7(Element_f.parse(m.getAlt(), ext, l));
                case 7: return new Choice_1_Alt_8(Element_ff.parse(m.getAlt(), ext, l));
                case 8: return new Choice_1_Alt_9(Element_fff.parse(m.getAlt(), ext, l));
                case 9: return new Choice_1_Alt_10(Element_ffff.parse(m.getAlt(), ext, l));
                case 10: return new Choice_1_Alt_11(Element_fffff.parse(m.getAlt(), ext, l));
                case 11: return new Choice_1_Alt_12(Element_ffffff.parse(m.getAlt(), ext, l));
                case 12: return new Choice_1_Alt_13(Element_mp.parse(m.getAlt(), ext, l));
                case 13: return new Choice_1_Alt_14(Element_mf.parse(m.getAlt(), ext, l));
                case 14: return new Choice_1_Alt_15(Element_sf.parse(m.getAlt(), ext, l));
                case 15: return new Choice_1_Alt_16(Element_sfp.parse(m.getAlt(), ext, l));
                case 16: return new Choice_1_Alt_17(Element_sfpp.parse(m.getAlt(), ext, l));
                case 17: return new Choice_1_Alt_18(Element_fp.parse(m.getAlt(), ext, l));
                case 18: return new Choice_1_Alt_19(Element_rf.parse(m.getAlt(), ext, l));
                case 19: return new Choice_1_Alt_20(Element_rfz.parse(m.getAlt(), ext, l));
                case 20: return new Choice_1_Alt_21(Element_sfz.parse(m.getAlt(), ext, l));
                case 21: return new Choice_1_Alt_22(Element_sffz.parse(m.getAlt(), ext, l));
                case 22: return new Choice_1_Alt_23(Element_fz.parse(m.getAlt(), ext, l));
                case 23: return new Choice_1_Alt_24(Element_other_dynamics.parse(m.getAlt(), ext, l));
                default: return null;
            }
        }

        /**
         * Accessor names are 1-based but test the 0-based index: isAlt_1 checks 0, toAlt_1 casts
         * only then and otherwise returns null, and alt(Element_p) wraps a p child. The same
         * one-step shift holds for every following trio.
         */
        @User public final boolean isAlt_1() { return altIndex == 0; }
        @User public final @Opt Choice_1_Alt_1 toAlt_1() { return altIndex == 0 ? (Choice_1_Alt_1) this : null; }
        @User public static Choice_1 alt(Element_p c1) { return new Choice_1_Alt_1(c1); }
        @User public final boolean isAlt_2() { return altIndex == 1; }
        @User public final @Opt Choice_1_Alt_2 toAlt_2() { return altIndex == 1 ? (Choice_1_Alt_2) this : null; }
        @User public static Choice_1 alt(Element_pp c1) { return new Choice_1_Alt_2(c1); }
        @User public final boolean isAlt_3() { return altIndex == 2; }
        @User public final @Opt Choice_1_Alt_3 toAlt_3() { return altIndex == 2 ? (Choice_1_Alt_3) this : null; }
        @User public static Choice_1 alt(Element_ppp c1) { return new Choice_1_Alt_3(c1); }
        @User public final boolean isAlt_4() { return altIndex == 3; }
        @User public final @Opt Choice_1_Alt_4 toAlt_4() { return altIndex == 3 ? (Choice_1_Alt_4) this : null; }
        @User public static Choice_1 alt(Element_pppp c1) { return new Choice_1_Alt_4(c1); }
        @User public final boolean isAlt_5() { return altIndex == 4; }
        @User public final @Opt Choice_1_Alt_5 toAlt_5() { return altIndex == 4 ? (Choice_1_Alt_5) this : null; }
        @User public static Choice_1 alt(Element_ppppp c1) { return new Choice_1_Alt_5(c1); }
        @User public final boolean isAlt_6() { return altIndex == 5; }
        @User public final @Opt Choice_1_Alt_6 toAlt_6() { return altIndex == 5 ? (Choice_1_Alt_6) this : null; }
        @User public static Choice_1 alt(Element_pppppp c1) { return new Choice_1_Alt_6(c1); }
        @User public final boolean isAlt_7() { return altIndex == 6; }
        @User public final @Opt Choice_1_Alt_7 toAlt_7() { return altIndex == 6 ? (Choice_1_Alt_7) this : null; }
        @User public static Choice_1 alt(Element_f c1) { return new Choice_1_Alt_7(c1); }
        @User public final boolean isAlt_8() { return altIndex == 7; }
        @User public final @Opt Choice_1_Alt_8 toAlt_8() { return altIndex == 7 ? (Choice_1_Alt_8) this : null; }
        @User public static Choice_1 alt(Element_ff c1) { return new Choice_1_Alt_8(c1); }
        @User public final boolean isAlt_9() { return altIndex == 8; }
        @User public final @Opt Choice_1_Alt_9 toAlt_9() { return altIndex == 8 ? (Choice_1_Alt_9) this : null; }
        @User public static Choice_1 alt(Element_fff c1) { return new Choice_1_Alt_9(c1); }
        @User public final boolean isAlt_10() { return altIndex == 9; }
        @User public final @Opt Choice_1_Alt_10 toAlt_10() { return altIndex == 9 ? (Choice_1_Alt_10) this : null; }
        @User public static Choice_1 alt(Element_ffff c1) { return new Choice_1_Alt_10(c1); }
        @User public final boolean isAlt_11() { return altIndex == 10; }
        @User public final @Opt Choice_1_Alt_11 toAlt_11() { return altIndex == 10 ? (Choice_1_Alt_11) this : null; }
        @User public static Choice_1 alt(Element_fffff c1) { return new Choice_1_Alt_11(c1); }
        @User public final boolean isAlt_12() { return altIndex == 11; }
        @User public final @Opt Choice_1_Alt_12 toAlt_12() { return altIndex == 11 ? (Choice_1_Alt_12) this : null; }
        @User public static Choice_1 alt(Element_ffffff c1) { return new Choice_1_Alt_12(c1); }
        @User public final boolean isAlt_13() { return altIndex == 12; }
        @User public final @Opt Choice_1_Alt_13 toAlt_13() { return altIndex == 12 ? (Choice_1_Alt_13) this : null; }
        @User public static Choice_1 alt(Element_mp c1) { return new Choice_1_Alt_13(c1); }
        /**
         * For example, isAlt_14 is true when altIndex is 13, the mf alternative, and toAlt_14 then
         * returns this object cast to Choice_1_Alt_14.
         */
        @User public final boolean isAlt_14() { return altIndex == 13; }
        @User public final @Opt Choice_1_Alt_14 toAlt_14() { return altIndex == 13 ? (Choice_1_Alt_14) this : null; }
        @User public static Choice_1 alt(Element_mf c1) { return new Choice_1_Alt_14(c1); }
        @User public final boolean isAlt_15() { return altIndex == 14; }
        @User public final @Opt Choice_1_Alt_15 toAlt_15() { return altIndex == 14 ? (Choice_1_Alt_15) this : null; }
        @User public static Choice_1 alt(Element_sf c1) { return new Choice_1_Alt_15(c1); }
        @User public final boolean isAlt_16() { return altIndex == 15; }
        @User public final @Opt Choice_1_Alt_16 toAlt_16() { return altIndex == 15 ? (Choice_1_Alt_16) this : null; }
        @User public static Choice_1 alt(Element_sfp c1) { return new Choice_1_Alt_16(c1); }
        @User public final boolean isAlt_17() { return altIndex == 16; }
        @User public final @Opt Choice_1_Alt_17 toAlt_17() { return altIndex == 16 ? (Choice_1_Alt_17) this : null; }
        @User public static Choice_1 alt(Element_sfpp c1) { return new Choice_1_Alt_17(c1); }
        @User public final boolean isAlt_18() { return altIndex == 17; }
        @User public final @Opt Choice_1_Alt_18 toAlt_18() { return altIndex == 17 ? (Choice_1_Alt_18) this : null; }
        @User public static Choice_1 alt(Element_fp c1) { return new Choice_1_Alt_18(c1); }
        @User public final boolean isAlt_19() { return altIndex == 18; }
        @User public final @Opt Choice_1_Alt_19 toAlt_19() { return altIndex == 18 ? (Choice_1_Alt_19) this : null; }
        @User public static Choice_1 alt(Element_rf c1) { return new Choice_1_Alt_19(c1); }
        @User public final boolean isAlt_20() { return altIndex == 19; }
        @User public final @Opt Choice_1_Alt_20 toAlt_20() { return altIndex == 19 ? (Choice_1_Alt_20) this : null; }
        @User public static Choice_1 alt(Element_rfz c1) { return new Choice_1_Alt_20(c1); }
        @User public final boolean isAlt_21() { return altIndex == 20; }
        @User public final @Opt Choice_1_Alt_21 toAlt_21() { return altIndex == 20 ? (Choice_1_Alt_21) this : null; }
        @User public static Choice_1 alt(Element_sfz c1) { return new Choice_1_Alt_21(c1); }
        @User public final boolean isAlt_22() { return altIndex == 21; }
        @User public final @Opt Choice_1_Alt_22 toAlt_22() { return altIndex == 21 ? (Choice_1_Alt_22) this : null; }
        @User public static Choice_1 alt(Element_sffz c1) { return new Choice_1_Alt_22(c1); }
        @User public final boolean isAlt_23() { return altIndex == 22; }
        @User public final @Opt Choice_1_Alt_23 toAlt_23() { return altIndex == 22 ? (Choice_1_Alt_23) this : null; }
        @User public static Choice_1 alt(Element_fz c1) { return new Choice_1_Alt_23(c1); }
        /**
         * The last trio covers index 23, the highest value the 0..23 range of readInt and writeInt
         * allows.
         */
        @User public final boolean isAlt_24() { return altIndex == 23; }
        @User public final @Opt Choice_1_Alt_24 toAlt_24() { return altIndex == 23 ? (Choice_1_Alt_24) this : null; }
        @User public static Choice_1 alt(Element_other_dynamics c1) { return new Choice_1_Alt_24(c1); }

        /**
         * Created on the first getParseClosure call and reused afterwards. Its two overloads
         * forward to Choice_1's static parse methods for mappings and for SAX streams.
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
         * Built lazily like the parse closure; it forwards to Choice_1.decode, which reads the
         * alternative index before the child.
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
         * Collects choices while the next start tag belongs to some alternative. No match at all
         * gives an empty array, as the star in the content model allows. The loop stops at the
         * first event no alternative accepts, such as the closing dynamics tag.
         */
        static Choice_1[] parseStar(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            List<Choice_1> res = new ArrayList<>();
            while (lookahead(in, ext, false))
                res.add(parse(in, ext, l));
            return res.toArray(new Choice_1[res.size()]);
        }

        /**
         * Tests the alternatives in DTD order and stops at the first that matches, so the result
         * is true as soon as one child name fits.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_p.lookahead(in, ext, false)
                    || Element_pp.lookahead(in, ext, false)
                    || Element_ppp.lookahead(in, ext, false)
                    || Element_pppp.lookahead(in, ext, false)
                    || Element_ppppp.lookahead(in, ext, false)
                    || Element_pppppp.lookahead(in, ext, false)
                    || Element_f.lookahead(in, ext, false)
                    || Element_ff.lookahead(in, ext, false)
                    || Element_fff.lookahead(in, ext, false)
                    || Element_ffff.lookahead(in, ext, false)
                    || Element_fffff.lookahead(in, ext, false)
                    || Element_ffffff.lookahead(in, ext, false)
                    || Element_mp.lookahead(in, ext, false)
                    || Element_mf.lookahead(in, ext, false)
                    || Element_sf.lookahead(in, ext, false)
                    || Element_sfp.lookahead(in, ext, false)
                    || Element_sfpp.lookahead(in, ext, false)
                    || Element_fp.lookahead(in, ext, false)
                    || Element_rf.lookahead(in, ext, false)
                    || Element_rfz.lookahead(in, ext, false)
                    || Element_sfz.lookahead(in, ext, false)
                    || Element_sffz.lookahead(in, ext, false)
                    || Element_fz.lookahead(in, ext, false)
                    || Element_other_dynamics.lookahead(in, ext, false);
        }

        /**
         * Re-tests the alternatives in the same order as lookahead, so the chosen one is the first
         * whose start tag matches. If none matches, a TdomContentException reports the current
         * event's namespace name.
         */
        public static Choice_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            if (Element_p.lookahead(in, ext, false)) return new Choice_1_Alt_1(Element_p.parse(in, ext, l));
            if (Element_pp.lookahead(in, ext, false)) return new Choice_1_Alt_2(Element_pp.parse(in, ext, l));
            if (Element_ppp.lookahead(in, ext, false)) return new Choice_1_Alt_3(Element_ppp.parse(in, ext, l));
            if (Element_pppp.lookahead(in, ext, false)) return new Choice_1_Alt_4(Element_pppp.parse(in, ext, l));
            if (Element_ppppp.lookahead(in, ext, false)) return new Choice_1_Alt_5(Element_ppppp.parse(in, ext, l));
            if (Element_pppppp.lookahead(in, ext, false)) return new Choice_1_Alt_6(Element_pppppp.parse(in, ext, l));
            if (Element_f.lookahead(in, ext, false)) return new Choice_1_Alt_7(Element_f.parse(in, ext, l));
            if (Element_ff.lookahead(in, ext, false)) return new Choice_1_Alt_8(Element_ff.parse(in, ext, l));
            if (Element_fff.lookahead(in, ext, false)) return new Choice_1_Alt_9(Element_fff.parse(in, ext, l));
            if (Element_ffff.lookahead(in, ext, false)) return new Choice_1_Alt_10(Element_ffff.parse(in, ext, l));
            if (Element_fffff.lookahead(in, ext, false)) return new Choice_1_Alt_11(Element_fffff.parse(in, ext, l));
            if (Element_ffffff.lookahead(in, ext, false)) return new Choice_1_Alt_12(Element_ffffff.parse(in, ext, l));
            if (Element_mp.lookahead(in, ext, false)) return new Choice_1_Alt_13(Element_mp.parse(in, ext, l));
            if (Element_mf.lookahead(in, ext, false)) return new Choice_1_Alt_14(Element_mf.parse(in, ext, l));
            if (Element_sf.lookahead(in, ext, false)) return new Choice_1_Alt_15(Element_sf.parse(in, ext, l));
            if (Element_sfp.lookahead(in, ext, false)) return new Choice_1_Alt_16(Element_sfp.parse(in, ext, l));
            if (Element_sfpp.lookahead(in, ext, false)) return new Choice_1_Alt_17(Element_sfpp.parse(in, ext, l));
            if (Element_fp.lookahead(in, ext, false)) return new Choice_1_Alt_18(Element_fp.parse(in, ext, l));
            if (Element_rf.lookahead(in, ext, false)) return new Choice_1_Alt_19(Element_rf.parse(in, ext, l));
            if (Element_rfz.lookahead(in, ext, false)) return new Choice_1_Alt_20(Element_rfz.parse(in, ext, l));
            if (Element_sfz.lookahead(in, ext, false)) return new Choice_1_Alt_21(Element_sfz.parse(in, ext, l));
            if (Element_sffz.lookahead(in, ext, false)) return new Choice_1_Alt_22(Element_sffz.parse(in, ext, l));
            if (Element_fz.lookahead(in, ext, false)) return new Choice_1_Alt_23(Element_fz.parse(in, ext, l));
            if (Element_other_dynamics.lookahead(in, ext, false)) return new Choice_1_Alt_24(Element_other_dynamics.parse(in, ext, l));
            throw new TdomContentException(null, in.getNamespaceName());
        }

        /**
         * Iterator version of parseStar: takes leading elements while some alternative accepts the
         * head, and leaves the first unaccepted element in the iterator for the caller.
         */
        static Choice_1[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
            List<Choice_1> res = new ArrayList<>();
            while (lookahead(it, false))
                res.add(semiparse(it));
            return res.toArray(new Choice_1[res.size()]);
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            return Element_p.lookahead(it, false)
                    || Element_pp.lookahead(it, false)
                    || Element_ppp.lookahead(it, false)
                    || Element_pppp.lookahead(it, false)
                    || Element_ppppp.lookahead(it, false)
                    || Element_pppppp.lookahead(it, false)
                    || Element_f.lookahead(it, false)
                    || Element_ff.lookahead(it, false)
                    || Element_fff.lookahead(it, false)
                    || Element_ffff.lookahead(it, false)
                    || Element_fffff.lookahead(it, false)
                    || Element_ffffff.lookahead(it, false)
                    || Element_mp.lookahead(it, false)
                    || Element_mf.lookahead(it, false)
                    || Element_sf.lookahead(it, false)
                    || Element_sfp.lookahead(it, false)
                    || Element_sfpp.lookahead(it, false)
                    || Element_fp.lookahead(it, false)
                    || Element_rf.lookahead(it, false)
                    || Element_rfz.lookahead(it, false)
                    || Element_sfz.lookahead(it, false)
                    || Element_sffz.lookahead(it, false)
                    || Element_fz.lookahead(it, false)
                    || Element_other_dynamics.lookahead(it, false);
        }

        /**
         * Picks the first alternative in DTD order whose lookahead accepts the head. When none
         * does, a remaining head is reported by name in a TdomContentException, and an exhausted
         * iterator raises TdomContentEndException instead.
         */
        static Choice_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            if (Element_p.lookahead(it, false)) return new Choice_1_Alt_1(Element_p.semiparse(it));
            if (Element_pp.lookahead(it, false)) return new Choice_1_Alt_2(Element_pp.semiparse(it));
            if (Element_ppp.lookahead(it, false)) return new Choice_1_Alt_3(Element_ppp.semiparse(it));
            if (Element_pppp.lookahead(it, false)) return new Choice_1_Alt_4(Element_pppp.semiparse(it));
            if (Element_ppppp.lookahead(it, false)) return new Choice_1_Alt_5(Element_ppppp.semiparse(it));
            if (Element_pppppp.lookahead(it, false)) return new Choice_1_Alt_6(Element_pppppp.semiparse(it));
            if (Element_f.lookahead(it, false)) return new Choice_1_Alt_7(Element_f.semiparse(it));
            if (Element_ff.lookahead(it, false)) return new Choice_1_Alt_8(Element_ff.semiparse(it));
            if (Element_fff.lookahead(it, false)) return new Choice_1_Alt_9(Element_fff.semiparse(it));
            if (Element_ffff.lookahead(it, false)) return new Choice_1_Alt_10(Element_ffff.semiparse(it));
            if (Element_fffff.lookahead(it, false)) return new Choice_1_Alt_11(Element_fffff.semiparse(it));
            if (Element_ffffff.lookahead(it, false)) return new Choice_1_Alt_12(Element_ffffff.semiparse(it));
            if (Element_mp.lookahead(it, false)) return new Choice_1_Alt_13(Element_mp.semiparse(it));
            if (Element_mf.lookahead(it, false)) return new Choice_1_Alt_14(Element_mf.semiparse(it));
            if (Element_sf.lookahead(it, false)) return new Choice_1_Alt_15(Element_sf.semiparse(it));
            if (Element_sfp.lookahead(it, false)) return new Choice_1_Alt_16(Element_sfp.semiparse(it));
            if (Element_sfpp.lookahead(it, false)) return new Choice_1_Alt_17(Element_sfpp.semiparse(it));
            if (Element_fp.lookahead(it, false)) return new Choice_1_Alt_18(Element_fp.semiparse(it));
            if (Element_rf.lookahead(it, false)) return new Choice_1_Alt_19(Element_rf.semiparse(it));
            if (Element_rfz.lookahead(it, false)) return new Choice_1_Alt_20(Element_rfz.semiparse(it));
            if (Element_sfz.lookahead(it, false)) return new Choice_1_Alt_21(Element_sfz.semiparse(it));
            if (Element_sffz.lookahead(it, false)) return new Choice_1_Alt_22(Element_sffz.semiparse(it));
            if (Element_fz.lookahead(it, false)) return new Choice_1_Alt_23(Element_fz.semiparse(it));
            if (Element_other_dynamics.lookahead(it, false)) return new Choice_1_Alt_24(Element_other_dynamics.semiparse(it));
            if (it.hasNext()) throw new TdomContentException(null, it.lookahead(0).getName());
            throw new TdomContentEndException(null);
        }
    }

    /** Alternative p, index 0. */
    @User
    public static class Choice_1_Alt_1 extends Choice_1 {
        public static final int ALT_INDEX = 0;
        /**
         * The single wrapped p child. It is package-private, so same-package code reads it
         * directly while other code uses getElem_1_p.
         */
        Element_p elem_1_p;

        /**
         * The child goes through set after super, so it gets the same checkStrict treatment as a
         * later setter call.
         */
        public Choice_1_Alt_1(Element_p elem_1_p) { super(ALT_INDEX); set(elem_1_p); }

        @User public void set(Element_p elem_1_p) { this.elem_1_p = checkStrict("elem_1_p", elem_1_p); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 0 first, inside the 0..23 range, so Choice_1.decode takes case 0, rebuilds an
            // Element_p and wraps it in this class again; the child's encoding follows directly.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_p.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_p); }
        @User public Element_p getElem_1_p() { return elem_1_p; }
        /**
         * The old child is read before checkStrict runs. If the check throws, the assignment never
         * happens and the old child stays in place.
         */
        @User public Element_p setElem_1_p(Element_p v) { Element_p old = elem_1_p; elem_1_p = checkStrict("newElem_1_p", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative pp, index 1. */
    @User
    public static class Choice_1_Alt_2 extends Choice_1 {
        public static final int ALT_INDEX = 1;
        /**
         * Holds the one pp child of this choice.
         */
        Element_pp elem_1_pp;

        public Choice_1_Alt_2(Element_pp elem_1_pp) { super(ALT_INDEX); set(elem_1_pp); }

        @User public void set(Element_pp elem_1_pp) { this.elem_1_pp = checkStrict("elem_1_pp", elem_1_pp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 1 goes out before the child, so decode's case 1 rebuilds an Element_pp inside
            // Choice_1_Alt_2.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_pp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_pp); }
        @User public Element_pp getElem_1_pp() { return elem_1_pp; }
        /**
         * Returns the replaced child. A failing checkStrict leaves the field unchanged, because
         * the assignment comes after the check.
         */
        @User public Element_pp setElem_1_pp(Element_pp v) { Element_pp old = elem_1_pp; elem_1_pp = checkStrict("newElem_1_pp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative ppp, index 2. */
    @User
    public static class Choice_1_Alt_3 extends Choice_1 {
        public static final int ALT_INDEX = 2;
        /**
         * Holds the ppp child; set and setElem_1_ppp both store it through checkStrict.
         */
        Element_ppp elem_1_ppp;

        public Choice_1_Alt_3(Element_ppp elem_1_ppp) { super(ALT_INDEX); set(elem_1_ppp); }

        @User public void set(Element_ppp elem_1_ppp) { this.elem_1_ppp = checkStrict("elem_1_ppp", elem_1_ppp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 2, which decode maps to Element_ppp.decode and then to Choice_1_Alt_3; the
            // order of index then child must match decode.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_ppp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_ppp); }
        @User public Element_ppp getElem_1_ppp() { return elem_1_ppp; }
        @User public Element_ppp setElem_1_ppp(Element_ppp v) { Element_ppp old = elem_1_ppp; elem_1_ppp = checkStrict("newElem_1_ppp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative pppp, index 3. */
    @User
    public static class Choice_1_Alt_4 extends Choice_1 {
        public static final int ALT_INDEX = 3;
        /**
         * Holds the one pppp child.
         */
        Element_pppp elem_1_pppp;

        public Choice_1_Alt_4(Element_pppp elem_1_pppp) { super(ALT_INDEX); set(elem_1_pppp); }

        @User public void set(Element_pppp elem_1_pppp) { this.elem_1_pppp = checkStrict("elem_1_pppp", elem_1_pppp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 3 first; decode's case 3 reads an Element_pppp and wraps it in Choice_1_Alt_4.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_pppp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_pppp); }
        @User public Element_pppp getElem_1_pppp() { return elem_1_pppp; }
        /**
         * Swaps in a checked pppp child and hands back the previous one.
         */
        @User public Element_pppp setElem_1_pppp(Element_pppp v) { Element_pppp old = elem_1_pppp; elem_1_pppp = checkStrict("newElem_1_pppp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative ppppp, index 4. */
    @User
    public static class Choice_1_Alt_5 extends Choice_1 {
        public static final int ALT_INDEX = 4;
        /**
         * Holds the ppppp child wrapped by this choice.
         */
        Element_ppppp elem_1_ppppp;

        public Choice_1_Alt_5(Element_ppppp elem_1_ppppp) { super(ALT_INDEX); set(elem_1_ppppp); }

        @User public void set(Element_ppppp elem_1_ppppp) { this.elem_1_ppppp = checkStrict("elem_1_ppppp", elem_1_ppppp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writing 4 steers decode to case 4, which rebuilds Element_ppppp as Choice_1_Alt_5.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_ppppp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_ppppp); }
        @User public Element_ppppp getElem_1_ppppp() { return elem_1_ppppp; }
        /**
         * The returned element is the one replaced. If checkStrict rejects v, the old value
         * remains stored.
         */
        @User public Element_ppppp setElem_1_ppppp(Element_ppppp v) { Element_ppppp old = elem_1_ppppp; elem_1_ppppp = checkStrict("newElem_1_ppppp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative pppppp, index 5. */
    @User
    public static class Choice_1_Alt_6 extends Choice_1 {
        public static final int ALT_INDEX = 5;
        /**
         * Holds the pppppp child.
         */
        Element_pppppp elem_1_pppppp;

        public Choice_1_Alt_6(Element_pppppp elem_1_pppppp) { super(ALT_INDEX); set(elem_1_pppppp); }

        @User public void set(Element_pppppp elem_1_pppppp) { this.elem_1_pppppp = checkStrict("elem_1_pppppp", elem_1_pppppp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 5, the last of the piano markings, precedes the child; decode's case 5 creates
            // Choice_1_Alt_6 from Element_pppppp.decode.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_pppppp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_pppppp); }
        @User public Element_pppppp getElem_1_pppppp() { return elem_1_pppppp; }
        /**
         * Replaces the pppppp child only after checkStrict returns, and returns the previous
         * child.
         */
        @User public Element_pppppp setElem_1_pppppp(Element_pppppp v) { Element_pppppp old = elem_1_pppppp; elem_1_pppppp = checkStrict("newElem_1_pppppp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative f, index 6. */
    @User
    public static class Choice_1_Alt_7 extends Choice_1 {
        public static final int ALT_INDEX = 6;
        /**
         * Holds the f child; its class suffix 7 is one more than its index 6.
         */
        Element_f elem_1_f;

        public Choice_1_Alt_7(Element_f elem_1_f) { super(ALT_INDEX); set(elem_1_f); }

        @User public void set(Element_f elem_1_f) { this.elem_1_f = checkStrict("elem_1_f", elem_1_f); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 6, so decode takes case 6 and builds Choice_1_Alt_7 around Element_f.decode.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_f.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_f); }
        @User public Element_f getElem_1_f() { return elem_1_f; }
        /**
         * Returns the former f child; the new one is checked before it is stored.
         */
        @User public Element_f setElem_1_f(Element_f v) { Element_f old = elem_1_f; elem_1_f = checkStrict("newElem_1_f", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative ff, index 7. */
    @User
    public static class Choice_1_Alt_8 extends Choice_1 {
        public static final int ALT_INDEX = 7;
        /**
         * Holds the ff child.
         */
        Element_ff elem_1_ff;

        public Choice_1_Alt_8(Element_ff elem_1_ff) { super(ALT_INDEX); set(elem_1_ff); }

        @User public void set(Element_ff elem_1_ff) { this.elem_1_ff = checkStrict("elem_1_ff", elem_1_ff); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 7 is written ahead of the child; decode's case 7 reconstructs Element_ff
            // inside Choice_1_Alt_8.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_ff.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_ff); }
        @User public Element_ff getElem_1_ff() { return elem_1_ff; }
        /**
         * Hands back the replaced ff child after checkStrict accepts the new one.
         */
        @User public Element_ff setElem_1_ff(Element_ff v) { Element_ff old = elem_1_ff; elem_1_ff = checkStrict("newElem_1_ff", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative fff, index 8. */
    @User
    public static class Choice_1_Alt_9 extends Choice_1 {
        public static final int ALT_INDEX = 8;
        /**
         * Holds the fff child.
         */
        Element_fff elem_1_fff;

        public Choice_1_Alt_9(Element_fff elem_1_fff) { super(ALT_INDEX); set(elem_1_fff); }

        @User public void set(Element_fff elem_1_fff) { this.elem_1_fff = checkStrict("elem_1_fff", elem_1_fff); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 8, which decode's switch maps to Element_fff and Choice_1_Alt_9.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_fff.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_fff); }
        @User public Element_fff getElem_1_fff() { return elem_1_fff; }
        /**
         * Returns the earlier child. Nothing changes when checkStrict throws, since the assignment
         * follows it.
         */
        @User public Element_fff setElem_1_fff(Element_fff v) { Element_fff old = elem_1_fff; elem_1_fff = checkStrict("newElem_1_fff", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative ffff, index 9. */
    @User
    public static class Choice_1_Alt_10 extends Choice_1 {
        public static final int ALT_INDEX = 9;
        /**
         * Holds the ffff child; isAlt_10 is true for instances of this class.
         */
        Element_ffff elem_1_ffff;

        public Choice_1_Alt_10(Element_ffff elem_1_ffff) { super(ALT_INDEX); set(elem_1_ffff); }

        @User public void set(Element_ffff elem_1_ffff) { this.elem_1_ffff = checkStrict("elem_1_ffff", elem_1_ffff); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 9, then the child; decode's case 9 rebuilds Element_ffff as Choice_1_Alt_10.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_ffff.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_ffff); }
        @User public Element_ffff getElem_1_ffff() { return elem_1_ffff; }
        /**
         * Exchanges the ffff child for a checked one and returns the old child.
         */
        @User public Element_ffff setElem_1_ffff(Element_ffff v) { Element_ffff old = elem_1_ffff; elem_1_ffff = checkStrict("newElem_1_ffff", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative fffff, index 10. */
    @User
    public static class Choice_1_Alt_11 extends Choice_1 {
        public static final int ALT_INDEX = 10;
        /**
         * Holds the fffff child.
         */
        Element_fffff elem_1_fffff;

        public Choice_1_Alt_11(Element_fffff elem_1_fffff) { super(ALT_INDEX); set(elem_1_fffff); }

        @User public void set(Element_fffff elem_1_fffff) { this.elem_1_fffff = checkStrict("elem_1_fffff", elem_1_fffff); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 10, so decode's case 10 reads Element_fffff and wraps it in Choice_1_Alt_11.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_fffff.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_fffff); }
        @User public Element_fffff getElem_1_fffff() { return elem_1_fffff; }
        /**
         * The former child is returned; checkStrict runs on v before the field is overwritten.
         */
        @User public Element_fffff setElem_1_fffff(Element_fffff v) { Element_fffff old = elem_1_fffff; elem_1_fffff = checkStrict("newElem_1_fffff", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative ffffff, index 11. */
    @User
    public static class Choice_1_Alt_12 extends Choice_1 {
        public static final int ALT_INDEX = 11;
        /**
         * Holds the ffffff child, the last of the forte alternatives.
         */
        Element_ffffff elem_1_ffffff;

        public Choice_1_Alt_12(Element_ffffff elem_1_ffffff) { super(ALT_INDEX); set(elem_1_ffffff); }

        @User public void set(Element_ffffff elem_1_ffffff) { this.elem_1_ffffff = checkStrict("elem_1_ffffff", elem_1_ffffff); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 11 leads; decode's case 11 turns the bytes that follow into Element_ffffff
            // inside Choice_1_Alt_12.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_ffffff.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_ffffff); }
        @User public Element_ffffff getElem_1_ffffff() { return elem_1_ffffff; }
        /**
         * Returns the replaced ffffff child after the new one passes checkStrict.
         */
        @User public Element_ffffff setElem_1_ffffff(Element_ffffff v) { Element_ffffff old = elem_1_ffffff; elem_1_ffffff = checkStrict("newElem_1_ffffff", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative mp, index 12. */
    @User
    public static class Choice_1_Alt_13 extends Choice_1 {
        public static final int ALT_INDEX = 12;
        /**
         * Holds the mp child.
         */
        Element_mp elem_1_mp;

        public Choice_1_Alt_13(Element_mp elem_1_mp) { super(ALT_INDEX); set(elem_1_mp); }

        @User public void set(Element_mp elem_1_mp) { this.elem_1_mp = checkStrict("elem_1_mp", elem_1_mp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 12, which decode maps back to Element_mp and Choice_1_Alt_13.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_mp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_mp); }
        @User public Element_mp getElem_1_mp() { return elem_1_mp; }
        /**
         * Keeps the old mp child to return and stores v only once checkStrict has returned.
         */
        @User public Element_mp setElem_1_mp(Element_mp v) { Element_mp old = elem_1_mp; elem_1_mp = checkStrict("newElem_1_mp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative mf, index 13. */
    @User
    public static class Choice_1_Alt_14 extends Choice_1 {
        public static final int ALT_INDEX = 13;
        /**
         * Holds the mf child; toAlt_14 returns instances of this class.
         */
        Element_mf elem_1_mf;

        public Choice_1_Alt_14(Element_mf elem_1_mf) { super(ALT_INDEX); set(elem_1_mf); }

        @User public void set(Element_mf elem_1_mf) { this.elem_1_mf = checkStrict("elem_1_mf", elem_1_mf); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 13 then the child; decode's case 13 rebuilds Element_mf as Choice_1_Alt_14.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_mf.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_mf); }
        @User public Element_mf getElem_1_mf() { return elem_1_mf; }
        /**
         * Replaces the mf child with a checked one and returns the previous child.
         */
        @User public Element_mf setElem_1_mf(Element_mf v) { Element_mf old = elem_1_mf; elem_1_mf = checkStrict("newElem_1_mf", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative sf, index 14. */
    @User
    public static class Choice_1_Alt_15 extends Choice_1 {
        public static final int ALT_INDEX = 14;
        /**
         * Holds the sf child.
         */
        Element_sf elem_1_sf;

        public Choice_1_Alt_15(Element_sf elem_1_sf) { super(ALT_INDEX); set(elem_1_sf); }

        @User public void set(Element_sf elem_1_sf) { this.elem_1_sf = checkStrict("elem_1_sf", elem_1_sf); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 14, so decode's case 14 reads Element_sf into Choice_1_Alt_15.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_sf.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_sf); }
        @User public Element_sf getElem_1_sf() { return elem_1_sf; }
        /**
         * Returns the prior sf child. A check failure leaves the stored child untouched.
         */
        @User public Element_sf setElem_1_sf(Element_sf v) { Element_sf old = elem_1_sf; elem_1_sf = checkStrict("newElem_1_sf", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative sfp, index 15. */
    @User
    public static class Choice_1_Alt_16 extends Choice_1 {
        public static final int ALT_INDEX = 15;
        /**
         * Holds the sfp child.
         */
        Element_sfp elem_1_sfp;

        public Choice_1_Alt_16(Element_sfp elem_1_sfp) { super(ALT_INDEX); set(elem_1_sfp); }

        @User public void set(Element_sfp elem_1_sfp) { this.elem_1_sfp = checkStrict("elem_1_sfp", elem_1_sfp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 15 precedes the child; decode's case 15 gives Choice_1_Alt_16 around
            // Element_sfp.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_sfp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_sfp); }
        @User public Element_sfp getElem_1_sfp() { return elem_1_sfp; }
        /**
         * Swaps the sfp child after checkStrict and returns what was there before.
         */
        @User public Element_sfp setElem_1_sfp(Element_sfp v) { Element_sfp old = elem_1_sfp; elem_1_sfp = checkStrict("newElem_1_sfp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative sfpp, index 16. */
    @User
    public static class Choice_1_Alt_17 extends Choice_1 {
        public static final int ALT_INDEX = 16;
        /**
         * Holds the sfpp child.
         */
        Element_sfpp elem_1_sfpp;

        public Choice_1_Alt_17(Element_sfpp elem_1_sfpp) { super(ALT_INDEX); set(elem_1_sfpp); }

        @User public void set(Element_sfpp elem_1_sfpp) { this.elem_1_sfpp = checkStrict("elem_1_sfpp", elem_1_sfpp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 16, which decode dispatches to Element_sfpp.decode and Choice_1_Alt_17.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_sfpp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_sfpp); }
        @User public Element_sfpp getElem_1_sfpp() { return elem_1_sfpp; }
        /**
         * Returns the previously stored sfpp child; the field changes only if checkStrict returns
         * normally.
         */
        @User public Element_sfpp setElem_1_sfpp(Element_sfpp v) { Element_sfpp old = elem_1_sfpp; elem_1_sfpp = checkStrict("newElem_1_sfpp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative fp, index 17. */
    @User
    public static class Choice_1_Alt_18 extends Choice_1 {
        public static final int ALT_INDEX = 17;
        /**
         * Holds the fp child.
         */
        Element_fp elem_1_fp;

        public Choice_1_Alt_18(Element_fp elem_1_fp) { super(ALT_INDEX); set(elem_1_fp); }

        @User public void set(Element_fp elem_1_fp) { this.elem_1_fp = checkStrict("elem_1_fp", elem_1_fp); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 17 first; decode's case 17 reconstructs Element_fp wrapped in Choice_1_Alt_18.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_fp.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_fp); }
        @User public Element_fp getElem_1_fp() { return elem_1_fp; }
        /**
         * Replaces the fp child through checkStrict and hands back the old one.
         */
        @User public Element_fp setElem_1_fp(Element_fp v) { Element_fp old = elem_1_fp; elem_1_fp = checkStrict("newElem_1_fp", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative rf, index 18. */
    @User
    public static class Choice_1_Alt_19 extends Choice_1 {
        public static final int ALT_INDEX = 18;
        /**
         * Holds the rf child.
         */
        Element_rf elem_1_rf;

        public Choice_1_Alt_19(Element_rf elem_1_rf) { super(ALT_INDEX); set(elem_1_rf); }

        @User public void set(Element_rf elem_1_rf) { this.elem_1_rf = checkStrict("elem_1_rf", elem_1_rf); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 18, so decode's case 18 builds Choice_1_Alt_19 from Element_rf.decode.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_rf.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_rf); }
        @User public Element_rf getElem_1_rf() { return elem_1_rf; }
        /**
         * Returns the earlier rf child after storing the checked replacement.
         */
        @User public Element_rf setElem_1_rf(Element_rf v) { Element_rf old = elem_1_rf; elem_1_rf = checkStrict("newElem_1_rf", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative rfz, index 19. */
    @User
    public static class Choice_1_Alt_20 extends Choice_1 {
        public static final int ALT_INDEX = 19;
        /**
         * Holds the rfz child.
         */
        Element_rfz elem_1_rfz;

        public Choice_1_Alt_20(Element_rfz elem_1_rfz) { super(ALT_INDEX); set(elem_1_rfz); }

        @User public void set(Element_rfz elem_1_rfz) { this.elem_1_rfz = checkStrict("elem_1_rfz", elem_1_rfz); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 19 is written before the child; decode's case 19 rebuilds Element_rfz as
            // Choice_1_Alt_20.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_rfz.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_rfz); }
        @User public Element_rfz getElem_1_rfz() { return elem_1_rfz; }
        /**
         * Returns the replaced rfz child. If checkStrict throws, the old child stays.
         */
        @User public Element_rfz setElem_1_rfz(Element_rfz v) { Element_rfz old = elem_1_rfz; elem_1_rfz = checkStrict("newElem_1_rfz", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative sfz, index 20. */
    @User
    public static class Choice_1_Alt_21 extends Choice_1 {
        public static final int ALT_INDEX = 20;
        /**
         * Holds the sfz child.
         */
        Element_sfz elem_1_sfz;

        public Choice_1_Alt_21(Element_sfz elem_1_sfz) { super(ALT_INDEX); set(elem_1_sfz); }

        @User public void set(Element_sfz elem_1_sfz) { this.elem_1_sfz = checkStrict("elem_1_sfz", elem_1_sfz); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 20, which decode's case 20 reads back as Element_sfz inside Choice_1_Alt_21.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_sfz.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_sfz); }
        @User public Element_sfz getElem_1_sfz() { return elem_1_sfz; }
        /**
         * Swaps in a checked sfz child and returns the previous one.
         */
        @User public Element_sfz setElem_1_sfz(Element_sfz v) { Element_sfz old = elem_1_sfz; elem_1_sfz = checkStrict("newElem_1_sfz", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative sffz, index 21. */
    @User
    public static class Choice_1_Alt_22 extends Choice_1 {
        public static final int ALT_INDEX = 21;
        /**
         * Holds the sffz child.
         */
        Element_sffz elem_1_sffz;

        public Choice_1_Alt_22(Element_sffz elem_1_sffz) { super(ALT_INDEX); set(elem_1_sffz); }

        @User public void set(Element_sffz elem_1_sffz) { this.elem_1_sffz = checkStrict("elem_1_sffz", elem_1_sffz); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Index 21 leads; decode's case 21 creates Choice_1_Alt_22 from Element_sffz.decode.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_sffz.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_sffz); }
        @User public Element_sffz getElem_1_sffz() { return elem_1_sffz; }
        /**
         * Returns the old sffz child once the new one has passed checkStrict.
         */
        @User public Element_sffz setElem_1_sffz(Element_sffz v) { Element_sffz old = elem_1_sffz; elem_1_sffz = checkStrict("newElem_1_sffz", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative fz, index 22. */
    @User
    public static class Choice_1_Alt_23 extends Choice_1 {
        public static final int ALT_INDEX = 22;
        /**
         * Holds the fz child.
         */
        Element_fz elem_1_fz;

        public Choice_1_Alt_23(Element_fz elem_1_fz) { super(ALT_INDEX); set(elem_1_fz); }

        @User public void set(Element_fz elem_1_fz) { this.elem_1_fz = checkStrict("elem_1_fz", elem_1_fz); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 22, so decode's case 22 rebuilds Element_fz inside Choice_1_Alt_23.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_fz.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_fz); }
        @User public Element_fz getElem_1_fz() { return elem_1_fz; }
        /**
         * Replaces the fz child after the check and returns the one it replaced.
         */
        @User public Element_fz setElem_1_fz(Element_fz v) { Element_fz old = elem_1_fz; elem_1_fz = checkStrict("newElem_1_fz", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Alternative other-dynamics, index 23. */
    @User
    public static class Choice_1_Alt_24 extends Choice_1 {
        public static final int ALT_INDEX = 23;
        /**
         * Holds the other-dynamics child, the last alternative in DTD order; the lookahead chains
         * test it last.
         */
        Element_other_dynamics elem_1_other_dynamics;

        public Choice_1_Alt_24(Element_other_dynamics elem_1_other_dynamics) { super(ALT_INDEX); set(elem_1_other_dynamics); }

        @User public void set(Element_other_dynamics elem_1_other_dynamics) { this.elem_1_other_dynamics = checkStrict("elem_1_other_dynamics", elem_1_other_dynamics); }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes 23, the top of the 0..23 range, so decode's case 23 reads
            // Element_other_dynamics into Choice_1_Alt_24.
            out.writeInt(ALT_INDEX, 0, 23);
            elem_1_other_dynamics.encode(false, out, ext);
        }

        @Override public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) { l.add(elem_1_other_dynamics); }
        @User public Element_other_dynamics getElem_1_other_dynamics() { return elem_1_other_dynamics; }
        /**
         * Returns the replaced other-dynamics child; the new one is stored only after checkStrict
         * returns.
         */
        @User public Element_other_dynamics setElem_1_other_dynamics(Element_other_dynamics v) { Element_other_dynamics old = elem_1_other_dynamics; elem_1_other_dynamics = checkStrict("newElem_1_other_dynamics", v); return old; }
        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /**
     * Choices in document order; an empty array means the element has no dynamics children. set
     * and setChoices_1 replace it with a clone of the given array.
     */
    Choice_1[] choices_1;

    public static final String TAG_NAME = "dynamics";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * set clones the varargs array, so later changes to the caller's array do not reach this
     * element. The Choice_1 objects themselves are shared.
     */
    public Element_dynamics(Choice_1... choices_1) {
        super(name);
        set(choices_1);
    }

    /**
     * DOM path: DTD.dtd.parseContent matches the node's children against the content model, and
     * parseStar builds one Choice_1 per repetition through the lazily created closure. The
     * listener is told only afterwards.
     */
    private Element_dynamics(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        choices_1 = TypedElement.parseStar(Choice_1.getParseClosure(), m, ext, l, Choice_1.class);
        if (l != null) l.element(this);
    }

    Element_dynamics(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * Semiparsing from built elements: semiparseStar takes the longest run of leading elements
     * that some alternative accepts. For example, p, ff and then an element no alternative accepts
     * gives two choices, followed by a TdomContentException naming that third element, since
     * nothing may follow the star.
     */
    @SafeVarargs
    private Element_dynamics(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Choice_1.semiparseStar(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_dynamics(@Opt Attributes atts, Element... content) throws TdomContentException {
        // Attributes are applied after the choices are built, and only when a non-null set is
        // given.
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_dynamics(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * The array clone is shallow: the array itself is copied, but the choices inside it are shared
     * with the caller.
     */
    public void set(Choice_1... choices_1) {
        this.choices_1 = checkStar("choices_1", choices_1.clone());
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        // Each choice writes its own index and child through encodeStar. decode reads them back
        // with decodeStar and Choice_1's decode closure, so the two layouts must match.
        encodeStar(false, choices_1, out, ext);
    }

    static Element_dynamics decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_dynamics(decodeStar(Choice_1.getDecodeClosure(), in, ext, Choice_1.class));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        // Each choice appends its one child, so the snapshot lists the dynamics children in order;
        // two choices wrapping p and ff add an Element_p then an Element_ff.
        for (Choice_1 c : choices_1) c.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /**
     * getChoices_1 returns the stored array itself, so writes into it change this element without
     * passing through checkStrict.
     */
    @User public Choice_1[] getChoices_1() { return choices_1; }
    @User public Choice_1 getChoice_1(int i) { return choices_1[i]; }
    public int countChoices_1() { return choices_1.length; }

    /**
     * getChoice_1 runs first, so an index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException before anything is written. With two choices, i = 2 fails,
     * while i = 1 replaces the second choice and returns the old one.
     */
    @User
    public Choice_1 setChoice_1(int i, Choice_1 v) {
        Choice_1 old = getChoice_1(i);
        choices_1[i] = checkStrict("newChoice_1", v);
        return old;
    }

    /**
     * Replaces the whole sequence with a checked clone of v and returns the previous array
     * unchanged.
     */
    @User
    public Choice_1[] setChoices_1(Choice_1... v) {
        Choice_1[] old = choices_1;
        choices_1 = checkStar("newChoices_1", v.clone());
        return old;
    }

    static Element_dynamics parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_dynamics(e, ext, l);
    }

    static Element_dynamics parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_dynamics(m, ext, l);
    }

    /**
     * Created on the first getParseClosure call. Mapping input goes to the DOM-based constructor,
     * and SAX input to the streaming parse.
     */
    private static TypedContent.ParsingConstructor<? extends Element_dynamics, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_dynamics, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_dynamics, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_dynamics newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_dynamics.parse(m, ext, l);
                }

                @Override
                public Element_dynamics newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_dynamics.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    /**
     * Lazily built like the parse closure; it forwards to decode, which expects the encodeStar
     * layout.
     */
    private static TypedContent.DecodingConstructor<? extends Element_dynamics, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_dynamics, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_dynamics, Extension, TdomAttributeException>() {
                @Override
                public Element_dynamics newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_dynamics.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Peeks only; true when the next SAX event is a dynamics start tag.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Between the tags, Choice_1.parseStar reads as many accepted children as follow. A child no
     * alternative accepts therefore reaches matchEndElement instead. Preceding ethereals are those
     * right after the start tag, and trailing ones are taken after the end tag.
     */
    public static Element_dynamics parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        List pre = extractEthereals(in);
        Choice_1[] c1 = Choice_1.parseStar(in, ext, l);
        matchEndElement(in, name);
        Element_dynamics result = new Element_dynamics(c1);
        // Ethereal lists are attached only when non-empty, and the listener is called last with
        // the complete element.
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    /**
     * hasNext guards lookahead(0), so an exhausted iterator answers false.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * Consumes and returns the head when its tag index is 5. Otherwise it throws
     * TdomContentEndException for an empty iterator, or TdomContentException naming the head,
     * without calling next.
     */
    static Element_dynamics semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_dynamics) it.next();
        throw new TdomContentException(null, next.getName());
    }

    /**
     * Both dispatch methods pass this exact type, so the visitor or matcher overload for
     * Element_dynamics is the one that runs.
     */
    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * Performs no checks and returns this element, so calls can be chained.
     */
    public final Element_dynamics checkRequiredAttrs() {
        return this;
    }

    /**
     * Gives TypedDTD the pair of the name dynamics and this class.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_dynamics.class);
    }
}
