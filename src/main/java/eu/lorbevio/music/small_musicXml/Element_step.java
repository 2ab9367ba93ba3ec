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
 * Typed element "step" with mixed (character) content and no attributes.
 * <p>
 * Provides parsing, decoding, semi-parsing, and the visitor and matcher
 * hooks for this element type.
 */
@User
public class Element_step
        extends Element
        implements TypedElement.PCDataContainer,
                   Visitable<Visitor>,
                   Matchable<BaseMatcher>
{
    // ------------------- User fields

    public static final int TAG_INDEX = 55;

    /**
     * @see #getContent
     */
    @User
    public final CheckedList<Element.UnmixedContent> content
        = new CheckedList<>();

    // ------------------- Static Infrastructure declarations

    /**
     * @see #getContent
     */
    @User
    public final static UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[] {};

    /**
     * The tag name of this element.
     */
    public final static String TAG_NAME = "step";

    // the following are the namespace, prefix and localname of this
    // element
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";

    /**
     * The qualified name of this element.
     */
    public final static NamespaceName name = new NamespaceName(TAG_NAME);

    // ------------------- Factories for mixed content

    private static class ContentFactory
            extends
            TypedElement.MixedContentFactory<Element.UnmixedContent, Element, Extension, TdomAttributeException>
    {
        ContentFactory()
        {
            super(false);
        }

        @Override
        public UnmixedContent createContent(String pcdata)
        {
            // Each run of character data becomes one UnmixedContent that wraps the text unchanged.
            return new UnmixedContent(pcdata);
        }

        @Override
        public UnmixedContent createContent(int tagIndex, TypedElement element)
        {
            assert false : false;
            return null;
        }

        @Override
        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(
                int index)
        {
            return parseClosures.get(index);
        }

        @Override
        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(
                int index)
        {
            return decodeClosures.get(index);
        }

        private static final ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures
            = new ArrayList<>();

        private static final ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures
            = new ArrayList<>();
    }

    private static ContentFactory factory;

    /**
     * @return a unique (singleton) instance of {@link ContentFactory}.
     */
    private static ContentFactory factory()
    {
        // Created on first use and then shared by every parse, semiparse and decode of this
        // element type.
        if (factory == null)
        {
            factory = new ContentFactory();
        }
        return factory;
    }

    // ------------------- Constructors

    /**
     * Creates an element with the given content.
     *
     * @param vContent
     *        see {@link #setContent}
     */
    public Element_step(UnmixedContent... vContent)
    {
        super(name);
        // Children are kept in argument order. A null array makes Arrays.asList throw
        // NullPointerException before set() runs.
        this.content.addAll(Arrays.asList(vContent));
        set();
    }

    /**
     * Parsing constructor, here as a private factory.
     *
     * @throws TdomContentException
     */
    private Element_step(
        org.w3c.dom.Element tree,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException
    {
        super(tree);
        // The DOM children are converted by the shared factory and appended to content. set() is
        // not called on this path.
        parseMixed(
            factory(),
            extension,
            listener,
            tree,
            this.content);
        if (listener != null) listener.element(this);
    }

    /**
     * Mapping parsing constructor ("map in" / "adoption").
     *
     * @param listener
     */
    Element_step(
        ContentMapping tree,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException
    {
        // The mapping is unwrapped to its DOM element first, so both parsing paths share one
        // conversion.
        this(
            extractElement(tree),
            extension,
            listener);
    }

    /**
     * Constructor for a single PCData item.
     */
    @User
    public Element_step(String pcdata)
    {
        // The call goes to the UnmixedContent varargs constructor, giving an element with exactly
        // one text child.
        this(new UnmixedContent(pcdata));
    }

    /**
     * Semiparsing constructor (also used for intermediate copies while
     * parsing).
     *
     * @throws TdomContentException
     *         if the children do not form valid content
     */
    @SafeVarargs
    private Element_step(
        TypedAttribute.__PreAtts __ignore,
        TypedSubstantial<Extension>... children)
            throws TdomContentException
    {
        super(name);
        // Children are converted into content before set() runs, so set() always sees the final
        // content.
        semiparseMixed(
            factory(),
            children,
            this.content);
        set();
    }

    /**
     * Semiparsing constructor for use by extensions, also taking
     * attributes in form of a SAX Attributes object.
     *
     * @param attributes
     *        the attributes to initialize, or {@code null} to leave them
     *        defaulted
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_step(
        @Opt Attributes attributes,
        TypedSubstantial<Extension>... children)
            throws TdomContentException
    {
        this(
            TypedAttribute.__preAtts,
            children);
        // This element declares no attributes, so the SAX attributes are handed on only when
        // present; null leaves everything defaulted.
        if (attributes != null)
            initAttrsSafe(
                null,
                null,
                attributes);
    }

    /**
     * Semiparsing constructor for use by extensions.
     * <p>
     * The attributes (if any) are left defaulted.
     *
     * @param children
     * @throws TdomContentException
     *         if the children do not form valid content
     */
    @SafeVarargs
    public Element_step(
        TypedSubstantial<Extension>... children)
            throws TdomContentException
    {
        // Passing the marker selects the private constructor; a plain this(children) would resolve
        // back to this same constructor.
        this(
            TypedAttribute.__preAtts,
            children);
    }

    /**
     * Empty constructor creating an element without content.
     */
    @User
    public Element_step()
    {
        // Uses the shared empty array, so the new element starts with an empty content list.
        this(EMPTY_CONTENT);
    }

    // ------------------- Factory support methods

    /**
     * Additional setting for the element after semiparsing or user
     * generation; does nothing here.
     */
    public void set()
    {
    }

    // ------------------- Serialization

    @Override
    public final void encode(
        EncodingOutputStream out,
        Extension extension)
            throws IOException
    {
        // Count and iterator both come from content, so they always describe the same list.
        encodeMixed(
            out,
            extension,
            this.content.size(),
            this.content.iterator());
    }

    static Element_step decode(
        DecodingInputStream in,
        Extension extension)
            throws TdomAttributeException, IOException, TdomContentException
    {
        // Passing UnmixedContent.class lets the decoder build an array of that type, which the
        // varargs constructor takes.
        return new Element_step(
            decodeMixed(
                factory(),
                in,
                extension,
                UnmixedContent.class,
                -1));
    }

    // ------------------- further methods from TDOM TypedNode

    @Override
    public void __dumpElementSnapshot(
        List<TypedSubstantial<Extension>> out)
    {
        // Adds the wrapped node of each child in content order; an element without content adds
        // nothing.
        for (UnmixedContent child : content)
        {
            out.add(child.getContent());
        }
    }

    // ------------------- ElementPredicate support

    @Override
    public final int getTagIndex()
    {
        // lookahead and semiparse compare against this value and then cast, so no other element
        // class may share it. This class uses 55 and Element_stem uses 69.
        return TAG_INDEX;
    }

    // ----------- Bean

    /**
     * Aggregating the character content of the children and their
     * descendants into a single string.
     */
    @Override
    public String getPCData()
    {
        // Delegates to the inherited static helper, which walks this element.
        return getPCData(this);
    }

    /**
     * Replaces the content with the given children.
     *
     * @param children
     */
    @User
    public void setContent(UnmixedContent... children)
    {
        // Clearing first makes this a replacement; calling it with no arguments leaves the element
        // empty.
        this.content.clear();
        this.content.addAll(Arrays.asList(children));
    }

    /**
     * The mixed content of this element.
     */
    @Override
    @User
    public List<UnmixedContent> getContent()
    {
        // Returns the live field, so changes made through this list change the element itself.
        return this.content;
    }

    // ------------------- parsing

    /**
     * Standard parsing constructor.
     *
     * @throws TdomContentException
     */
    static Element_step parse(
        org.w3c.dom.Element tree,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException
    {
        return
            new
                Element_step(
                    tree,
                    extension,
                    listener);
    }

    /**
     * Mapping parsing constructor ("map in" / "adoption").
     *
     * @param listener
     */
    static Element_step parse(
        ContentMapping tree,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException
    {
        return
            new
                Element_step(
                    tree,
                    extension,
                    listener);
    }

    /**
     * The ParsingConstructor behaviour.
     */
    static TypedContent.ParsingConstructor<? extends Element_step, Element, Extension, TdomAttributeException> getParseClosure()
    {
        // Built once on first request and reused. Both methods only forward to the matching parse
        // overload.
        if (parseClosure == null)
            parseClosure
                =
                new
                    TypedContent.ParsingConstructor<Element_step, Element, Extension, TdomAttributeException>()
            {
                @Override
                public Element_step newInstance(
                    ContentMapping cm,
                    Extension extension,
                    TypedNode.ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException
                {
                    return parse(
                        cm,
                        extension,
                        listener);
                }

                @Override
                public Element_step newInstance(
                    SAXEventStream stream,
                    Extension extension,
                    TypedNode.ParseListener<Element> listener)
                        throws TdomAttributeException, TdomContentException,
                        TdomXmlException
                {
                    return parse(
                        stream,
                        extension,
                        listener);
                }
            };
        return parseClosure;
    }

    private static TypedContent.ParsingConstructor<? extends Element_step, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * The DecodingConstructor behaviour.
     */
    static TypedContent.DecodingConstructor<? extends Element_step, Extension, TdomAttributeException> getDecodeClosure()
    {
        if (decodeClosure == null)
            decodeClosure
                =
                new
                    TypedContent.DecodingConstructor<Element_step, Extension, TdomAttributeException>()
            {
                @Override
                public Element_step newInstance(
                    DecodingInputStream in,
                    Extension extension)
                        throws TdomAttributeException, IOException,
                        TdomContentException
                {
                    return decode(
                        in,
                        extension);
                }
            };
        return decodeClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_step, Extension, TdomAttributeException> decodeClosure;

    /**
     * Parses all adjacent Element_step elements starting at the current
     * stream position.
     *
     * @return an empty array if the current stream position doesn't point
     *         at an {@linkplain Element_step Element_step}
     */
    static Element_step[] parseStar(
        SAXEventStream stream,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException,
            TdomXmlException
    {
        ArrayList<Element_step> ret = new ArrayList<>();
        // Stops at the first event that is not a "step" start tag. With none, the stream is not
        // advanced and the array is empty.
        while (lookahead(stream, extension, false))
        {
            ret.add(
                parse(
                    stream,
                    extension,
                    listener));
        }
        return ret.toArray(new Element_step[ret.size()]);
    }

    /**
     * Parses one or more adjacent Element_step elements starting at the
     * current stream position.
     */
    static Element_step[] parsePlus(
        SAXEventStream stream,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException,
            TdomXmlException
    {
        ArrayList<Element_step> ret = new ArrayList<>();
        // The first element is parsed without a lookahead, so this never returns an empty array; a
        // missing element is left to parse to report.
        do
        {
            ret.add(
                parse(
                    stream,
                    extension,
                    listener));
        }
        while (lookahead(stream, extension, false));
        return ret.toArray(new Element_step[ret.size()]);
    }

    /**
     * Parses a single Element_step if the current stream position starts
     * one; otherwise returns null.
     */
    static Element_step parseOptional(
        SAXEventStream stream,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException,
            TdomXmlException
    {
        // The lookahead only peeks, so on a null result the stream position is unchanged.
        return
            lookahead(stream, extension, false)
                ? parse(
                    stream,
                    extension,
                    listener)
                : null;
    }

    /**
     * Checks the current stream event starts an Element_step.
     */
    static boolean lookahead(
        SAXEventStream stream,
        Extension extension,
        boolean __ignore)
    {
        // Only the start-tag name is compared; the extension argument plays no part.
        if (stream.lookaheadStartElement(name))
            return true;
        return false;
    }

    /**
     * Standard parsing behaviour.
     *
     * @throws TdomContentException
     */
    public static Element_step parse(
        SAXEventStream stream,
        Extension extension,
        TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
            TdomContentException,
            TdomXmlException
    {
        Element_step result;
        stream.getLocation();
        matchStartElement(stream, name);
        // Ethereals right after the start tag are taken before the character content, so they are
        // not read as part of it.
        List precedingEthereals
            = extractEthereals(stream);
        Element.UnmixedContent[] content
            = parseMixed(factory(),
                    stream,
                    extension,
                    listener,
                    EMPTY_CONTENT);
        stream.getLocation();
        matchEndElement(stream, name);
        // The element is built only after the end tag has matched, so a failure leaves no
        // half-filled instance.
        result = new Element_step(content);
        // Each ethereal list is attached only when it is non-empty.
        if (!precedingEthereals.isEmpty())
        {
            result.getPrecedingEthereals().addAll(precedingEthereals);
        }
        // Ethereals after the end tag are kept as trailing ones of this element.
        List trailingEthereals = extractEthereals(stream);
        if (!trailingEthereals.isEmpty())
        {
            result.getEtherealContainer().getTrailingEthereals().addAll(trailingEthereals);
        }
        // The listener hears only about complete elements, after both ethereal lists are attached.
        // A null listener is allowed.
        if (listener != null)
        {
            listener.element(result);
        }
        return result;
    }

    // ------------------- semiparsing

    /**
     * Semiparses all adjacent Element_step elements at the iterator
     * position.
     *
     * @return an empty array
     *         if it doesn't start with an
     *         {@linkplain Element_step Element_step}
     */
    static Element_step[] semiparseStar(
        LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_step> ret = new ArrayList<>();
        // The loop ends at the first element with another tag index, or when the iterator runs
        // out.
        while (lookahead(iter, false))
        {
            ret.add(
                semiparse(iter));
        }
        return ret.toArray(new Element_step[ret.size()]);
    }

    /**
     * Semiparses one or more adjacent Element_step elements at the
     * iterator position.
     */
    static Element_step[] semiparsePlus(
        LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        ArrayList<Element_step> ret = new ArrayList<>();
        // At least one element is required: the first semiparse throws if the iterator is empty or
        // at another element.
        do
        {
            ret.add(
                semiparse(iter));
        }
        while (lookahead(iter, false));
        return ret.toArray(new Element_step[ret.size()]);
    }

    /**
     * If the iterator is directly at an element whose tag index is
     * TAG_INDEX, then this is semiparsed and returned. Otherwise null is
     * returned.
     *
     * @param iter
     */
    @Opt
    static Element_step semiparseOptional(
        LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        return
            lookahead(iter, false)
                ? semiparse(iter)
                : null;
    }

    /**
     * Checks the iterator is at an Element_step.
     */
    static boolean lookahead(
        LookaheadIterator<? extends Element> iter,
        boolean __ignore)
    {
        Element head;
        // hasNext is checked first so that lookahead(0) is never called on an exhausted iterator.
        if (iter.hasNext())
        {
            head = iter.lookahead(0);
            if (head.getTagIndex() == TAG_INDEX)
                return true;
        }
        return false;
    }

    /**
     * Takes the next element from the iterator if it is an Element_step.
     *
     * @param iter
     *        the iterator on the already parsed children
     */
    static Element_step semiparse(
        LookaheadIterator<? extends Element> iter)
            throws TdomContentException
    {
        Element head;
        // An exhausted iterator raises TdomContentEndException, which is kept apart from the
        // mismatch case below.
        if (!iter.hasNext())
            throw new TdomContentEndException(null);
        head = iter.lookahead(0);
        // The element is only peeked at, so a mismatching one stays in the iterator when the
        // exception is thrown.
        if (head.getTagIndex() == TAG_INDEX)
        {
            // The cast relies on TAG_INDEX belonging to this class alone.
            return (Element_step)iter.next();
        }
        throw new TdomContentException(null, head.getName());
    }

    // ------------------- finishing

    /**
     * Calls the Visitor.visit call-back.
     *
     * @param visitor
     * @see Visitor#visit
     */
    @Override
    public void host(
        Visitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Calls the BaseMatcher.action call-back.
     *
     * @param matcher
     */
    @Override
    public void identify(
        BaseMatcher matcher)
    {
        matcher.action(this);
    }

    /**
     * Integrated check function to use at the end of construction.
     * <p>
     * No attributes present for this element type.
     */
    public final Element_step checkRequiredAttrs()
    {
        // There is nothing to check; returning this lets the call be chained after construction.
        return this;
    }

    /**
     * Returns the static reflection information for this element.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo()
    {
        // A new info object is built on every call.
        return new TypedDTD.ElementInfo(
            name,
            Element_step.class);
    }
}
