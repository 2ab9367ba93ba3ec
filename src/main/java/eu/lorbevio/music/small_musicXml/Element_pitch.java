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
 * <b>&lt;!ELEMENT</b> pitch (step, alter?, octave)>
 * </code>
 * </pre>
 */
@User
public class Element_pitch extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /** Internal numeric ID for the element within its DTD module */
    public static final int TAG_INDEX = 54;

    Element_step elem_1_step;

    /**
     * Optional child; null means the alter element is absent. hasElem_1_alter, encode and
     * __dumpElementSnapshot all test for null.
     */
    Element_alter elem_1_alter;

    Element_octave elem_1_octave;

    public static final String TAG_NAME = "pitch";

    final static String namespaceURI = "";

    final static String prefix = "";

    final static String localName = "";

    static public final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Full constructor, requiring an instance of each subelement type in the
     * same number and order as in the element's content model.
     *
     * @see User
     */
    public Element_pitch(Element_step pElem_1_step, Element_alter pElem_1_alter,
            Element_octave pElem_1_octave) {
        super(name);
        set(pElem_1_step, pElem_1_alter, pElem_1_octave);
    }

    /**
     * Parsing constructor. Not intended for direct usage by the user, only
     * referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     */
    private Element_pitch(org.w3c.dom.Element domelement, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        super(domelement);
        // Each particle of (step, alter?, octave) has its own slot in the mapping, in model order.
        // The optional alter always consumes slot 1, present or not, so octave is always read from
        // slot 2. Skipping the increment for a missing alter would shift octave onto the wrong
        // slot.
        int index = 0;
        // The DOM content is mapped against the DTD model before any child is read.
        ContentMapping mapping = DTD.dtd.parseContent(domelement);
        this.elem_1_step = Element_step.parse(mapping.getElem(index++),
                extension, listener);
        this.elem_1_alter = TypedElement.parseOptional(
                Element_alter.getParseClosure(), mapping.getElem(index++),
                extension, listener);
        this.elem_1_octave = Element_octave.parse(mapping.getElem(index++),
                extension, listener);
        if (listener != null) listener.element(this);
    }

    /**
     * Parsing constructor. Not intended for direct usage by the user, only
     * referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     */
    Element_pitch(ContentMapping mapping, Extension ext, ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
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
    private Element_pitch(TypedAttribute.__PreAtts _pre_atts, Element... content)
            throws TdomContentException {
        super(name);
        // Children are consumed strictly in model order from one iterator. For example, (step,
        // octave) gives a null alter because the lookahead sees octave. (step, alter, octave,
        // step) fails at the trailing step.
        LookaheadIterator<Element> nodes = new LookaheadIterator<>(content);
        set(Element_step.semiparse(nodes), Element_alter.semiparseOptional(nodes),
                Element_octave.semiparse(nodes));
        // Any node left after octave is surplus content. The exception names the first such node,
        // and the rest are not inspected.
        if (nodes.hasNext())
            throw new TdomContentException(null, nodes.next().getName());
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
    public Element_pitch(@Opt Attributes atts, Element... content)
            throws TdomContentException {
        // Content is built with attributes untouched. Attributes are set only when atts is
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
    public Element_pitch(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content); // explicitly not calling initAttr* methods
    }

    /**
     * Content setter, setting all owned content of this object.
     */
    public void set(Element_step pElem_1_step, Element_alter pElem_1_alter,
            Element_octave pElem_1_octave) {
        // Step and octave are required by the model and pass through checkStrict. Alter is
        // optional and is stored as given, with null meaning absent.
        this.elem_1_step = checkStrict("elem_1_step", pElem_1_step);
        this.elem_1_alter = pElem_1_alter;
        this.elem_1_octave = checkStrict("elem_1_octave", pElem_1_octave);
    }

    /** {@inheritDoc} */
    @Override
    public final void encode(EncodingOutputStream _auxstrm,
            Extension extension) throws IOException {
        // The write order step, alter, octave must stay identical to the read order in decode,
        // which reads the same three positions back in sequence.
        elem_1_step.encode(false, _auxstrm, extension);
        // The alter is written through encodeOptional and read back through decodeOptional in
        // decode. The two calls form a pair and must be changed together.
        encodeOptional(false, elem_1_alter, _auxstrm, extension);
        elem_1_octave.encode(false, _auxstrm, extension);
    }

    /**
     * Inverse of encode: reads step, optional alter and octave in that order. It builds the node
     * through the full constructor, so the same checks as in set apply.
     */
    static Element_pitch decode(DecodingInputStream _auxstrm, Extension extension)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_pitch(Element_step.decode(_auxstrm, extension),
                decodeOptional(Element_alter.getDecodeClosure(), _auxstrm, extension),
                Element_octave.decode(_auxstrm, extension));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> target) {
        // Snapshot lists children in document order: two entries without an alter, three with one.
        target.add(elem_1_step);
        if (elem_1_alter != null) target.add(elem_1_alter);
        target.add(elem_1_octave);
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

    @User public Element_step getElem_1_step() {
        return this.elem_1_step;
    }

    /**
     * Returns the previous child; the new one passes the same checkStrict as in set.
     */
    @User public Element_step setElem_1_step(Element_step newElem_1_step) {
        Element_step old = this.getElem_1_step();
        this.elem_1_step = checkStrict("newElem_1_step", newElem_1_step);
        return old;
    }

    @User public boolean hasElem_1_alter() {
        return (this.elem_1_alter != null);
    }

    @User @Opt
    public Element_alter getElem_1_alter() {
        return this.elem_1_alter;
    }

    @User public Element_alter setElem_1_alter(@Opt Element_alter newElem_1_alter) {
        Element_alter old = this.getElem_1_alter();
        this.elem_1_alter = checkStrict("newElem_1_alter", newElem_1_alter);
        return old;
    }

    @User public Element_octave getElem_1_octave() {
        return this.elem_1_octave;
    }

    @User public Element_octave setElem_1_octave(Element_octave newElem_1_octave) {
        Element_octave old = this.getElem_1_octave();
        this.elem_1_octave = checkStrict("newElem_1_octave", newElem_1_octave);
        return old;
    }

    /**
     * Parsing wrapper method. Calls the parsing constructor for a new
     * <code>Element_pitch</code> object, passing on its return value. Not
     * intended for direct usage by the user, only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     * @param domelement
     *        DOM element to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @param listener 
     *        A callback for notifying the parsed object. May be null.
     * @return Parsed object
     */
    static Element_pitch parse(org.w3c.dom.Element domelement, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        return new Element_pitch(domelement, extension, listener);
    }

    /**
     * Parsing wrapper method. Calls the parsing constructor for a new
     * <code>Element_pitch</code> object, passing on its return value. Not
     * intended for direct usage by the user, only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     * @param mapping
     *        ContentMapping node to be parsed from
     * @param ext
     *        Application specific Extension object. May be null.
     * @param listener 
     *        An optional callback for notifying the parsed object
     */
    static Element_pitch parse(ContentMapping mapping, Extension ext,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
        return new Element_pitch(mapping, ext, listener);
    }

    /**
     * Lazily created closure over the static parsing methods of
     * <code>Element_pitch</code>.
     * 
     * @see #getParseClosure()
     */
    private static TypedContent.ParsingConstructor<? extends Element_pitch, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_pitch, Element, Extension, TdomAttributeException> getParseClosure() {
        // Created on the first call and kept in a static field; later calls return the same
        // instance.
        if (parseClosure == null) {
            // Routes both input forms, ContentMapping and SAXEventStream, to the matching static
            // parse.
            parseClosure = new TypedContent.ParsingConstructor<>() {
                @Override
                public Element_pitch newInstance(ContentMapping mapping,
                        Extension extension,
                        ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException {
                    return Element_pitch.parse(mapping, extension, listener);
                }

                @Override
                public Element_pitch newInstance(SAXEventStream stream,
                        Extension extension,
                        ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_pitch.parse(stream, extension, listener);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_pitch, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_pitch, Extension, TdomAttributeException> getDecodeClosure() {
        // Same caching as parseClosure, for decoding.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<>() {
                @Override
                public Element_pitch newInstance(DecodingInputStream auxstrm,
                        Extension extension)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_pitch.decode(auxstrm, extension);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Parsing list method. Parses any number of consecutive
     * <code>Element_pitch</code> objects.
     */
    static Element_pitch[] parseStar(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        ArrayList<Element_pitch> children = new ArrayList<>();
        // Zero matches give an empty array, never null.
        while (lookahead(events, extension, false))
            children.add(parse(events, extension, listener));
        return children.toArray(new Element_pitch[children.size()]);
    }

    /**
     * Parsing list method. Repeatedly parses a <code>Element_pitch</code> object,
     * returning all those from a "at-least-one" content sequence
     * collected into an Element_pitch array.
     *
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @return the parsed Element_pitch objects (count>=1) as Element_pitch[]
     */
    static Element_pitch[] parsePlus(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        ArrayList<Element_pitch> children = new ArrayList<>();
        // The first element is parsed without lookahead, so a missing pitch fails inside parse. A
        // returned array always holds at least one element.
        do {
            children.add(parse(events, extension, listener));
        } while (lookahead(events, extension, false));
        return children.toArray(new Element_pitch[children.size()]);
    }

    /**
     * Optional parsing method. Parses a <code>Element_pitch</code> object if one
     * comes next, otherwise returns <code>null</code>.
     *
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @return the parsed Element_pitch object, or <code>null</code>
     */
    static Element_pitch parseOptional(SAXEventStream events, Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Returns null when the next start tag is not pitch.
        if (lookahead(events, extension, false))
            return parse(events, extension, listener);
        else return null;
    }

    /**
     * Lookahead evaluation method. Evaluates from the current position in the
     * event stream whether there comes an element that can be parsed as a
     * <code>Element_pitch</code> object.
     *
     * @see Visitor#visit(Element_pitch)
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
     * Parsing method. Tries to parse a <code>Element_pitch</code> object from
     * current position in <code>events</code>. If successful, the current
     * position is moved to directly behind the parsed object.
     * 
     * Not intended for direct usage by the user,
     * only referenced as parsing method.
     *
     * @see Visitor#visit(Element_pitch)
     * @param events
     *        <code>SAXEventStream</code> to be parsed from
     * @param extension
     *        Application specific Extension object. May be null.
     * @param listener 
     *        A callback for notifying the parsed object. May be null.
     * @return The parsed <code>Element_pitch</code> object.
     */
    public static Element_pitch parse(SAXEventStream events,
            Extension extension,
            ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        events.getLocation();
        matchStartElement(events, name);

        List<TypedSubstantial<Extension>> ethers_0 = null;

        // Ethereals directly after the start tag, before step, are collected here. They are later
        // attached as this node's preceding ethereals.
        ethers_0 = extractEthereals(events);
        // Children are parsed in model order. Alter uses parseOptional and yields null when the
        // next element is not alter.
        final Element_step elem_1_step = Element_step.parse(events, extension,
                listener);
        final Element_alter elem_1_alter = Element_alter.parseOptional(events,
                extension, listener);
        final Element_octave elem_1_octave = Element_octave.parse(events,
                extension, listener);

        events.getLocation();
        matchEndElement(events, name);

        // The node is built only after the end tag has matched. The listener, already handed to
        // each child parse, is told of this node last and only for a complete element.
        Element_pitch domNode = new Element_pitch(elem_1_step, elem_1_alter, elem_1_octave);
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

    static Element_pitch[] semiparseStar(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        ArrayList<Element_pitch> children = new ArrayList<>();
        // Zero matching nodes give an empty array.
        while (lookahead(nodes, false))
            children.add(semiparse(nodes));
        return children.toArray(new Element_pitch[children.size()]);
    }

    static Element_pitch[] semiparsePlus(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        ArrayList<Element_pitch> children = new ArrayList<>();
        // The first node is taken without lookahead, so an empty or mismatching iterator throws
        // rather than returning an empty array.
        do {
            children.add(semiparse(nodes));
        } while (lookahead(nodes, false));
        return children.toArray(new Element_pitch[children.size()]);
    }

    /**
     * Returns null when no node is left or the next one is not pitch.
     */
    static @Opt Element_pitch semiparseOptional(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        if (lookahead(nodes, false)) return semiparse(nodes);
        else return null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> nodes,
            boolean requireExplicitStartTag) {
        // Semiparsing matches on TAG_INDEX, not on the name. An exhausted iterator yields false,
        // and requireExplicitStartTag is ignored.
        return nodes.hasNext() && nodes.lookahead(0).getTagIndex() == Element_pitch.TAG_INDEX;
    }

    static Element_pitch semiparse(LookaheadIterator<? extends Element> nodes)
            throws TdomContentException {
        // An exhausted iterator gives TdomContentEndException. A different element gives
        // TdomContentException with its name. next() is called only on a match.
        if (!nodes.hasNext()) throw new TdomContentEndException(null);
        Element next = nodes.lookahead(0);
        if (next.getTagIndex() == Element_pitch.TAG_INDEX)
            return (Element_pitch) nodes.next();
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
    public final Element_pitch checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_pitch.class);
    }
}
