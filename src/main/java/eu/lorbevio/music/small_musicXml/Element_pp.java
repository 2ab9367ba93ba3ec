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
 * Implementation for element
 * </p>
 * 
 * <pre>
 * <code>
 * <b>&lt;!ELEMENT</b> pp EMPTY>
 * </code>
 * </pre>
 */
@User
public class Element_pp extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /** Internal numeric ID for the element within its DTD module */
    public static final int TAG_INDEX = 7;

    public static final String TAG_NAME = "pp";

    final static String namespaceURI = "";

    final static String prefix = "";

    final static String localName = "";

    static public final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Full constructor; the element has empty content.
     *
     * @see User
     */
    public Element_pp() {
        super(name);
        set();
    }

    /**
     * Parsing constructor. Not intended for direct usage by the user, only
     * referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     */
    private Element_pp(org.w3c.dom.Element domelement, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        // The DOM form reads no children, because the EMPTY model leaves nothing to map.
        super(domelement);
        if (listener != null) listener.element(this);
    }

    /**
     * Parsing constructor. Not intended for direct usage by the user, only
     * referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     */
    Element_pp(ContentMapping mapping, Extension ext, ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        // Extracts the DOM element from the mapping and hands it to the DOM constructor, which
        // reads no content.
        this(TypedNode.extractElement(mapping), ext, listener);
    }

    /**
     * Internal constructor for semiparsing. Intended for use by the extension
     * mechanism, not by the user.
     * 
     * @param _pre_atts
     *        Attribute access data structure, boldly named as a warning it does not belong to the API.
     * @param content
     *        content to be parsed
     */
    @SafeVarargs
    private Element_pp(TypedAttribute.__PreAtts _pre_atts, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        // The model is EMPTY, so the content array goes to semiparseEmpty instead of a child
        // iterator, and there are no fields to set.
        semiparseEmpty(content);
        set();
    }

    /**
     * Semiparsing constructor. Intended for use by the user to direct semiparsing
     * mechanism.
     * 
     * @param atts
     *        attributes object. May be <code><b>null</b></code>.
     *        <code>(Attributes)null</code> is interpreted as DTD defaulting,
     *        <code>(Attributes)new Attributes()</code> as explicit "no attributes"
     * @param content
     *        node array contents (appropriate subsequence of
     *        content model)
     * @throws TdomContentException
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_pp(@Opt Attributes atts, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        // Content is checked with attributes untouched. Attributes are set only when atts is
        // non-null, so null leaves what the delegated constructor set.
        this(TypedAttribute.__preAtts, content); // explicitly not calling initAttr* methods
        if (atts != null) {
            this.initAttrsSafe(null, null, atts);
        }
    }

    /**
     * Semiparsing constructor, with defaulting set for attributes. Intended
     * for use by the user to direct semiparsing mechanism.
     * 
     * @param content
     *        node array contents (appropriate subsequence of
     *        content model)
     * @throws TdomContentException
     */
    @SafeVarargs
    public Element_pp(TypedSubstantial<Extension>... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content); // explicitly not calling initAttr* methods
    }

    /**
     * Content setter, setting all owned content of this object.
     */
    public void set() {
    }

    /** {@inheritDoc} */
    @Override
    public final void encode(EncodingOutputStream _auxstrm,
            Extension extension) throws IOException {
    }

    /**
     * Reads nothing from the stream, mirroring encode, which writes nothing. Giving this element
     * content would require changing both together.
     */
    static Element_pp decode(DecodingInputStream _auxstrm, Extension extension)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_pp();
    }

    /**
     * There are no children, so the snapshot adds nothing to target.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> target) {
    }

    /**
     * @see TypedNode#getTagIndex()
     */
    @Override
    public final int getTagIndex() {
        // The semiparse lookahead compares against this value, so it must differ from every other
        // element's index in this DTD module.
        return TAG_INDEX;
    }

    /**
     * Parsing wrapper method. Calls the parsing constructor for a new
     * <code>Element_pp</code> object, passing on its return value. Not
     * intended for direct usage by the user, only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     * @param domelement
     *        DOM element to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @param listener 
     *        A callback for notifying the parsed object. May be null.
     * @return Parsed object
     */
    static Element_pp parse(org.w3c.dom.Element domelement, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        return new Element_pp(domelement, extension, listener);
    }

    /**
     * Parsing wrapper method. Calls the parsing constructor for a new
     * <code>Element_pp</code> object, passing on its return value. Not
     * intended for direct usage by the user, only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     * @param mapping
     *        ContentMapping node to be parsed from
     * @param ext
     *        Application specific Extension object. May be null.
     * @param listener 
     *        An optional callback for notifying the parsed object
     */
    static Element_pp parse(ContentMapping mapping, Extension ext,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        return new Element_pp(mapping, ext, listener);
    }

    /**
     * Lazily created closure over the static parsing methods of
     * <code>Element_pp</code>.
     * 
     * @see #getParseClosure()
     */
    private static TypedContent.ParsingConstructor<? extends Element_pp, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_pp, Element, Extension, TdomAttributeException> getParseClosure() {
        // Created on the first call and kept in a static field; later calls return the same
        // instance.
        if (parseClosure == null) {
            // Routes both input forms, ContentMapping and SAXEventStream, to the matching static
            // parse.
            parseClosure = new TypedContent.ParsingConstructor<>() {
                @Override
                public Element_pp newInstance(ContentMapping mapping,
                        Extension extension,
                        ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException {
                    return Element_pp.parse(mapping, extension, listener);
                }

                @Override
                public Element_pp newInstance(SAXEventStream stream,
                        Extension extension,
                        ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_pp.parse(stream, extension, listener);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_pp, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_pp, Extension, TdomAttributeException> getDecodeClosure() {
        // Same caching as parseClosure, for decoding.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<>() {
                @Override
                public Element_pp newInstance(DecodingInputStream auxstrm,
                        Extension extension)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_pp.decode(auxstrm, extension);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Parsing list method. Parses any number of consecutive
     * <code>Element_pp</code> objects.
     */
    static Element_pp[] parseStar(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        ArrayList<Element_pp> children = new ArrayList<>();
        // Zero matches give an empty array, never null.
        while (lookahead(events, extension, false))
            children.add(parse(events, extension, listener));
        return children.toArray(new Element_pp[children.size()]);
    }

    /**
     * Parsing list method. Repeatedly parses a <code>Element_pp</code> object,
     * returning all those from a "at-least-one" content sequence
     * collected into an Element_pp array.
     *
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @return the parsed Element_pp objects (count>=1) as Element_pp[]
     */
    static Element_pp[] parsePlus(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        ArrayList<Element_pp> children = new ArrayList<>();
        // The first element is parsed without lookahead, so a missing pp fails inside parse. A
        // returned array always holds at least one element.
        do {
            children.add(parse(events, extension, listener));
        } while (lookahead(events, extension, false));
        return children.toArray(new Element_pp[children.size()]);
    }

    /**
     * Optional parsing method. Parses a <code>Element_pp</code> object if one
     * comes next, otherwise returns <code>null</code>.
     *
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @return the parsed Element_pp object, or <code>null</code>
     */
    static Element_pp parseOptional(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Returns null when the next start tag is not pp.
        if (lookahead(events, extension, false))
            return parse(events, extension, listener);
        else return null;
    }

    /**
     * Lookahead evaluation method. Evaluates from the current position in the
     * event stream whether there comes an element that can be parsed as a
     * <code>Element_pp</code> object.
     *
     * @see Visitor#visit(Element_pp)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @return <code>true</code>, iff a successful parse would start with the
     *         current position of <code>events</code>.
     */
    static boolean lookahead(SAXEventStream events, Extension extension,
            boolean requireExplicitStartTag) {
        // Decides on the start-tag name alone; extension and requireExplicitStartTag are not
        // consulted.
        if (events.lookaheadStartElement(name)) return true;
        return false;
    }

    /**
     * Parsing method. Tries to parse a <code>Element_pp</code> object from
     * current position in <code>events</code>. If successful, the current
     * position is moved to directly behind the parsed object.
     * 
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pp)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @param listener 
     *        A callback for notifying the parsed object. May be null.
     * @return The parsed <code>Element_pp</code> object.
     */
    public static Element_pp parse(SAXEventStream events,
            Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        events.getLocation();
        matchStartElement(events, name);

        List<TypedSubstantial<Extension>> ethers_0 = null;

        // No child parse follows the start tag. After any ethereals, the next event must be the
        // end tag for matchEndElement to succeed.
        ethers_0 = extractEthereals(events);

        events.getLocation();
        matchEndElement(events, name);

        // The node is built only after the end tag has matched, so the listener sees only complete
        // elements.
        Element_pp domNode = new Element_pp();
        // Ethereals between the start and end tag become preceding ethereals, the only inner
        // content this element keeps.
        if (!ethers_0.isEmpty()) {
            domNode.getPrecedingEthereals().addAll(ethers_0);
        }
        // Ethereals after the end tag are attached to this node as trailing ethereals, not to the
        // following sibling.
        List<TypedSubstantial<Extension>> ethers_1 = extractEthereals(events);
        if (!ethers_1.isEmpty()) {
            domNode.getEtherealContainer().getTrailingEthereals().addAll(ethers_1);
        }
        // The listener is optional; null skips notification.
        if (listener != null) listener.element(domNode);
        return domNode;
    }

    static Element_pp[] semiparseStar(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        ArrayList<Element_pp> children = new ArrayList<>();
        // Zero matching nodes give an empty array.
        while (lookahead(nodes, false))
            children.add(semiparse(nodes));
        return children.toArray(new Element_pp[children.size()]);
    }

    static Element_pp[] semiparsePlus(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        ArrayList<Element_pp> children = new ArrayList<>();
        // The first node is taken without lookahead, so an empty or mismatching iterator throws
        // rather than returning an empty array.
        do {
            children.add(semiparse(nodes));
        } while (lookahead(nodes, false));
        return children.toArray(new Element_pp[children.size()]);
    }

    /**
     * Returns null when no node is left or the next one is not pp.
     */
    static @Opt Element_pp semiparseOptional(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        if (lookahead(nodes, false)) return semiparse(nodes);
        else return null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> nodes,
            boolean requireExplicitStartTag) {
        // Semiparsing matches on TAG_INDEX, not on the name. An exhausted iterator yields false,
        // and requireExplicitStartTag is ignored.
        return nodes.hasNext() && nodes.lookahead(0).getTagIndex() == Element_pp.TAG_INDEX;
    }

    static Element_pp semiparse(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        // An exhausted iterator gives TdomContentEndException. A different element gives
        // TdomContentException with its name. next() is called only on a match.
        if (!nodes.hasNext()) throw new TdomContentEndException(null);
        Element next = nodes.lookahead(0);
        if (next.getTagIndex() == Element_pp.TAG_INDEX)
            return (Element_pp) nodes.next();
        else throw new TdomContentException(null, next.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void host(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void identify(BaseMatcher _dispatch) {
        _dispatch.action(this);
    }

    /**
     * Nothing is checked here; returning this allows chaining.
     */
    public final Element_pp checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_pp.class);
    }
}
