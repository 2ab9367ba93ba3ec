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

/**
 * This is a <code>musicxml</code> element.
 * <p>
 * Element content mechanism: <b>PCDATA mixed content</b>
 * <p>
 */
@User
public class Element_duration
        extends Element
        implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher>
{


    // ======================================================================
    // CLASS FIELDS

    public static final int TAG_INDEX = 63;


    /**
     * Factory for {@link Element.UnmixedContent} instances
     */
    private static class ContentFactory
            extends TypedElement.MixedContentFactory<
            /* content       */ Element.UnmixedContent, Element, Extension, TdomAttributeException>
    {


        private static final ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures =
                new ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>>();

        private static final ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures =
                new ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>>();


        ContentFactory()
        {
            super(false);
        }


        /**
         * Each run of character data becomes one UnmixedContent item, and this is the only kind of
         * item the content list holds.
         */
        @Override
        public Element.UnmixedContent createContent(String text)
        {
            return new Element.UnmixedContent(text);
        }


        /**
         * Content here is character data only, so no child element should reach this method; with
         * assertions off it returns null instead of failing.
         */
        @Override
        public Element.UnmixedContent createContent(int tagIndex, TypedElement any)
        {
            assert false;
            return null;
        }


        @Override
        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(
                int tagIndex)
        {
            return parseClosures.get(tagIndex);
        }


        @Override
        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tagIndex)
        {
            return decodeClosures.get(tagIndex);
        }

    }


    // ======================================================================
    // FIELDS

    @User
    public final CheckedList<Element.UnmixedContent> content = new CheckedList<Element.UnmixedContent>();


    // ======================================================================
    // CONSTRUCTORS and ASSOCIATED

    @User
    public static final Element.UnmixedContent[] EMPTY_CONTENT = new Element.UnmixedContent[] {};


    // ----------------------------------------------------------------------
    // --- NAME ---

    public static final String TAG_NAME = "duration";


    // ----------------------------------------------------------------------
    // --- NAMESPACE and PREFIX ---

    /**
     * The namespaceURI for this class. If the schema has no target namespace, this is an empty string (never null).
     */
    static final String namespaceURI = "";


    /**
     * The prefix for this class.
     */
    static final String prefix = "";


    /**
     * The localName for this class.
     */
    static final String localName = "";


    /**
     * public: name of the element, either as <code>TypedNode.NamespaceName</code> (target namespace empty) or as
     * <code>javax.xml.namespace.QName</code> (otherwise))
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);


    /**
     * Built on the first call to getParseClosure and reused after that; decodeClosure follows the
     * same pattern.
     */
    private static TypedContent.ParsingConstructor<? extends Element_duration, Element, Extension, TdomAttributeException> parseClosure;

    private static TypedContent.DecodingConstructor<? extends Element_duration, Extension, TdomAttributeException> decodeClosure;


    // --- basic constructors ---
    // ----------------------------------------------------------------------

    public Element_duration(Element.UnmixedContent... content)
    {
        // Items keep the order they are passed in; a call with no arguments leaves content empty.
        super(name /* no attributes */);
        this.content.addAll(Arrays.asList(content));
        // set() has an empty body here, but every public constructor still ends with it, so all
        // ways of creating the element finish the same way.
        this.set();
    }


    /* construct from XML */
    private Element_duration(org.w3c.dom.Element element, Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        // The DOM node supplies the name. Its children are then read as mixed content into
        // this.content, with the listener passed down.
        super(element);
        // Parsing for mixed content
        parseMixed(factory(), extension, parseListener, element, this.content);
        if (parseListener != null) parseListener.element(this);
    }


    /* construct from ContentMapping */
    /* call this only from ContentMapping : extracts the Node from the mapping */
    Element_duration(ContentMapping mapping, Extension extension, TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        // Only reached through ContentMapping, which holds the DOM node this delegates to.
        this(Element.extractElement(mapping), extension, parseListener);
    }


    /** convenience constructor */
    @User
    public Element_duration(String string)
    {
        // The whole string is wrapped as a single content item.
        this(new Element.UnmixedContent(string));
    }


    /**
     * private semi-parsing constructor. Does NOT call a listener.
     */
    @SafeVarargs
    private Element_duration(TypedAttribute.__PreAtts pre,
            TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        // Unlike the parsing constructors, this path calls no listener; the shared factory sorts
        // the given substantials into this.content.
        super(name /* no attributes */);
        this.semiparseMixed(factory(), content, this.content);
        this.set();
    }


    /** properties setting: called by the constructors, idempotent */
    public void set()
    {}


    @SemiparsingConstructor
    @SafeVarargs
    public Element_duration(@Opt Attributes attributes,
            TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        // Attributes are optional here, and null skips initialisation; duration declares no
        // attributes of its own.
        this(TypedAttribute.__preAtts, content);
        if (attributes != null) {
            initAttrsSafe(null, null, attributes);
        }
    }


    @SafeVarargs
    public Element_duration(TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        this(TypedAttribute.__preAtts, content);
    }


    /** convenience constructor */
    @User
    public Element_duration()
    {
        // The shared zero-length array gives an element with no content.
        this(EMPTY_CONTENT);
    }


    // ======================================================================
    // EMIT/ENCODE

    /**
     * writes XML <em>without</em> the element-delimiters
     */
    @Override
    public final void encode(EncodingOutputStream stream, Extension extension) throws IOException
    {
        // Only the content list is written, with its item count passed alongside the iterator;
        // there are no attributes to encode.
        encodeMixed(stream, extension, this.content.size(), this.content.iterator());
    }


    // ======================================================================
    // DECODE

    /**
     * Decodes a new instance of <code>Element_duration</code> from the (unpacked) <code>DecodingInputStream</code>,
     * using the typetable <code>extension</code>.
     */
    static Element_duration decode(
            DecodingInputStream stream, Extension extension)
            throws TdomAttributeException, IOException, TdomContentException
    {
        // The decoded items go through the public varargs constructor, so set() runs just as for
        // an instance built in code.
        return new Element_duration(
                decodeMixed(
                        factory(), stream, extension,
                        UnmixedContent.class, -1));
    }


    // ======================================================================
    // INHERITED FROM <? extends Element<Element_duration>>

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into)
    {
        for (UnmixedContent content : this.content) {
            // The snapshot holds the inner substantial, not the UnmixedContent wrapper, to match
            // the TypedSubstantial list type.
            into.add(content.getContent()); // unwrap
        }
    }


    // ======================================================================
    // INHERITED FROM Element

    /**
     * returns Element_duration.TAG_INDEX
     */
    @Override
    public final int getTagIndex()
    {
        // lookahead and semiparse on iterators compare against this value before casting, so it
        // has to stay distinct from every other element's index.
        return Element_duration.TAG_INDEX;
    }


    // ======================================================================
    // INHERITED FROM TypedElement.PCDataContainer

    @Override
    public String getPCData()
    {
        return getPCData(this);
    }


    // ======================================================================
    // METHODS

    // -----------------------------------------------------------------------
    // --- Factory<Element,Extension,TdomAttributeException> ---

    private static ContentFactory factory = null;


    private static ContentFactory factory()
    {
        // Created on first use and kept. The factory's closure lists are static, so one instance
        // serves every element.
        return factory != null ? factory : (factory = new ContentFactory());
    }


    // -----------------------------------------------------------------------
    // --- accessors for properties ---

    /**
     * replaces existing elements/content
     */
    @User
    public void setContent(Element.UnmixedContent... newContent)
    {
        // Clears first. If newContent is null, Arrays.asList throws after the clear and the
        // element is left empty.
        content.clear();
        content.addAll(Arrays.asList(newContent));
    }


    /** get elements/content */
    @Override
    @User
    public List<Element.UnmixedContent> getContent()
    {
        // This is the live field, so changes made through the returned list change the element
        // directly.
        return this.content;
    }


    // ------------------------------------------------------------
    // --- parsing ---

    /**
     * Parses a new instance of <code>Element_duration</code> from the sub-document under the <code>element</code> node.
     */
    static Element_duration parse(
            org.w3c.dom.Element element,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        return new Element_duration(element, extension, parseListener);
    }


    /**
     * Parses a new instance of <code>Element_duration</code> from a ContentMapping.
     */
    static Element_duration parse(
            ContentMapping mapping,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        return new Element_duration(mapping, extension, parseListener);
    }


    // ------------------------------------------------------------
    // --- <? extends Element<Element>> ---

    static TypedContent.ParsingConstructor<? extends Element_duration, Element, Extension, TdomAttributeException> getParseClosure()
    {
        if (parseClosure == null) {
            // Both entry points, ContentMapping and SAX stream, route to the matching static parse
            // overload.
            parseClosure = new TypedContent.ParsingConstructor<Element_duration, Element, Extension, TdomAttributeException>()
            {


                @Override
                public Element_duration newInstance(
                        ContentMapping mapping,
                        Extension extension,
                        TypedNode.ParseListener<Element> parseListener)
                        throws TdomAttributeException, TdomContentException
                {
                    return Element_duration.parse(mapping, extension, parseListener);
                }


                @Override
                public Element_duration newInstance(
                        SAXEventStream stream,
                        Extension extension,
                        TypedNode.ParseListener<Element> parseListener)
                        throws TdomAttributeException, TdomContentException, TdomXmlException
                {
                    return Element_duration.parse(stream, extension, parseListener);
                }
            };
        }
        return parseClosure;
    }


    static TypedContent.DecodingConstructor<? extends Element_duration, Extension, TdomAttributeException> getDecodeClosure()
    {
        if (decodeClosure == null) {
            // Decoding takes no listener, unlike the parse closure.
            decodeClosure = new TypedContent.DecodingConstructor<Element_duration, Extension, TdomAttributeException>()
            {


                @Override
                public Element_duration newInstance(
                        DecodingInputStream stream,
                        Extension extension)
                        throws TdomAttributeException, IOException, TdomContentException
                {
                    return Element_duration.decode(stream, extension);
                }
            };
        }
        return decodeClosure;
    }


    /**
     * obtains zero or more consecutive subdocuments of type <code>Element_duration</code> parses them completely and
     * returns them as an array (of length 0 up to <code>n</code>). may parse beyond the required elements to perform a
     * lookahead.
     */
    static Element_duration[]
            parseStar(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_duration> parsed = new ArrayList<Element_duration>();
        // Stops at the first sibling that is not duration. No match gives a zero-length array,
        // never null.
        while (Element_duration.lookahead(stream, extension, false /* don't forbid */)) {
            parsed.add(Element_duration.parse(stream, extension, parseListener));
        }
        return parsed.toArray(new Element_duration[parsed.size()]);
    }


    /**
     * obtains one or more consecutive subdocuments of type <code>Element_duration</code> parses them completely and
     * returns them as an array (of length 1 up to <code>n</code>). may parse beyond the required elements to perform a
     * lookahead.
     */
    static Element_duration[]
            parsePlus(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_duration> parsed = new ArrayList<Element_duration>();
        do {
            // The first element is parsed without lookahead, so a missing one surfaces as an
            // exception from parse rather than an empty result.
            parsed.add(Element_duration.parse(stream, extension, parseListener));
        } while (Element_duration.lookahead(stream, extension, false /* don't forbid */));
        return parsed.toArray(new Element_duration[parsed.size()]);
    }


    /**
     * obtains one optional subdocument of type <code>Element_duration</code> parses it completely and returns it (or
     * null if there is none). may parse beyond the required elements to perform a lookahead.
     */
    static Element_duration
            parseOptional(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        // Returns null, not an empty instance, when the next start tag is something else.
        return (Element_duration.lookahead(stream, extension, false /* don't forbid */))
                ? Element_duration.parse(stream, extension, parseListener)
                : null;
    }


    static boolean lookahead(SAXEventStream stream, Extension extension, boolean forbid)
    {
        // Only the element name is compared. The start tag must stay unread, because parse matches
        // it again afterwards.
        if (stream.lookaheadStartElement(Element_duration.name)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parses a new instance of <code>Element_duration</code> from a SAX stream.
     *
     * @param stream
     *        the stream
     *
     * @param extension
     *        the extension-table
     *
     * @return
     *        the parsed element
     *
     * @throws TdomAttributeException
     *         at content-error during attribute parsing
     * @throws TdomContentException
     *         at stream-end while trying to read data
     */
    public static Element_duration parse(
            SAXEventStream stream,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {

        stream.getLocation();

        // --- Match the start-element, including attributes ---
        TypedElement.matchStartElement(stream, Element_duration.name);

        // --- Extract and store the preceding ethereals, if any ---
        List precedingEthereals = TypedElement.extractEthereals(stream);

        // --- Content of elements and PCData ---
        Element.UnmixedContent[] parsedContent = TypedElement.parseMixed( factory(), stream, extension, parseListener, Element_duration.EMPTY_CONTENT);

        // --- Match the end-element ---
        stream.getLocation();
        // Content parsing stops before the end tag, and the end tag must carry the same name.
        matchEndElement(stream, Element_duration.name);

        // --- Create the instance ---
        Element_duration result = new Element_duration(parsedContent);

        // --- Add preceding ethereals and trailing ethereals, if any ---
        if (! precedingEthereals.isEmpty()) {
            // Ethereals extracted after the start tag are attached before the listener runs.
            result.getPrecedingEthereals().addAll(precedingEthereals);
        }
        // Ethereals found after the end tag are kept as this element's trailing ethereals.
        List trailingEthereals = TypedElement.extractEthereals(stream);
        if (! trailingEthereals.isEmpty()) {
            result.getEtherealContainer().getTrailingEthereals().addAll(trailingEthereals);
        }

        // --- Call the listener ---
        if (parseListener != null) {
            // Called last, after any children were parsed with the same listener and the ethereals
            // were attached, so it sees the finished element.
            parseListener.element(result);
        }

        // --- Return the instance ---
        return result;

    }


    /** semi-parses zero or more subdocuments of type <code>Element_duration</code> */
    static Element_duration[] semiparseStar(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_duration> parsed = new ArrayList<Element_duration>();
        // Semi-parsing consumes already built elements from the iterator; an empty or non-matching
        // iterator gives a zero-length array.
        while (Element_duration.lookahead(iter, false /* don't forbid */)) {
            parsed.add(Element_duration.semiparse(iter));
        }
        return parsed.toArray(new Element_duration[parsed.size()]);
    }


    /** semi-parses one or more subdocuments of type <code>Element_duration</code> */
    static Element_duration[] semiparsePlus(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_duration> parsed = new ArrayList<Element_duration>();
        do {
            // The first item is taken unconditionally, so an empty iterator throws
            // TdomContentEndException and a different element throws TdomContentException.
            parsed.add(Element_duration.semiparse(iter));
        } while (Element_duration.lookahead(iter, false /* don't forbid */));
        return parsed.toArray(new Element_duration[parsed.size()]);
    }


    /** semi-parses one optional subdocument of type <code>Element_duration</code> or returns null */
    @Opt
    static Element_duration semiparseOptional(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        return (Element_duration.lookahead(iter, false /* don't forbid */))
                ? Element_duration.semiparse(iter)
                : null;
    }


    static boolean lookahead(LookaheadIterator<? extends Element> iter, boolean forbid)
    {
        // hasNext is checked first because lookahead(0) needs an element to peek at.
        if (iter.hasNext() && iter.lookahead(0).getTagIndex() == Element_duration.TAG_INDEX) {
            return true;
        } else {
            return false;
        }
    }


    static Element_duration semiparse(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        if (!iter.hasNext()) {
            // The iterator ran out where an element was required.
            throw new TdomContentEndException(null);
        } else {
            Element tmp = iter.lookahead(0);
            if (tmp.getTagIndex() == Element_duration.TAG_INDEX) {
                // The cast relies on TAG_INDEX matching only Element_duration instances.
                return (Element_duration)iter.next();
            } else {
                // The error names the element actually found.
                throw new TdomContentException(null, tmp.getName());
            }
        }
    }


    // ----------------------------------------------------------------------
    // --- Visitable ---


    @Override
    public void host(Visitor visitor)
    {
        // Double dispatch selects the visitor overload for this type.
        visitor.visit(this);
    }


    // ----------------------------------------------------------------------
    // --- Matchable ---


    @Override
    public void identify(BaseMatcher matcher)
    {
        matcher.action(this);
    }


    // ======================================================================
    // INTERFACE INFO

    public final Element_duration checkRequiredAttrs()
    {
        // duration declares no attributes, so there is nothing to check.
        return this; // no attr-checks needed
    }


    /**
     * <p>
     * retrieve info to build a TypedDTD
     * <p>
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo()
    {
        return new TypedDTD.ElementInfo(Element_duration.name, Element_duration.class);
    }

}
