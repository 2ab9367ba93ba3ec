/*
 * Models a key-octave element whose content is character data only, with a required NMTOKEN
 * attribute "number" and an optional yes/no attribute "cancel". Elements are built in several
 * ways: directly from text chunks, parsed from a DOM node or a SAX event stream, semiparsed from a
 * sequence of already-built elements, or decoded from a binary stream. encode writes number, then
 * cancel, then the content. Each attribute class keeps one static "unspecified" instance. Element
 * fields point to it until some source supplies a value, and the mutating getters swap it for a
 * fresh instance. Every public constructor ends with checkRequiredAttrs, so an element without a
 * number fails to build unless a hook or an attribute source provides one.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.EnumerationAttribute;
import eu.lorbevio.tools.tdom.runtime.EnumerationValue;
import eu.lorbevio.tools.tdom.runtime.ImpliedAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.NmTokenAttribute;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeMissingException;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException;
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
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Only text content is allowed, and host and identify dispatch back to the matching visit or
 * action overload for double dispatch.
 */
@User
public class Element_key_octave
extends Element
implements
TypedElement.PCDataContainer,
Visitable< Visitor >,
Matchable< BaseMatcher >
{

    /**
     * Enumeration attribute limited to the two Value constants; as an ImpliedAttribute its absence
     * is not an error.
     */
    @User
    public static class Attr_cancel
    extends EnumerationAttribute< Attr_cancel.Value >
    implements
    Visitable< Visitor >,
    Matchable< Matcher >,
    ImpliedAttribute
    {

        /**
         * Each constant carries the exact attribute text it stands for, which getStringValue
         * returns.
         */
        public static enum Value
        implements EnumerationValue
        {
            Value_yes("yes"),
            Value_no("no");

            private final String value;

            Value(String value)
            { this.value= value; }

            @Override
            public final String getStringValue()
            { return value; }
        }

        /**
         * Attribute name "cancel" with no namespace; both from methods look up the attribute text
         * under it.
         */
        @User
        public static final NamespaceName namespaceName= new NamespaceName("cancel");
        /**
         * Text-to-constant table filled in the static block below; getValueMap hands it to the
         * EnumerationAttribute base.
         */
        private static final HashMap< String, Value > valueMap= new HashMap< String, Value >();
        private static final Value[] values= Value.values();

        /**
         * A single instance shared by every element that has no cancel value, so it must not be
         * changed in place; getAttr_cancel replaces it before returning anything mutable.
         */
        public static final Attr_cancel unspecified;
        static
        {
            valueMap.put("yes", Value.Value_yes);
            valueMap.put("no", Value.Value_no);

            unspecified= new Attr_cancel();
            unspecified.makeUnspecified();
        }

        /** for 'unspecified' only */
        Attr_cancel() { }

        /**
         * Accepts a constant directly; the value is marked optional and may be null.
         */
        Attr_cancel(@Opt Value value)
        throws TdomAttributeSyntaxException
        { super(value); }

        /**
         * Builds from raw attribute text; the base constructor can reject text with a syntax
         * exception.
         */
        Attr_cancel(@Opt String text)
        throws TdomAttributeSyntaxException
        { super(text); }

        @Override
        public void host(Visitor v) { v.visit(this); }

        @Override
        public void identify(Matcher m) { m.action(this); }

        @Override
        public final eu.lorbevio.tools.util.NamespaceName getNamespaceName()
        { return namespaceName; }

        /**
         * Goes through the two-argument base setter, passing the inherited safeValues.
         */
        @Override
        public void setValue(Value value)
        {
            super.setValue(value, safeValues);
        }

        /**
         * isOptional returns true, so a missing cancel never raises an error.
         */
        @Override
        public void checkRequired()
        {
            // optional attribute: nothing to check
        }

        /**
         * A missing attribute yields the shared sentinel instead of a new object, so an element
         * without cancel allocates nothing; for example, cancel="no" gives new Attr_cancel("no"),
         * and no attribute gives unspecified.
         */
        @User
        public static Attr_cancel from(org.w3c.dom.Element context)
        throws TdomAttributeSyntaxException
        {
            @Opt String text= find(context, namespaceName);
            return (text != null) ? new Attr_cancel(text) : unspecified;
        }

        /**
         * Same lookup as the DOM variant, but reads from SAX start-tag attributes.
         */
        @User
        public static Attr_cancel from(Attributes atts)
        throws TdomAttributeSyntaxException
        {
            @Opt String text= find(atts, namespaceName);
            return (text != null) ? new Attr_cancel(text) : unspecified;
        }

        @Override
        public final boolean isOptional()
        { return true; }

        @Override
        public final boolean isFixed()
        { return false; }

        @Override
        protected final HashMap< String, ? extends Value > getValueMap()
        { return valueMap; }

        @Override
        protected final Class< Value > getValueClass()
        { return Value.class; }

        /**
         * No default, so an unspecified cancel carries no value at all.
         */
        static final Value defaultValue= null;

        @Override
        public final Value getDefaultValue()
        { return defaultValue; }

        /**
         * Pairs the attribute name with its class; the element's getInterfaceInfo includes this
         * entry.
         */
        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(
                    namespaceName,
                    Attr_cancel.class);
        }
    }

    /**
     * Free NMTOKEN text attribute; it is required because isOptional returns false and
     * checkRequired throws when no value is set.
     */
    @User
    public static class Attr_number
    extends NmTokenAttribute
    implements
    Visitable< Visitor >,
    Matchable< Matcher >
    {

        @User
        public static final NamespaceName namespaceName= new NamespaceName("number");

        /**
         * Shared sentinel for elements that have no number yet; the static block marks it
         * unspecified right after it is created.
         */
        public static final Attr_number unspecified= new Attr_number();
        static
        { unspecified.makeUnspecified(); }

        /** for optimized case of unspecified only */
        Attr_number()
        {
            super();
        }

        Attr_number(String text)
        throws TdomAttributeSyntaxException
        { super(text); }

        @Override
        public void host(Visitor v) { v.visit(this); }

        @Override
        public void identify(Matcher m) { m.action(this); }

        @Override
        public final eu.lorbevio.tools.util.NamespaceName getNamespaceName()
        { return namespaceName; }

        @Override
        public void checkRequired()
        throws TdomAttributeMissingException
        {
            // The exception gets a null context here; the element's checkRequiredAttrs adds itself
            // as context before rethrowing.
            if (!isSpecified()) throw new TdomAttributeMissingException(null, this);
        }

        @User
        public static Attr_number from(org.w3c.dom.Element context)
        throws TdomAttributeSyntaxException
        {
            // A missing attribute returns the sentinel, which checkRequired will later reject.
            @Opt String text= find(context, namespaceName);
            return (text != null) ? new Attr_number(text) : unspecified;
        }

        @User
        public static Attr_number from(Attributes atts)
        throws TdomAttributeSyntaxException
        {
            @Opt String text= find(atts, namespaceName);
            return (text != null) ? new Attr_number(text) : unspecified;
        }

        @Override
        public final boolean isOptional()
        { return false; }

        @Override
        public final boolean isFixed()
        { return false; }

        /**
         * No default value, so an element can only get a number from an explicit source.
         */
        static final String defaultValue= null;

        @Override
        public final String getDefaultValue()
        { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(
                    namespaceName,
                    Attr_number.class);
        }
    }

    /**
     * Supplies content objects to the inherited mixed-content parse, semiparse and decode helpers.
     * This element has no child tags, so only text chunks are produced.
     */
    private static class ContentFactory
    extends TypedElement.MixedContentFactory< UnmixedContent, Element, Extension, TdomAttributeException >
    {

        /**
         * Neither closure list is filled in this class, since the content model names no
         * subelement tag.
         */
        private static final ArrayList< TypedContent.ParsingConstructor< ?, Element, Extension, TdomAttributeException > > parseClosures=
                new ArrayList< TypedContent.ParsingConstructor< ?, Element, Extension, TdomAttributeException > >();

        private static final ArrayList< TypedContent.DecodingConstructor< ?, Extension, TdomAttributeException > > decodeClosures=
                new ArrayList< TypedContent.DecodingConstructor< ?, Extension, TdomAttributeException > >();

        /**
         * Passing false keeps whitespace between subelements rather than dropping it.
         */
        ContentFactory()
        { super(/* ignoreWhiteSpaceBetweenSubelements */false); }

        /**
         * Each run of text becomes one UnmixedContent chunk.
         */
        @Override
        public UnmixedContent createContent(String text)
        { return new UnmixedContent(text); }

        @Override
        public UnmixedContent createContent(
            int tagIndex,
            TypedElement subelement)
        {
            // No subelement belongs to this content, so this branch is not expected; with
            // assertions on it fails, otherwise it returns null.
            assert false : false;
            return null;
        }

        /**
         * Looks up the closure by tag index in parseClosures.
         */
        @Override
        public TypedContent.ParsingConstructor< ?, Element, Extension, TdomAttributeException > getParseClosure(int tagIndex)
        { return parseClosures.get(tagIndex); }

        @Override
        public TypedContent.DecodingConstructor< ?, Extension, TdomAttributeException > getDecodeClosure(int tagIndex)
        { return decodeClosures.get(tagIndex); }
    }

    /**
     * Returned by getTagIndex and compared by the semiparse lookahead to recognise this element
     * among its siblings.
     */
    public static final int TAG_INDEX= 39;

    /**
     * Created on first use by factory() and then shared by all instances.
     */
    private static ContentFactory factory;

    /**
     * Starts at the shared sentinel, so the element reads as having no number until initAttrs or a
     * parse path replaces it.
     */
    private Attr_number attr_number= Attr_number.unspecified;

    private Attr_cancel attr_cancel= Attr_cancel.unspecified;

    /**
     * Holds the text chunks in document order; the list object is final, so setContent replaces
     * its entries rather than the list.
     */
    @User
    public final CheckedList< UnmixedContent > content= new CheckedList< UnmixedContent >();

    /**
     * Zero-length array used by the no-argument constructor and passed to the SAX parseMixed.
     */
    @User
    public static final UnmixedContent[] EMPTY_CONTENT= new UnmixedContent[0];

    public static final String TAG_NAME= "key-octave";

    static final String namespaceURI= "";
    static final String prefix= "";
    static final String localName= "";
    /**
     * Name without namespace, built from TAG_NAME; used for super(name), for SAX start and end tag
     * matching, and for lookahead.
     */
    public static final NamespaceName name= new NamespaceName(TAG_NAME);

    /**
     * Cached by getParseClosure and getDecodeClosure; both fields stay null until the first call.
     */
    private static TypedContent.ParsingConstructor< ? extends Element_key_octave, Element, Extension, TdomAttributeException > parseClosure;
    private static TypedContent.DecodingConstructor< ? extends Element_key_octave, Extension, TdomAttributeException > decodeClosure;

    // Constructors:

    public Element_key_octave(UnmixedContent... mixedContent)
    throws
    TdomAttributeMissingException,
    TdomAttributeSyntaxException
    {
        super(name);

        // Content is in place before the hooks run, so an overriding initAttrs or set can already
        // see it.
        content.addAll(Arrays.asList(mixedContent));

        // A syntax error raised by the hook gets this element as its context before it propagates.
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException e) {
            e.setContext(this);
            throw e;
        }

        // Runs after initAttrs, so a safe override can adjust whatever the throwing hook set.
        initAttrsSafe();

        set();

        // Comes last so that initAttrs, initAttrsSafe and set() can all supply the required number
        // before the check.
        checkRequiredAttrs();
    }

    /** the parsing constructor (API parsing) */
    private Element_key_octave(org.w3c.dom.Element parsingContext, Extension extension, TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException
    {
        // Reads both attributes straight from the DOM node rather than through the hooks, then
        // parses the text children into content.
        super(parsingContext);

        ////////////////////////////////////////////
        // Attrs:

        attr_number= Attr_number.from(parsingContext);
        attr_cancel= Attr_cancel.from(parsingContext);

        ////////////////////////////////////////////
        // Content:

        parseMixed(factory(), extension, listener, parsingContext, content);

        // The listener is called only after the required check passes, so it never receives an
        // element that lacks a number.
        checkRequiredAttrs();
        if (listener != null) listener.element(this);
    }

    /** the parsing constructor (API parsing) */
    Element_key_octave(ContentMapping contentMapping, Extension extension, TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomAttributeMissingException,
    TdomContentException,
    TdomAttributeSyntaxException
    {
        // Pulls the DOM element out of the mapping and parses it as above.
        this(extractElement(contentMapping), extension, listener);
    }

    /**
     * Skips initAttrs, so no syntax exception can occur; only a missing number can make
     * construction fail.
     */
    public Element_key_octave(TypedAttribute.SafeValues safeValues_unused, UnmixedContent... mixedContent)
    throws
    TdomAttributeMissingException
    {
        super(name);

        initAttrsSafe();

        content.addAll(Arrays.asList(mixedContent));

        set();

        checkRequiredAttrs();
    }

    @User
    public Element_key_octave(String pcData)
    throws
    TdomAttributeMissingException,
    TdomAttributeSyntaxException
    {
        // The whole string becomes a single text chunk.
        this(new UnmixedContent(pcData));
    }

    @User
    public Element_key_octave(TypedAttribute.SafeValues safeValues, String pcData)
    throws
    TdomAttributeMissingException
    {
        // Wraps the string as one chunk and takes the path without syntax checks.
        this(safeValues, new UnmixedContent(pcData));
    }

    /**
     * The __PreAtts argument only selects this signature. The constructor fills content from the
     * substantial nodes and calls set(), but leaves attribute handling and the required check to
     * its caller.
     */
    @SafeVarargs
    private Element_key_octave(TypedAttribute.__PreAtts preAtts, TypedSubstantial< Extension >... substantial)
    throws TdomContentException
    {
        super(name);

        semiparseMixed(factory(), substantial, content);

        set();
    }

    /**
     * Order here is content, set(), attributes from atts when atts is non-null, the initAttrs
     * hook, initAttrsSafe, and then the required check. Unlike the other constructors, set() runs
     * before any attribute is read.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_key_octave(@Opt Attributes atts, TypedSubstantial< Extension >... substantial)
    throws
    TdomAttributeMissingException,
    TdomContentException,
    TdomAttributeSyntaxException
    {
        this(TypedAttribute.__preAtts, substantial);

        // With null atts both fields keep their sentinels, so the check throws unless a hook
        // supplies a number.
        if (atts != null)
            initAttrs(atts);

        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException e) {
            e.setContext(this);
            throw e;
        }

        initAttrsSafe();

        checkRequiredAttrs();
    }

    @SafeVarargs
    public Element_key_octave(TypedSubstantial< Extension >... substantial)
    throws
    TdomAttributeMissingException,
    TdomContentException,
    TdomAttributeSyntaxException
    {
        // No attribute source is read here, so the check sees only what the init hooks, set() or
        // the field defaults leave.
        this((Attributes) null, substantial);
    }

    /** the default constructor; initializes elements to empty lists or non-content */
    @User
    public Element_key_octave()
    throws
    TdomAttributeMissingException,
    TdomAttributeSyntaxException
    {
        // On the plain class this throws TdomAttributeMissingException, because number stays
        // unspecified; a subclass overriding initAttrs can supply it, as parse(SAXEventStream)
        // does.
        this(EMPTY_CONTENT);
    }

    /**
     * Called by the constructors once content is filled and before the required-attribute check.
     */
    public void set()
    {
        // implementation hook
    }

    ////////////////////////////////////////////////////////////
    //	Encode/decode methods for type-safe de/serialization  //
    ////////////////////////////////////////////////////////////

    @Override
    public final void encode(EncodingOutputStream out, Extension extension)
    throws IOException
    {
        // Attributes are written in a fixed order, number then cancel, ahead of the content.
        AttributeEncoder encoder= new AttributeEncoder(out);

        encoder.encode(attr_number, extension);
        encoder.encode(attr_cancel, extension);

        // The chunk count goes before the chunks so the reader knows how many to expect.
        encodeMixed(out, extension, content.size(), content.iterator());
    }

    static Element_key_octave decode(DecodingInputStream in, Extension extension)
    throws
    TdomAttributeException,
    IOException,
    TdomContentException
    {
        // Rebuilds the element through the content-array constructor, so the hooks and the
        // required check run just as they do for direct construction.
        return new Element_key_octave(decodeMixed(factory(), in, extension, UnmixedContent.class, -1));
    }

    @Override
    public void __dumpElementSnapshot(List< TypedSubstantial< Extension > > dump)
    {
        // Adds each chunk's inner content, in order.
        for (UnmixedContent it : content)
            dump.add(it.getContent());
    }

    ////////////////////////////////////////////////////////////
    // Getters/setters for the attributes:

    @Override
    public final int getTagIndex()
    { return TAG_INDEX; }

    @User
    public final Attr_number getAttr_number()
    {
        // Swaps the shared sentinel for a private, still-unspecified instance, so changes made
        // through the returned object stay with this element; readAttr_number returns the field as
        // it is, sentinel included.
        if (attr_number == Attr_number.unspecified)
            attr_number= new Attr_number();
        return attr_number;
    }

    @User
    public final Attr_number readAttr_number()
    { return attr_number; }

    @User
    public final Attr_cancel getAttr_cancel()
    {
        // Same copy-on-access step as getAttr_number, so the shared cancel sentinel is never
        // handed out for changes.
        if (attr_cancel == Attr_cancel.unspecified)
            attr_cancel= new Attr_cancel();
        return attr_cancel;
    }

    @User
    public final Attr_cancel readAttr_cancel()
    { return attr_cancel; }

    @Override
    protected TypedAttribute[] __getAllAttrs()
    {
        // Same attribute order as encode.
        return new TypedAttribute[] { attr_number, attr_cancel };
    }

    @Override
    public String getPCData()
    { return getPCData(this); }

    ////////////////////////////////////////////////////////////
    // Other getters:

    private static ContentFactory factory()
    {
        // Creates the factory on the first call and reuses it afterwards.
        if (factory == null)
            factory= new ContentFactory();
        return factory;
    }

    @User
    public void setContent(UnmixedContent... mixedContent)
    {
        // Clearing and refilling keeps the same list object; no hook or attribute check runs
        // again.
        content.clear();
        content.addAll(Arrays.asList(mixedContent));
    }

    @Override
    @User
    public List< UnmixedContent > getContent()
    { return content; }

    static Element_key_octave parse(
        org.w3c.dom.Element parsingContext,
        Extension extension,
        TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException
    { return new Element_key_octave(parsingContext, extension, listener); }

    static Element_key_octave parse(
        ContentMapping contentMapping,
        Extension extension,
        TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException
    { return new Element_key_octave(contentMapping, extension, listener); }

    static TypedContent.ParsingConstructor< ? extends Element_key_octave, Element, Extension, TdomAttributeException > getParseClosure()
    {
        // Builds one anonymous constructor, cached in parseClosure, that serves both the
        // ContentMapping and the SAX forms of parse.
        if (parseClosure == null)
            parseClosure= new TypedContent.ParsingConstructor< Element_key_octave, Element, Extension, TdomAttributeException >()
            {
                @Override
                public Element_key_octave newInstance(
                    ContentMapping mapping,
                    Extension extension,
                    TypedNode.ParseListener< Element > listener)
                throws TdomAttributeException, TdomContentException
                { return parse(mapping, extension, listener); }

                @Override
                public Element_key_octave newInstance(
                    SAXEventStream stream,
                    Extension extension,
                    TypedNode.ParseListener< Element > listener)
                throws TdomAttributeException, TdomContentException, TdomXmlException
                { return Element_key_octave.parse(stream, extension, listener); }
            };
        return parseClosure;
    }

    static TypedContent.DecodingConstructor< ? extends Element_key_octave, Extension, TdomAttributeException > getDecodeClosure()
    {
        // Cached the same way; each call to its newInstance delegates to decode.
        if (decodeClosure == null)
            decodeClosure= new TypedContent.DecodingConstructor< Element_key_octave, Extension, TdomAttributeException >()
            {
                @Override
                public Element_key_octave newInstance(DecodingInputStream in, Extension extension)
                throws TdomAttributeException, IOException, TdomContentException
                { return decode(in, extension); }
            };
        return decodeClosure;
    }

    /**
     * Both fields are overwritten, and an attribute missing from atts turns back into its
     * sentinel.
     */
    @Override
    protected void initAttrs(Attributes atts)
    throws TdomAttributeSyntaxException
    {
        attr_number= Attr_number.from(atts);
        attr_cancel= Attr_cancel.from(atts);
    }

    /**
     * Parses zero or more consecutive key-octave elements, stopping at the first start tag with
     * another name; an empty run yields an empty array.
     */
    static Element_key_octave[] parseStar(
        final SAXEventStream stream,
        final Extension extension,
        final TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException,
    TdomXmlException
    {
        final ArrayList< Element_key_octave > list= new ArrayList< Element_key_octave >();
        while (lookahead(stream, extension, /* tag required: */false))
            list.add(parse(stream, extension, listener));
        return list.toArray(new Element_key_octave[list.size()]);
    }

    /**
     * The first parse is unconditional, so the result has at least one element and a missing start
     * tag surfaces as a parse error.
     */
    static Element_key_octave[] parsePlus(
        final SAXEventStream stream,
        final Extension extension,
        final TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException,
    TdomXmlException
    {
        final ArrayList< Element_key_octave > list= new ArrayList< Element_key_octave >();
        do
            list.add(parse(stream, extension, listener));
        while (lookahead(stream, extension, /* tag required: */false));
        return list.toArray(new Element_key_octave[list.size()]);
    }

    /**
     * Returns null when the next event is not a key-octave start tag.
     */
    @Opt
    static Element_key_octave parseOptional(
        final SAXEventStream stream,
        final Extension extension,
        final TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException,
    TdomXmlException
    {
        if (lookahead(stream, extension, /* tag required: */false))
            return parse(stream, extension, listener);
        else
            return null;
    }

    /**
     * Only the next start tag's name decides the result; extension and tagRequired play no part.
     */
    static boolean lookahead(SAXEventStream stream, Extension extension, boolean tagRequired)
    {
        if (stream.lookaheadStartElement(name))
            return true;
        return false;
    }

    /**
     * Reads one key-octave element from the SAX stream: the start tag and its attributes, any
     * ethereals after it, the text content, then the end tag. The start and end locations are
     * recorded for error reporting.
     */
    public static Element_key_octave parse(
        SAXEventStream stream,
        Extension extension,
        TypedNode.ParseListener< Element > listener)
    throws
    TdomAttributeException,
    TdomContentException,
    TdomXmlException
    {
        // ----------------------------------------------------------------------
        // Locations for arg( errorContext ):
        // ----------------------------------------------------------------------

        final Location begin= stream.getLocation();

        // ----------------------------------------------------------------------
        // Start <key-octave>:
        // ----------------------------------------------------------------------

        final Attributes attrs= matchStartElement(stream, name);

        // ----------------------------------------------------------------------
        // Preceeding ethereal elements:
        // ----------------------------------------------------------------------

        final List precedingEthereals= extractEthereals(stream);

        // ----------------------------------------------------------------------
        // Content:
        // ----------------------------------------------------------------------

        final UnmixedContent[] content= parseMixed(factory(), stream, extension, listener, EMPTY_CONTENT);

        // ----------------------------------------------------------------------
        // Location for arg( errorContext ):
        // ----------------------------------------------------------------------

        final Location end= stream.getLocation();

        // ----------------------------------------------------------------------
        // End </key-octave>:
        // ----------------------------------------------------------------------

        matchEndElement(stream, name);

        // ----------------------------------------------------------------------
        // Build the element, taking its attributes from the start tag:
        // ----------------------------------------------------------------------

        Element_key_octave result= new Element_key_octave(content) {
            @Override
            protected void initAttrs() throws TdomAttributeSyntaxException {
                // The anonymous subclass makes the constructor read the start-tag attributes
                // together with the begin and end locations.
                this.initAttrs(begin, end, attrs);
            }};

        // A missing-attribute error gets the element and the start-tag location attached before it
        // is rethrown.
        try {
            result.checkRequiredAttrs();
        } catch (TdomAttributeMissingException e) {
            e.setContextAndLocation(result, begin);
            throw e;
        }

        // Ethereals found right after the start tag are attached as preceding ethereals, and only
        // when there are any.
        if (!precedingEthereals.isEmpty())
            result.getPrecedingEthereals().addAll(precedingEthereals);

        // ----------------------------------------------------------------------
        // Trailing Ethereal Elements:
        // ----------------------------------------------------------------------

        List trailingEthereals= extractEthereals(stream);
        // Ethereals after the end tag go to the trailing list of the ethereal container.
        if (!trailingEthereals.isEmpty())
            result.getEtherealContainer().getTrailingEthereals().addAll(trailingEthereals);

        // ----------------------------------------------------------------------
        // Notify listener, if any:
        // ----------------------------------------------------------------------

        if (listener != null)
            listener.element(result);

        return result;
    }

    /**
     * Takes elements from the front of the iterator while the next one has this tag index; an
     * empty run gives an empty array.
     */
    static Element_key_octave[] semiparseStar(final LookaheadIterator< ? extends Element > stream)
    throws TdomContentException
    {
        final ArrayList< Element_key_octave > list= new ArrayList< Element_key_octave >();
        while (lookahead(stream, /* tag required: */false))
            list.add(semiparse(stream));
        return list.toArray(new Element_key_octave[list.size()]);
    }

    /**
     * The first semiparse is unconditional, so a leading element of another type throws instead of
     * yielding an empty array.
     */
    static Element_key_octave[] semiparsePlus(final LookaheadIterator< ? extends Element > stream)
    throws TdomContentException
    {
        final ArrayList< Element_key_octave > list= new ArrayList< Element_key_octave >();
        do
            list.add(semiparse(stream));
        while (lookahead(stream, /* tag required: */false));
        return list.toArray(new Element_key_octave[list.size()]);
    }

    static @Opt Element_key_octave semiparseOptional(final LookaheadIterator< ? extends Element > stream)
    throws TdomContentException
    {
        if (lookahead(stream, /* tag required: */false))
            return semiparse(stream);
        else
            return null;
    }

    /**
     * Peeks at the next element's tag index without consuming it.
     */
    static boolean lookahead(LookaheadIterator< ? extends Element > stream, boolean tagRequired)
    {
        if (stream.hasNext()
            && ((stream.lookahead(0)).getTagIndex() == TAG_INDEX))
            return true;

        return false;
    }

    /**
     * Consumes the next element only when it matches. At the end of the stream it throws
     * TdomContentEndException; any other element throws TdomContentException carrying that
     * element's name.
     */
    static Element_key_octave semiparse(final LookaheadIterator< ? extends Element > stream)
    throws TdomContentException
    {
        if (!stream.hasNext())
            throw new TdomContentEndException(null);
        Element el= stream.lookahead(0);
        if (el.getTagIndex() == TAG_INDEX)
            return (Element_key_octave)stream.next();
        else
            throw new TdomContentException(null, el.getName());
    }

    /**
     * Double dispatch: the visitor's overload for this element type is chosen.
     */
    @Override
    public void host(Visitor v)
    { v.visit(this); }

    // ------------------------------------------------------------------------
    // interface Matchable

    @Override
    public void identify(BaseMatcher m)
    { m.action(this); }

    /**
     * Called by the constructors that may report syntax errors; parse(SAXEventStream) overrides it
     * to apply the start-tag attributes.
     */
    protected void initAttrs()
    throws TdomAttributeSyntaxException
    {
        // hook for overriding and adding some initialisation
    }

    /**
     * Also called by the safe-values constructor, so an override here cannot throw a checked
     * exception.
     */
    protected void initAttrsSafe()
    {
        // hook for overriding and adding some initialisation
    }

    /**
     * Only number is checked, because cancel is optional. A failure gets this element as context,
     * and a pass returns this for chaining.
     */
    public final Element_key_octave checkRequiredAttrs()
    throws TdomAttributeMissingException
    {
        try {
            attr_number.checkRequired();
        } catch (TdomAttributeMissingException e) {
            e.setContext(this);
            throw e;
        }

        return this;
    }

    /**
     * Describes the element by name and class, together with the info for both attributes, number
     * first.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo()
    {
        return new TypedDTD.ElementInfo(
                name,
                Element_key_octave.class,
                Attr_number.getInterfaceInfo(),
                Attr_cancel.getInterfaceInfo()
                );
    }
}
