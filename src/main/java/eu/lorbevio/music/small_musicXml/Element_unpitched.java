/*
 * Models an "unpitched" element whose only content is an optional group, Seq_1, made of a
 * display-step followed by a display-octave. A null group means the element is empty. Reading and
 * writing the group is handed to Seq_1, which passes each step to the two child element classes in
 * a fixed step-then-octave order. That order is shared by parsing, semiparsing, encoding, decoding
 * and snapshots. The element carries no attributes. Its parse and decode closures are created
 * lazily and cached in static fields.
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
 * <code>&lt;!ELEMENT unpitched ((display-step, display-octave)?)&gt;</code>
 */
@User
public class Element_unpitched extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Compared by the iterator-based lookahead and semiparse to recognise an already-built
     * unpitched element.
     */
    public static final int TAG_INDEX = 59;

    /** The group (display-step, display-octave). */
    @User
    public static class Seq_1 extends TypedSubtree<Extension> implements Visitable<Visitor>, Matchable<BaseMatcher> {
        /**
         * Package-visible, so the outer class and siblings can read them directly; set and the
         * setters pass values through checkStrict, but the ContentMapping constructor does not.
         */
        Element_display_step elem_1_display_step;
        Element_display_octave elem_1_display_octave;

        @User
        public Seq_1(Element_display_step elem_1_display_step, Element_display_octave elem_1_display_octave) {
            super();
            set(elem_1_display_step, elem_1_display_octave);
        }

        /**
         * Takes the mapped children by position, index 0 as display-step and index 1 as
         * display-octave, so the mapping must list them in that order.
         */
        Seq_1(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            super();
            int i = 0;
            elem_1_display_step = Element_display_step.parse(m.getElem(i++), ext, l);
            elem_1_display_octave = Element_display_octave.parse(m.getElem(i++), ext, l);
        }

        public void set(Element_display_step elem_1_display_step, Element_display_octave elem_1_display_octave) {
            // Each argument is passed to checkStrict under its field name.
            this.elem_1_display_step = checkStrict("elem_1_display_step", elem_1_display_step);
            this.elem_1_display_octave = checkStrict("elem_1_display_octave", elem_1_display_octave);
        }

        @Override
        public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
            // Writes step and then octave; decode reads them in that same order, so changing one
            // requires changing the other.
            elem_1_display_step.encode(false, out, ext);
            elem_1_display_octave.encode(false, out, ext);
        }

        static Seq_1 decode(DecodingInputStream in, Extension ext)
                throws TdomAttributeException, IOException, TdomContentException {
            // Java evaluates the arguments left to right, so the step is decoded before the
            // octave.
            return new Seq_1(Element_display_step.decode(in, ext), Element_display_octave.decode(in, ext));
        }

        @Override
        public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
            // Snapshot order follows document order.
            l.add(elem_1_display_step);
            l.add(elem_1_display_octave);
        }

        static Seq_1 parse(ContentMapping m, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException {
            return new Seq_1(m, ext, l);
        }

        @User public Element_display_step getElem_1_display_step() { return elem_1_display_step; }
        @User
        public Element_display_step setElem_1_display_step(Element_display_step v) {
            // Returns the element it replaced.
            Element_display_step old = elem_1_display_step;
            elem_1_display_step = checkStrict("newElem_1_display_step", v);
            return old;
        }

        @User public Element_display_octave getElem_1_display_octave() { return elem_1_display_octave; }
        @User
        public Element_display_octave setElem_1_display_octave(Element_display_octave v) {
            Element_display_octave old = elem_1_display_octave;
            elem_1_display_octave = checkStrict("newElem_1_display_octave", v);
            return old;
        }

        /**
         * Built on the first call and then cached, with no locking.
         */
        private static ParsingConstructor<? extends Seq_1, Element, Extension, TdomAttributeException> parseClosure;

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

        static Seq_1 parseOptional(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            return lookahead(in, ext, false) ? parse(in, ext, l) : null;
        }

        /**
         * Only the first member is checked: a display-step start tag means the group is present,
         * and the octave is then required by the parse that follows.
         */
        static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
            return Element_display_step.lookahead(in, ext, false);
        }

        public static Seq_1 parse(SAXEventStream in, Extension ext, TypedNode.ParseListener<Element> l)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
            // Arguments are evaluated left to right, so the stream is read step first and octave
            // second.
            return new Seq_1(Element_display_step.parse(in, ext, l), Element_display_octave.parse(in, ext, l));
        }

        static @Opt Seq_1 semiparseOptional(LookaheadIterator<? extends Element> it) throws TdomContentException {
            return lookahead(it, false) ? semiparse(it) : null;
        }

        static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
            // Looks only at the head element; it does not check that a display-octave follows.
            return Element_display_step.lookahead(it, false);
        }

        static Seq_1 semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
            // Takes both elements in order; if the octave is missing,
            // Element_display_octave.semiparse reports it.
            return new Seq_1(Element_display_step.semiparse(it), Element_display_octave.semiparse(it));
        }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(BaseMatcher m) { m.action(this); }
    }

    /** Optional group; null means absent. */
    Seq_1 seq_1;

    public static final String TAG_NAME = "unpitched";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Stores the group through set(), which, unlike setSeq_1, does no checkStrict.
     */
    public Element_unpitched(@Opt Seq_1 seq_1) {
        super(name);
        set(seq_1);
    }

    private Element_unpitched(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // parseContent maps the DOM children, and parseOptional leaves seq_1 null when the group
        // is not there; the listener runs only after the content is in place.
        ContentMapping m = DTD.dtd.parseContent(e);
        seq_1 = TypedElement.parseOptional(Seq_1.getParseClosure(), m, ext, l);
        if (l != null) l.element(this);
    }

    Element_unpitched(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    @SafeVarargs
    private Element_unpitched(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        // The group takes display-step and display-octave when a display-step comes first; any
        // element left over throws. For example, content {display-octave} finds no group and then
        // rejects display-octave as extra.
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Seq_1.semiparseOptional(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_unpitched(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // A non-null attribute set is handed to initAttrsSafe without locations.
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_unpitched(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * Null is allowed and marks the group as absent.
     */
    public void set(@Opt Seq_1 seq_1) {
        this.seq_1 = seq_1;
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        // Writes only the group's content, and only if it is present.
        encodeOptional(false, seq_1, out, ext);
    }

    static Element_unpitched decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        // decodeOptional returns the group or null, and the constructor stores it as it comes.
        return new Element_unpitched(decodeOptional(Seq_1.getDecodeClosure(), in, ext));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        // Adds nothing when the group is absent.
        if (seq_1 != null) seq_1.__dumpElementSnapshot(l);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /**
     * Tests the same null that encode and the snapshot rely on.
     */
    @User public boolean hasSeq_1() { return seq_1 != null; }
    @User public @Opt Seq_1 getSeq_1() { return seq_1; }

    @User
    public Seq_1 setSeq_1(@Opt Seq_1 v) {
        Seq_1 old = seq_1;
        // The new value goes through checkStrict; the previous group is returned.
        seq_1 = checkStrict("newSeq_1", v);
        return old;
    }

    static Element_unpitched parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        // Builds from a DOM element directly, without going through a ContentMapping.
        return new Element_unpitched(e, ext, l);
    }

    static Element_unpitched parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_unpitched(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_unpitched, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_unpitched, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_unpitched, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_unpitched newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_unpitched.parse(m, ext, l);
                }

                @Override
                public Element_unpitched newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_unpitched.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_unpitched, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_unpitched, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_unpitched, Extension, TdomAttributeException>() {
                @Override
                public Element_unpitched newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_unpitched.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        // Uses only the stream; ext and strict are ignored.
        return in.lookaheadStartElement(name);
    }

    public static Element_unpitched parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Reads the start tag, the ethereals before the group, the optional group and the end tag;
        // trailing ethereals come after the end tag, and then the listener is called.
        matchStartElement(in, name);
        List pre = extractEthereals(in);
        Seq_1 c1 = Seq_1.parseOptional(in, ext, l);
        matchEndElement(in, name);
        Element_unpitched result = new Element_unpitched(c1);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        // False on an exhausted iterator, so callers can probe without catching exceptions.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_unpitched semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // Throws the end exception when nothing is left, or throws with the next element's name on
        // a mismatch, without consuming it.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_unpitched) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * Holds no attributes, so it checks nothing and returns this unchanged.
     */
    public final Element_unpitched checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // No attribute info is listed, because the element declares no attributes.
        return new TypedDTD.ElementInfo(name, Element_unpitched.class);
    }
}
