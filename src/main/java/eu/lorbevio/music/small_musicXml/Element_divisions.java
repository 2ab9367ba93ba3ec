/*
 * Typed model of an element whose only content is character data, held as a checked list of
 * UnmixedContent pieces. The list can be filled from constructor arguments, from a DOM node, from
 * a SAX stream, from ready nodes, or from a binary stream. A lazily created ContentFactory tells
 * the inherited mixed-content helpers to wrap text in UnmixedContent. The static closures let
 * enclosing elements parse or decode this element by index. The optional variants return null
 * instead of failing when the element is absent.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.*;
import eu.lorbevio.tools.umod.runtime.CheckedList;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "divisions": {@code <!ELEMENT divisions (#PCDATA)>}, no attributes.
  */
@User
public class Element_divisions extends Element implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Matched against getTagIndex of the next element during iterator lookahead and semiparse; a
     * head reporting 30 is cast to this class.
     */
    public static final int TAG_INDEX = 30;
    public static final String TAG_NAME = "divisions";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Text pieces in document order. getContent returns this same list, so changes through it are
     * live.
     */
    @User
    public final CheckedList<UnmixedContent> content = new CheckedList<>();
    @User
    public static final UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[] {};

    /**
     * Wraps text in UnmixedContent for parseMixed, semiparseMixed and decodeMixed. The overloads
     * for child elements return null because this content model has no element children.
     */
    private static class ContentFactory extends TypedElement.MixedContentFactory<UnmixedContent, Element, Extension, TdomAttributeException> {
        ContentFactory() { super(false); }

        public UnmixedContent createContent(String pcdata) { return new UnmixedContent(pcdata); }

        // pcdata only: element children never occur here, so there are no closures for them
        public UnmixedContent createContent(int tagIndex, TypedElement element) {
            assert false : false;
            return null;
        }

        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tagIndex) {
            return null;
        }

        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tagIndex) {
            return null;
        }
    }

    /**
     * Shared by all instances; it is set on the first factory() call.
     */
    private static ContentFactory factory;

    private static ContentFactory factory() {
        if (factory == null) factory = new ContentFactory();
        return factory;
    }

    /**
     * Adds each argument to content in order; no arguments means no text. The empty set() does
     * nothing more.
     */
    public Element_divisions(UnmixedContent... content) {
        super(name);
        this.content.addAll(Arrays.asList(content));
        set();
    }

    /**
     * The DOM node is handed to the base constructor, then parseMixed fills content from its
     * children. A non-null listener receives the element afterwards.
     */
    private Element_divisions(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        parseMixed(factory(), f, p, e, this.content);
        if (p != null) p.element(this);
    }

    /**
     * Extracts the DOM element from the mapping and parses it with the DOM constructor.
     */
    Element_divisions(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    /**
     * Single-piece shortcut: new Element_divisions("4") holds one UnmixedContent wrapping "4".
     */
    @User
    public Element_divisions(String pcdata) { this(new UnmixedContent(pcdata)); }

    /**
     * The marker argument only selects this overload, since the public TypedSubstantial
     * constructor would call itself through this(content). semiparseMixed converts the nodes
     * through the factory.
     */
    @SafeVarargs
    private Element_divisions(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        semiparseMixed(factory(), content, this.content);
        set();
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_divisions(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        // Attributes are set after content, and only when the argument is non-null.
        this(TypedAttribute.__preAtts, content);
        if (attributes != null) initAttrsSafe(null, null, attributes);
    }

    @SafeVarargs
    public Element_divisions(TypedSubstantial<Extension>... content)
            throws TdomContentException { this(TypedAttribute.__preAtts, content); }

    /**
     * The typed empty array routes to the UnmixedContent overload, producing an element with no
     * text.
     */
    @User
    public Element_divisions() { this(EMPTY_CONTENT); }

    public void set() {}

    /**
     * Passes the count and an iterator of the pieces to encodeMixed. decode must read the same
     * layout back through decodeMixed and this factory.
     */
    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        encodeMixed(out, f, this.content.size(), this.content.iterator());
    }

    /**
     * The decoded pieces are passed as an array to the UnmixedContent varargs constructor.
     */
    static Element_divisions decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_divisions(decodeMixed(factory(), in, f, UnmixedContent.class, -1));
    }

    /**
     * Appends each piece's wrapped node in order; an empty element appends nothing.
     */
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {
        for (UnmixedContent item : this.content) into.add(item.getContent());
    }

    public String getPCData() { return getPCData(this); }

    @User
    public List<UnmixedContent> getContent() { return this.content; }

    public final int getTagIndex() { return TAG_INDEX; }

    static Element_divisions parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_divisions(m, f, p); }

    /**
     * Closure for enclosing elements: mapping input goes to the DOM constructor, and SAX input to
     * the streaming parse.
     */
    private static final TypedContent.ParsingConstructor<Element_divisions, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_divisions, Element, Extension, TdomAttributeException>() {
            public Element_divisions newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_divisions newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_divisions, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    private static final TypedContent.DecodingConstructor<Element_divisions, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_divisions, Extension, TdomAttributeException>() {
            public Element_divisions newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_divisions, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    /**
     * Yields null, consuming nothing, when the next event is not a divisions start tag; otherwise
     * it parses the whole element.
     */
    static Element_divisions parseOptional(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        return lookahead(s, f, false) ? parse(s, f, p) : null;
    }

    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        return s.lookaheadStartElement(name);
    }

    /**
     * Start tag, preceding ethereals, text, end tag, then trailing ethereals. Trailing ethereals
     * are taken only after matchEndElement, so they end up outside the element.
     */
    public static Element_divisions parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        s.getLocation();
        matchStartElement(s, name);
        List preceding = extractEthereals(s);
        UnmixedContent[] content = parseMixed(factory(), s, f, p, EMPTY_CONTENT);
        s.getLocation();
        matchEndElement(s, name);
        Element_divisions result = new Element_divisions(content);
        // Non-empty ethereal lists are attached to the new element, and the listener is notified
        // last with the complete result.
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        if (p != null) p.element(result);
        return result;
    }

    /**
     * Iterator counterpart of parseOptional: returns null without consuming when the head is not a
     * divisions element.
     */
    @Opt
    static Element_divisions semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        return lookahead(it, false) ? semiparse(it) : null;
    }

    /**
     * hasNext guards lookahead(0) so that an exhausted iterator answers false.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * Consumes and returns the head when its tag index is 30. Otherwise it throws
     * TdomContentEndException for an exhausted iterator, or TdomContentException naming the head,
     * without calling next.
     */
    static Element_divisions semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        if (head.getTagIndex() == TAG_INDEX) return (Element_divisions) it.next();
        throw new TdomContentException(null, head.getName());
    }

    /**
     * Hands this exact type to the visitor so that its matching overload runs.
     */
    public void host(Visitor v) { v.visit(this); }

    public void identify(BaseMatcher m) { m.action(this); }

    /**
     * Couples the name divisions with this class for TypedDTD.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_divisions.class);
    }
}
