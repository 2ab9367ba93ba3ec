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
 * This is a <code>musicxml</code> element.
 * <p>
 * Element content mechanism: <b>explicitly empty</b>
 * <p>
 */
@User
public class Element_f
        extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher>
{


    // ======================================================================
    // CLASS FIELDS

    public static final int TAG_INDEX = 12;


    // ======================================================================
    // CONSTRUCTORS and ASSOCIATED


    // ----------------------------------------------------------------------
    // --- NAME ---

    public static final String TAG_NAME = "f";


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
    private static TypedContent.ParsingConstructor<? extends Element_f, Element, Extension, TdomAttributeException> parseClosure;

    private static TypedContent.DecodingConstructor<? extends Element_f, Extension, TdomAttributeException> decodeClosure;


    // --- basic constructors ---
    // ----------------------------------------------------------------------

    public Element_f()
    {
        // An explicitly empty element, with no content list and only its name.
        super(name /* no attributes */);
        this.set();
    }


    /* construct from XML */
    private Element_f(org.w3c.dom.Element element, Extension extension, TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        // Apart from the base constructor, nothing is read from the DOM node, since the element
        // has no content.
        super(element);
        if (parseListener != null) parseListener.element(this);
    }


    /* construct from ContentMapping */
    /* call this only from ContentMapping : extracts the Node from the mapping */
    Element_f(ContentMapping mapping, Extension extension, TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        // Only reached through ContentMapping, which holds the DOM node this delegates to.
        this(Element.extractElement(mapping), extension, parseListener);
    }


    /**
     * private semi-parsing constructor. Does NOT call a listener.
     */
    @SafeVarargs
    private Element_f(TypedAttribute.__PreAtts pre,
            TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        // This path calls no listener.
        super(name /* no attributes */);
        // The given substantials must amount to empty content. This call is the only source of the
        // declared TdomContentException.
        this.semiparseEmpty(content);
        this.set();
    }


    /** properties setting: called by the constructors, idempotent */
    public void set()
    {}


    @SemiparsingConstructor
    @SafeVarargs
    public Element_f(@Opt Attributes attributes,
            TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        // Attributes are optional here, and null skips initialisation.
        this(TypedAttribute.__preAtts, content);
        if (attributes != null) {
            initAttrsSafe(null, null, attributes);
        }
    }


    @SafeVarargs
    public Element_f(TypedSubstantial<Extension>... content)
            throws TdomContentException
    {
        // Same as the attribute-taking form, with no attributes.
        this(TypedAttribute.__preAtts, content);
    }


    // ======================================================================
    // EMIT/ENCODE

    /**
     * writes XML <em>without</em> the element-delimiters
     */
    @Override
    public final void encode(EncodingOutputStream stream, Extension extension) throws IOException
    {}


    // ======================================================================
    // DECODE

    /**
     * Decodes a new instance of <code>Element_f</code> from the (unpacked) <code>DecodingInputStream</code>, using the
     * typetable <code>extension</code>.
     */
    static Element_f decode(DecodingInputStream stream, Extension extension)
            throws TdomAttributeException, IOException, TdomContentException
    {
        // Nothing is read from the stream, matching encode, which writes nothing for this element.
        return new Element_f();
    }


    // ======================================================================
    // INHERITED FROM <? extends Element<Element_f>>

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into)
    {}


    // ======================================================================
    // INHERITED FROM Element

    /**
     * returns Element_f.TAG_INDEX
     */
    @Override
    public final int getTagIndex()
    {
        // lookahead and semiparse on iterators compare against this value before casting, so it
        // has to stay distinct from every other element's index.
        return Element_f.TAG_INDEX;
    }


    // ======================================================================
    // METHODS

    // ------------------------------------------------------------
    // --- parsing ---

    /**
     * Parses a new instance of <code>Element_f</code> from the sub-document under the <code>element</code> node.
     */
    static Element_f parse(
            org.w3c.dom.Element element,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        return new Element_f(element, extension, parseListener);
    }


    /**
     * Parses a new instance of <code>Element_f</code> from a ContentMapping.
     */
    static Element_f parse(
            ContentMapping mapping,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException
    {
        return new Element_f(mapping, extension, parseListener);
    }


    // ------------------------------------------------------------
    // --- <? extends Element<Element>> ---

    static TypedContent.ParsingConstructor<? extends Element_f, Element, Extension, TdomAttributeException> getParseClosure()
    {
        if (parseClosure == null) {
            // Both entry points, ContentMapping and SAX stream, route to the matching static parse
            // overload.
            parseClosure = new TypedContent.ParsingConstructor<Element_f, Element, Extension, TdomAttributeException>()
            {


                @Override
                public Element_f newInstance(
                        ContentMapping mapping,
                        Extension extension,
                        TypedNode.ParseListener<Element> parseListener)
                        throws TdomAttributeException, TdomContentException
                {
                    return Element_f.parse(mapping, extension, parseListener);
                }


                @Override
                public Element_f newInstance(
                        SAXEventStream stream,
                        Extension extension,
                        TypedNode.ParseListener<Element> parseListener)
                        throws TdomAttributeException, TdomContentException, TdomXmlException
                {
                    return Element_f.parse(stream, extension, parseListener);
                }
            };
        }
        return parseClosure;
    }


    static TypedContent.DecodingConstructor<? extends Element_f, Extension, TdomAttributeException> getDecodeClosure()
    {
        if (decodeClosure == null) {
            // Decoding takes no listener, unlike the parse closure.
            decodeClosure = new TypedContent.DecodingConstructor<Element_f, Extension, TdomAttributeException>()
            {


                @Override
                public Element_f newInstance(
                        DecodingInputStream stream,
                        Extension extension)
                        throws TdomAttributeException, IOException, TdomContentException
                {
                    return Element_f.decode(stream, extension);
                }
            };
        }
        return decodeClosure;
    }


    /**
     * obtains zero or more consecutive subdocuments of type <code>Element_f</code> parses them completely and returns
     * them as an array (of length 0 up to <code>n</code>). may parse beyond the required elements to perform a
     * lookahead.
     */
    static Element_f[]
            parseStar(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_f> parsed = new ArrayList<Element_f>();
        // Stops at the first sibling that is not f. No match gives a zero-length array, never
        // null.
        while (Element_f.lookahead(stream, extension, false /* don't forbid */)) {
            parsed.add(Element_f.parse(stream, extension, parseListener));
        }
        return parsed.toArray(new Element_f[parsed.size()]);
    }


    /**
     * obtains one or more consecutive subdocuments of type <code>Element_f</code> parses them completely and returns
     * them as an array (of length 1 up to <code>n</code>). may parse beyond the required elements to perform a
     * lookahead.
     */
    static Element_f[]
            parsePlus(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_f> parsed = new ArrayList<Element_f>();
        do {
            // The first element is parsed without lookahead, so a missing one surfaces as an
            // exception from parse rather than an empty result.
            parsed.add(Element_f.parse(stream, extension, parseListener));
        } while (Element_f.lookahead(stream, extension, false /* don't forbid */));
        return parsed.toArray(new Element_f[parsed.size()]);
    }


    /**
     * obtains one optional subdocument of type <code>Element_f</code> parses it completely and returns it (or null if
     * there is none). may parse beyond the required elements to perform a lookahead.
     */
    static Element_f
            parseOptional(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> parseListener)
                    throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        // Returns null, not an empty instance, when the next start tag is something else.
        return (Element_f.lookahead(stream, extension, false /* don't forbid */))
                ? Element_f.parse(stream, extension, parseListener)
                : null;
    }


    static boolean lookahead(SAXEventStream stream, Extension extension, boolean forbid)
    {
        // Only the element name is compared. The start tag must stay unread, because parse matches
        // it again afterwards.
        if (stream.lookaheadStartElement(Element_f.name)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parses a new instance of <code>Element_f</code> from a SAX stream.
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
    public static Element_f parse(
            SAXEventStream stream,
            Extension extension,
            TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {

        stream.getLocation();

        // --- Match the start-element, including attributes ---
        matchStartElement(stream, Element_f.name);

        // --- Extract and store the preceding ethereals, if any ---
        List precedingEthereals = extractEthereals(stream);

        // --- Match the end-element ---
        stream.getLocation();
        // Nothing but the ethereals is read between the start and end tags, since the element has
        // no content.
        matchEndElement(stream, Element_f.name);

        // --- Create the instance ---
        Element_f result = new Element_f();

        // --- Add preceding ethereals and trailing ethereals, if any ---
        if (! precedingEthereals.isEmpty()) {
            // Ethereals extracted after the start tag are attached before the listener runs.
            result.getPrecedingEthereals().addAll(precedingEthereals);
        }
        // Ethereals found after the end tag are kept as this element's trailing ethereals.
        List trailingEthereals = extractEthereals(stream);
        if (! trailingEthereals.isEmpty()) {
            result.getEtherealContainer().getTrailingEthereals().addAll(trailingEthereals);
        }

        // --- Call the listener ---
        if (parseListener != null) {
            // Called last, once the ethereals are attached. With no children, this is the only
            // listener call for the element.
            parseListener.element(result);
        }

        // --- Return the instance ---
        return result;

    }


    /** semi-parses zero or more subdocuments of type <code>Element_f</code> */
    static Element_f[] semiparseStar(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_f> parsed = new ArrayList<Element_f>();
        // Semi-parsing consumes already built elements from the iterator; an empty or non-matching
        // iterator gives a zero-length array.
        while (Element_f.lookahead(iter, false /* don't forbid */)) {
            parsed.add(Element_f.semiparse(iter));
        }
        return parsed.toArray(new Element_f[parsed.size()]);
    }


    /** semi-parses one or more subdocuments of type <code>Element_f</code> */
    static Element_f[] semiparsePlus(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_f> parsed = new ArrayList<Element_f>();
        do {
            // The first item is taken unconditionally, so an empty iterator throws
            // TdomContentEndException and a different element throws TdomContentException.
            parsed.add(Element_f.semiparse(iter));
        } while (Element_f.lookahead(iter, false /* don't forbid */));
        return parsed.toArray(new Element_f[parsed.size()]);
    }


    /** semi-parses one optional subdocument of type <code>Element_f</code> or returns null */
    @Opt
    static Element_f semiparseOptional(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        return (Element_f.lookahead(iter, false /* don't forbid */))
                ? Element_f.semiparse(iter)
                : null;
    }


    static boolean lookahead(LookaheadIterator<? extends Element> iter, boolean forbid)
    {
        // hasNext is checked first because lookahead(0) needs an element to peek at.
        if (iter.hasNext() && iter.lookahead(0).getTagIndex() == Element_f.TAG_INDEX) {
            return true;
        } else {
            return false;
        }
    }


    static Element_f semiparse(LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        if (!iter.hasNext()) {
            // The iterator ran out where an element was required.
            throw new TdomContentEndException(null);
        } else {
            Element tmp = iter.lookahead(0);
            if (tmp.getTagIndex() == Element_f.TAG_INDEX) {
                // The cast relies on TAG_INDEX matching only Element_f instances.
                return (Element_f)iter.next();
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

    public final Element_f checkRequiredAttrs()
    {
        // f declares no attributes, so there is nothing to check.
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
        return new TypedDTD.ElementInfo(Element_f.name, Element_f.class);
    }

}
