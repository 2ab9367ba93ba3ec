/*
 * Models the "time-relation" element, whose content is only character data held as a list of
 * Element.UnmixedContent wrappers. Instances come from direct construction with text, a DOM
 * element, a ContentMapping, a SAX event stream, pre-built substantials or a binary
 * DecodingInputStream. Each of these paths fills the same content list through one shared
 * ContentFactory. encode writes that list back out in the form decode reads. Static lookahead and
 * parse helpers let a parent element recognise this element and consume it in star, plus or
 * optional repetition from either a SAX stream or an iterator of already built elements.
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
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.umod.runtime.CheckedList;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_time_relation
        extends Element
        implements TypedElement.PCDataContainer, Visitable<Visitor>,
        Matchable<BaseMatcher> {

    /**
     * Supplies the mixed-content parser with text wrappers; the false passed to the superclass
     * constructor is a setting of MixedContentFactory whose meaning is not defined here.
     */
    private static class ContentFactory
            extends
            TypedElement.MixedContentFactory<Element.UnmixedContent, Element, Extension, TdomAttributeException> {

        /**
         * Called for each run of character data, so each run becomes one UnmixedContent entry in
         * the element's content list.
         */
        @Override
        public Element.UnmixedContent createContent(String string) {
            return new Element.UnmixedContent(string);
        }

        /**
         * Called only for child elements; the element holds nothing but text, so this path fails
         * the assertion and yields null when assertions are disabled.
         */
        @Override
        public Element.UnmixedContent createContent(int tag_index,
                TypedElement visited) {
            // Can never happen -- parsing production has only
            // PCDATA content.
            assert (false) : (false);
            return null;
        }

        /**
         * Looks up the parsing constructor for a child tag index in the shared static list below.
         */
        @Override
        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tag_index) {
            return parseClosures.get(tag_index);
        }

        /**
         * Same lookup as getParseClosure, but for binary decoding constructors.
         */
        @Override
        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tag_index) {
            return decodeClosures.get(tag_index);
        }

        private final static ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures = new ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>>();

        private final static ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures = new ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>>();

        ContentFactory() {
            super(false);
        }
    }

    /**
     * Live, mutable content list; getContent hands out this same object, so changes made through
     * either are shared.
     */
    @User
    final public CheckedList<Element.UnmixedContent> content = new CheckedList<Element.UnmixedContent>();

    @User
    static public final Element.UnmixedContent[] EMPTY_CONTENT = {};

    /**
     * Single factory shared by all instances; read only through factory().
     */
    private static ContentFactory factory;

    // created lazily on first use
    private static ContentFactory factory() {
        // The check and the assignment are not synchronized, so threads racing on first use can
        // each build a factory; the last write wins.
        if (factory == null) {
            factory = new ContentFactory();
        }
        return factory;
    }

    @User
    public void setContent(Element.UnmixedContent... content) {
        // Replaces rather than appends: after setContent(a, b) on an element holding x, the
        // content is exactly [a, b].
        this.content.clear();
        this.content.addAll(Arrays.asList(content));
    }

    @User
    @Override
    public List<Element.UnmixedContent> getContent() {
        return content;
    }

    @Override
    public void __dumpElementSnapshot(
            List<TypedSubstantial<Extension>> into) {
        // Flattens each wrapper to its inner substantial, keeping document order.
        for (Element.UnmixedContent content : this.content) {
            into.add(content.getContent());
        }
    }

    @Override
    final public int getTagIndex() {
        return TAG_INDEX;
    }

    /**
     * Compared against getTagIndex() by the iterator-based lookahead and semiparse to recognise
     * this element type.
     */
    public final static int TAG_INDEX = 46;

    @Override
    public String getPCData() {
        // Delegates to the inherited static helper with this element as its argument.
        return getPCData(this);
    }

    final static public String TAG_NAME = "time-relation";

    final static String namespaceURI = "";

    final static String prefix = "";

    final static String localName = "";

    /**
     * Built from the tag name alone, with no namespace; the SAX lookahead and the start and end
     * tag matching all compare against this value.
     */
    final static public NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_time_relation(Element.UnmixedContent... content) {
        // Content is copied in before set() runs, so set() sees the complete list.
        super(name);
        this.content.addAll(Arrays.asList(content));
        set();
    }

    /**
     * Runs at the end of the varargs and substantials constructors; its body is empty here.
     */
    public void set() {
    }

    @User
    public Element_time_relation(String singleton_data) {
        // Wraps one string as a single content entry, so new Element_time_relation("x") holds
        // exactly one item.
        this(new Element.UnmixedContent(singleton_data));
    }

    Element_time_relation(ContentMapping mapping, Extension ext,
            TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException {
        // Pulls the DOM element out of the mapping and continues in the private DOM constructor.
        this(extractElement(mapping), ext, listener);
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_time_relation(@Opt Attributes attributes,
            TypedSubstantial<Extension>... substantials)
            throws TdomContentException {
        // The shared __preAtts marker picks the private substantials constructor, since both
        // constructors share a varargs tail.
        this(TypedAttribute.__preAtts, substantials);
        // Attributes are optional; when null, no attribute initialisation is done.
        if (attributes != null) {
            initAttrsSafe(null, null, attributes);
        }
    }

    private Element_time_relation(org.w3c.dom.Element element, Extension ext,
            TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        super(element);
        // Content is parsed from the DOM children into the list before the listener fires, so the
        // listener sees a fully filled element.
        parseMixed(factory(), ext, listener, element, this.content);
        if (listener != null) listener.element(this);
    }

    @SafeVarargs
    public Element_time_relation(TypedSubstantial<Extension>... substantials)
            throws TdomContentException {
        this(TypedAttribute.__preAtts, substantials);
    }

    @SafeVarargs
    private Element_time_relation(TypedAttribute.__PreAtts preAtts, TypedSubstantial<Extension>... substantials)
            throws TdomContentException {
        super(name);
        // Sorts the given substantials into content entries through the shared factory.
        semiparseMixed(factory(), substantials, this.content);
        set();
    }

    @User
    public Element_time_relation() {
        // Passes the shared empty array, giving an element with no content.
        this(EMPTY_CONTENT);
    }

    static Element_time_relation decode(
            DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException,
            TdomContentException {
        // decodeMixed yields the content array, which goes straight to the varargs constructor;
        // the meaning of the -1 argument is set by decodeMixed.
        return new Element_time_relation(decodeMixed(factory(), in, ext,
                Element.UnmixedContent.class, -1));
    }

    @Override
    final public void encode(EncodingOutputStream out, Extension ext)
            throws IOException {
        // Writes the entry count before the entries; decode relies on this layout, so both must
        // change together.
        encodeMixed(out, ext, content.size(),
                content.iterator());
    }

    // ===========================================================================

    static Element_time_relation parse(
            org.w3c.dom.Element element, Extension ext,
            TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        // Routes to the private DOM constructor.
        return new Element_time_relation(element, ext, listener);
    }

    static Element_time_relation parse(ContentMapping mapping,
            Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException {
        // Routes to the ContentMapping constructor.
        return new Element_time_relation(mapping, ext, listener);
    }

    private static TypedContent.ParsingConstructor<? extends Element_time_relation, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_time_relation, Element, Extension, TdomAttributeException> getParseClosure() {
        // Built lazily once and then reused; like factory(), the check is unsynchronized.
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_time_relation, Element, Extension, TdomAttributeException>() {

                @Override
                public Element_time_relation newInstance(ContentMapping mapping,
                        Extension ext,
                        TypedNode.ParseListener<Element> listener)
                        throws TdomAttributeException,
                        TdomContentException {
                    // Both overloads simply forward to the matching static parse method.
                    return parse(mapping, ext, listener);
                }

                @Override
                public Element_time_relation newInstance(SAXEventStream in, Extension ext,
                        TypedNode.ParseListener<Element> listener)
                        throws TdomAttributeException,
                        TdomContentException,
                        TdomXmlException {
                    return parse(in, ext, listener);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_time_relation, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_time_relation, Extension, TdomAttributeException> getDecodeClosure() {
        // Cached in the same lazy way as parseClosure.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_time_relation, Extension, TdomAttributeException>() {

                @Override
                public Element_time_relation newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException,
                        IOException,
                        TdomContentException {
                    return decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    // ##############################################

    /**
     * * built-ins
     */

    static Element_time_relation[] parseStar(SAXEventStream in, Extension ext,
            TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException, TdomXmlException {
        ArrayList<Element_time_relation> o = new ArrayList<Element_time_relation>();
        // Zero or more: stops at the first event that is not this element's start tag, returning
        // an empty array if there is none.
        while (lookahead(in, ext, false)) {
            o.add(parse(in, ext, listener));
        }
        return o.toArray(new Element_time_relation[o.size()]);
    }

    static Element_time_relation[] parsePlus(SAXEventStream in, Extension ext,
            TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException, TdomXmlException {
        ArrayList<Element_time_relation> o = new ArrayList<Element_time_relation>();
        // One or more: the first parse runs without a lookahead, so a missing element surfaces
        // from the start-tag match inside parse.
        do {
            o.add(parse(in, ext, listener));
        } while (lookahead(in, ext, false));
        return o.toArray(new Element_time_relation[o.size()]);
    }

    static Element_time_relation parseOptional(SAXEventStream in,
            Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException, TdomXmlException {
        // Returns null, not an empty element, when the next event is not this element.
        if (lookahead(in, ext, false)) {
            return parse(in, ext, listener);
        }
        return null;
    }

    /**
     * The ext and error arguments are not used; the result depends only on whether the next start
     * tag has this element's name.
     */
    static boolean lookahead(SAXEventStream in, Extension ext,
            boolean error) {
        if (in.lookaheadStartElement(name)) {
            return true;
        }
        return false;
    }

    public static Element_time_relation parse(SAXEventStream in, Extension ext,
            TypedNode.ParseListener<Element> listener) throws TdomAttributeException,
            TdomContentException, TdomXmlException {
        // The location is requested but its value is discarded, here and again before the end tag.
        in.getLocation();
        matchStartElement(in, name);
        // Ethereals seen after the start tag are gathered before the text is parsed, so they do
        // not enter the content list.
        List preceding = extractEthereals(in);
        Element.UnmixedContent[] a = parseMixed(factory(), in, ext, listener, EMPTY_CONTENT);
        in.getLocation();
        matchEndElement(in, name);
        // The node is built only once the end tag has matched, so a content error leaves no
        // partial node behind.
        Element_time_relation node = new Element_time_relation(a);
        if (!preceding.isEmpty()) {
            node.getPrecedingEthereals().addAll(preceding);
        }
        // Trailing ethereals are read after the end tag and kept in the node's ethereal container,
        // apart from the preceding ones.
        List trailing = extractEthereals(in);
        if (!trailing.isEmpty()) {
            node.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        }
        // The listener fires last, after content and both ethereal lists are attached.
        if (listener != null) {
            listener.element(node);
        }
        return node;
    }

    static Element_time_relation[] semiparseStar(LookaheadIterator<? extends Element> in)
            throws TdomContentException {
        ArrayList<Element_time_relation> o = new ArrayList<Element_time_relation>();
        // Same star, plus and optional shapes as the SAX versions, but over elements that already
        // exist, matched by tag index.
        while (lookahead(in, false)) {
            o.add(semiparse(in));
        }
        return o.toArray(new Element_time_relation[o.size()]);
    }

    static Element_time_relation[] semiparsePlus(LookaheadIterator<? extends Element> in)
            throws TdomContentException {
        ArrayList<Element_time_relation> o = new ArrayList<Element_time_relation>();
        do {
            o.add(semiparse(in));
        } while (lookahead(in, false));
        return o.toArray(new Element_time_relation[o.size()]);
    }

    @Opt
    static Element_time_relation semiparseOptional(LookaheadIterator<? extends Element> in)
            throws TdomContentException {
        if (lookahead(in, false)) {
            return semiparse(in);
        }
        return null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> in,
            boolean error) {
        // An exhausted iterator counts as no match rather than an error.
        if (in.hasNext()) {
            Element next = in.lookahead(0);
            if (next.getTagIndex() == TAG_INDEX) {
                return true;
            }
        }
        return false;
    }

    static Element_time_relation semiparse(LookaheadIterator<? extends Element> in)
            throws TdomContentException {
        // Consumes the next element only when its tag index matches.
        if (in.hasNext()) {
            Element next = in.lookahead(0);
            if (next.getTagIndex() == TAG_INDEX) {
                return (Element_time_relation) in.next();
            } else {
                // A wrong element leaves the iterator untouched and reports the unexpected
                // element's name.
                throw new TdomContentException(null, next.getName());
            }
        } else {
            // Reaching the end of the iterator while an element is required raises the
            // end-specific exception.
            throw new TdomContentEndException(null);
        }
    }

    @Override
    public void host(Visitor visitor) {
        // Double dispatch: passes this concrete type to the visitor's overload for it.
        visitor.visit(this);
    }

    @Override
    public void identify(BaseMatcher m) {
        // Double dispatch to the matcher, in the same way as host.
        m.action(this);
    }

    /**
     * Nothing is checked here; the element is returned unchanged, which allows chained calls.
     */
    public final Element_time_relation checkRequiredAttrs() {
        return this;
    }

    @User
    static public TypedDTD.ElementInfo getInterfaceInfo() {
        // A new ElementInfo is made on each call, pairing the tag name with this class.
        return new TypedDTD.ElementInfo(name,
                Element_time_relation.class);
    }
}
