/*
 * Represents the "slur" element as a typed tree node that has no child content and two attributes:
 * a required enumerated type (start, stop or continue) and a number restricted to the integers 1
 * through 6. Instances come from several sources: a DOM element or content mapping, a SAX event
 * stream, already-built elements taken off a lookahead iterator, or the public constructors. The
 * DOM, SAX and public constructor paths end in checkRequiredAttrs, which rejects an element whose
 * type is unset. Both attribute fields start as shared "unspecified" sentinels, which the from()
 * lookups also return when an attribute is absent; the getters replace a sentinel with a fresh
 * instance before handing it out. Constructors run the initAttrs hook, which may throw on bad
 * attribute text, before initAttrsSafe and the required check.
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
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SelectedIntegersAttribute;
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
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

import org.xml.sax.Attributes;

/**
 * Each instance carries exactly the two attribute fields below and no children. The SAX parse path
 * builds an anonymous subclass of this class so that it can inject the attributes it read.
 */
@User
public class Element_slur
extends Element
implements
    Visitable<Visitor>,
    Matchable<eu.lorbevio.music.small_musicXml.BaseMatcher>
{
    //-----
    // attribute definitions
    //-----
    private Attr_type attr_type = Attr_type.unspecified;
    /**
     * The tree attribute that captures the attribute
     * {@code "type"} of an element of type "slur".
     */
    @User
    public static class Attr_type
    extends
        EnumerationAttribute<Attr_type.Value>
    implements
        Visitable<Visitor>,
        Matchable<eu.lorbevio.music.small_musicXml.Matcher>
    {
        //-----
        // enumeration "Value"
        //-----
        /**
         * This is an enumeration of all string values that are possible for an
         * attribute of type {@link Attr_type}.
         */
        public static enum Value
        implements
            EnumerationValue
        {
            /**
             * Each constant carries the literal attribute text it stands for, returned by
             * getStringValue. The same three literals are the keys put into valueMap further down,
             * so a new constant also needs a matching valueMap entry.
             */
            Value_start("start"),
            Value_stop("stop"),
            Value_continue("continue"),
            ;

            private final String value;

            private Value(String s)
            {
                this.value = s;
            }

            @Override
            public final String getStringValue()
            {
                return value;
            }
        };

        //-----
        // constructors
        //-----
        /**
         * Unspecified constructor.
         */
        Attr_type()
        {
            // Leaves the value unset. It is used for the shared unspecified sentinel and for the
            // fresh instance that getAttr_type hands out.
            super();
        }

        /**
         * Default constructor.
         */
        Attr_type(Value value)
        throws
            TdomAttributeSyntaxException
        {
            super(value);
        }

        /**
         * Accepts raw attribute text from a DOM or SAX lookup. Turning the text into a constant
         * happens in the superclass constructor, which declares TdomAttributeSyntaxException.
         */
        Attr_type(String value)
        throws
            TdomAttributeSyntaxException
        {
            super(value);
        }

        //-----
        // Visitability
        //-----
        @Override
        public void host(Visitor visitor)
        {
            // Double dispatch: the visit overload taking Attr_type is chosen, so a visitor can
            // treat this attribute apart from the other attributes.
            visitor.visit(this);
        }

        //-----
        // Matchability
        //-----
        @Override
        public void identify(Matcher matcher)
        {
            matcher.action(this);
        }

        //-----
        // Named
        //-----
        @User
        public static final NamespaceName namespaceName =
            new NamespaceName("type");

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }


        //-----
        // Requiredness checks
        //-----
        @Override
        public void checkRequired()
        throws
            TdomAttributeMissingException
        {
            // Of the two attributes, type is the only one whose check can throw. The exception
            // gets null as its first argument here; Element_slur.checkRequiredAttrs then sets the
            // element as context before rethrowing it.
            if (!isSpecified()) throw new TdomAttributeMissingException(null, this);
        }

        //-----
        // Store
        //-----
        /**
         * Retrieves an attribute of type {@link Attr_type},
         * returning {@link #unspecified} if the attribute is not given.
         *
         * @param element
         *      The JAXP/W3C parsed element that contains the requested
         *      information in the form of an attribute.
         */
        @User
        public static
        Attr_type
        from(
            org.w3c.dom.Element element
        )
        throws
            TdomAttributeSyntaxException
        {
            // find yields null when the DOM element has no "type" attribute. In that case the
            // shared sentinel is returned rather than a new object, so absence can be tested with
            // ==, as getAttr_type does.
            @Opt String strVal = find(element, namespaceName);
            return strVal != null
                ? new Attr_type(strVal)
                : unspecified;
        }

        /**
         * Retrieves an attribute of type {@link Attr_type},
         * returning {@link #unspecified} if the attribute is not given.
         *
         * @param atts
         *      The list of SAX attributes that contains the requested
         *      information.
         */
        @User
        public static
        Attr_type
        from(
            Attributes atts
        )
        throws
            TdomAttributeSyntaxException
        {
            // Same lookup as the DOM variant but over a SAX attribute list. initAttrs(Attributes)
            // uses it during SAX and semiparsing construction.
            @Opt String strVal = find(atts, namespaceName);
            return strVal != null
                ? new Attr_type(strVal)
                : unspecified;
        }

        /**
         * The null value, standing for an unspecified attribute.
         */
        public static final Attr_type unspecified;

        @Override
        public final boolean isOptional()
        {
            // Reported as not optional, in line with checkRequired, which throws when the value is
            // unset.
            return false;
        }

        @Override
        public final boolean isFixed()
        {
            return false;
        }

        /**
         * Hands the superclass the table from attribute text to constant, which the static block
         * below fills.
         */
        @Override
        protected final HashMap<String,? extends Value> getValueMap()
        {
            return valueMap;
        }

        @Override
        protected final Class<Value> getValueClass()
        {
            return Value.class;
        }

        @Override
        public final Value getDefaultValue()
        {
            // defaultValue is null, so type has no default value to fall back on.
            return defaultValue;
        }

        //-----
        private static final HashMap<String,Value> valueMap = new HashMap<>();

        private static final Value[] values = Value.values();

        static final Value defaultValue = null;

        /**
         * Static initializers run in textual order. valueMap therefore exists before this block
         * fills it, and both are ready before the next block builds the sentinel.
         */
        static
        {
            valueMap.put("start", Value.Value_start);
            valueMap.put("stop", Value.Value_stop);
            valueMap.put("continue", Value.Value_continue);
        }

        static
        {
            // This one sentinel is shared by every Element_slur whose type is absent. It must not
            // be changed in place, which is why getAttr_type swaps it for a new instance first.
            unspecified = new Attr_type();
            unspecified.makeUnspecified();
        }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            // Pairs the attribute name with its Java class; Element_slur.getInterfaceInfo collects
            // this for the element description.
            return new TypedDTD.AttributeInfo(
                namespaceName,
                Attr_type.class
            );
        }
    } // class Attr_type
    /**
     * The tree attribute that captures the attribute
     * {@code "number"} of an element of type "slur".
     */
    private Attr_number attr_number = Attr_number.unspecified;
    /**
     * The tree attribute that captures the attribute
     * {@code "number"} of an element of type "slur".
     */
    @User
    public static class Attr_number
    extends
        SelectedIntegersAttribute
    implements
        Visitable<Visitor>,
        Matchable<eu.lorbevio.music.small_musicXml.Matcher>
    {
        public static final SortedSet<Integer> validInts;

        static
        {
            // The allowed numbers are 1 through 6. Wrapping the set as unmodifiable means a caller
            // of getValidInts cannot alter it.
            TreeSet<Integer> make =
                new TreeSet<>();
            make.add(1);
            make.add(2);
            make.add(3);
            make.add(4);
            make.add(5);
            make.add(6);
            validInts = Collections.unmodifiableSortedSet(make);
        };

        @Override
        public SortedSet<Integer> getValidInts()
        {
            // Returns the shared set of allowed values, 1 to 6; a value such as 7 is not in it.
            return validInts;
        }

        //-----
        // constructors
        //-----
        /**
         * Unspecified constructor.
         */
        Attr_number()
        {
            super();
        }
        /**
         * Default constructor.
         */
        Attr_number(Integer value)
        throws
            TdomAttributeSyntaxException
        {
            super(value);
        }

        /**
         * Takes attribute text as found by the from() lookups. Converting it to an Integer, and
         * rejecting it if it cannot be converted, is left to the superclass.
         */
        Attr_number(String value)
        throws
            TdomAttributeSyntaxException
        {
            super(value);
        }

        //-----
        // Visitability
        //-----
        @Override
        public void host(Visitor visitor)
        {
            visitor.visit(this);
        }

        //-----
        // Matchability
        //-----
        @Override
        public void identify(Matcher matcher)
        {
            matcher.action(this);
        }

        //-----
        // Named
        //-----
        @User
        public static final NamespaceName namespaceName =
            new NamespaceName("number");

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        //-----
        // Requiredness checks
        //-----
        @Override
        public void checkRequired()
        {
            // nothing to do 
        }

        //-----
        // Store
        //-----
        /**
         * Retrieves an optional attribute of type {@link Attr_number},
         * returning {@link #unspecified} if the attribute is not given.
         *
         * @param element
         *      The JAXP/W3C parsed element that contains the requested
         *      information in the form of an attribute.
         */
        @User
        public static
        Attr_number
        from(
            org.w3c.dom.Element element
        )
        throws
            TdomAttributeSyntaxException
        {
            // When "number" is absent, the shared sentinel is returned. An absent number is thus
            // told apart from one written as 1 by identity with unspecified, not by value.
            @Opt String strVal = find(element, namespaceName);
            return strVal != null
                ? new Attr_number(strVal)
                : unspecified;
        }

        /**
         * Retrieves an optional attribute of type {@link Attr_number},
         * returning {@link #unspecified} if the attribute is not given.
         *
         * @param atts
         *      The list of SAX attributes that contains the requested
         *      information.
         */
        @User
        public static
        Attr_number
        from(
            Attributes atts
        )
        throws
            TdomAttributeSyntaxException
        {
            @Opt String strVal = find(atts, namespaceName);
            return strVal != null
                ? new Attr_number(strVal)
                : unspecified;
        }

        /**
         * The null value, standing for an unspecified attribute.
         */
        public static final Attr_number unspecified;

        @Override
        public final boolean isOptional()
        {
            return false;
        }

        @Override
        public final boolean isFixed()
        {
            return false;
        }

        @Override
        public final Integer getDefaultValue()
        {
            return defaultValue;
        }

        /**
         * 1 is the declared default for number and is exposed by getDefaultValue. When the
         * attribute is absent, the field itself still holds the sentinel.
         */
        static final Integer defaultValue = 1;

        static
        {
            // Built like the type sentinel and likewise shared across elements, so getAttr_number
            // swaps it out before returning an object a caller might change.
            unspecified = new Attr_number();
            unspecified.makeUnspecified();
        }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(
                namespaceName,
                Attr_number.class
            );
        }
    } // class Attr_number
    //-----
    // Element
    //-----

    /**
     * The name of the element type.
     */
    public static final String TAG_NAME = "slur";
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";
    /**
     * getTagIndex returns this number, and the semiparse lookahead compares against it.
     * Semiparsing tells a slur apart from other elements only by this value.
     */
    public static final int TAG_INDEX = 74;

    /**
     * Matched against SAX start and end tags by parse and lookahead, and passed to the superclass
     * by the constructors.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Filled lazily by getParseClosure and getDecodeClosure; each stays null until first
     * requested.
     */
    private static TypedContent.ParsingConstructor<? extends Element_slur, Element, Extension, TdomAttributeException> parseClosure;
    private static TypedContent.DecodingConstructor<? extends Element_slur, Extension, TdomAttributeException> decodeClosure;


    /**
     * Default constructor.
     */
    public Element_slur()
    throws
        TdomAttributeMissingException,
        TdomAttributeSyntaxException
    {
        // The steps run in order: the initAttrs hook, then initAttrsSafe, then set, then the
        // required check. The base hooks do nothing, so type stays the sentinel and
        // checkRequiredAttrs throws. Values must come from a subclass that overrides a hook, as
        // parse(SAXEventStream) does.
        super(name);
        try
        {
            initAttrs();
        }
        catch (TdomAttributeSyntaxException syntaxException)
        {
            // Attaches this partly built element to the exception, so the report names the element
            // whose attribute text was bad.
            syntaxException.setContext(this);
            throw syntaxException;
        }
        initAttrsSafe();
        set();
        checkRequiredAttrs();
    }

    private
    Element_slur(
        org.w3c.dom.Element domElement
    ,
        Extension context
    ,
        TypedNode.ParseListener<Element> listener
    )
    throws
        TdomAttributeException,
        TdomContentException
    {
        // Reads both attributes straight from the DOM node, then checks them. The listener is told
        // only after the check passes, so it never sees an element lacking type.
        super(domElement);
        this.attr_type = Attr_type.from(domElement);
        this.attr_number = Attr_number.from(domElement);
        checkRequiredAttrs();
        if (listener != null) listener.element(this);
    }

    Element_slur(
        ContentMapping mapping
    ,
        Extension context
    ,
        TypedNode.ParseListener<Element> listener
    )
    throws
        TdomAttributeException,
        TdomAttributeMissingException,
        TdomContentException,
        TdomAttributeSyntaxException
    {
        // Unwraps the DOM element held by the mapping and reuses the DOM constructor, so both
        // paths behave alike.
        this(extractElement(mapping), context, listener);
    }

    public Element_slur(TypedAttribute.SafeValues safeValues)
    throws
        TdomAttributeMissingException
    {
        // Skips initAttrs, so no attribute text is parsed and no syntax exception can arise. Only
        // the safe hook runs before set and the required check.
        super(name);
        initAttrsSafe();
        set();
        checkRequiredAttrs();
    }



    @SafeVarargs
    private
    Element_slur(
        TypedAttribute.__PreAtts preAtts
    ,
        TypedSubstantial<Extension>... vals
    )
    throws
        TdomContentException
    {
        // Only sets the name and passes any content values to semiparseEmpty. Attributes stay at
        // their sentinels, and the required check is left to the public constructor that delegates
        // here.
        super(name);
        this.semiparseEmpty(vals);
        // No TdomAttributeSyntaxException can be thrown, since no strings are involved here
        set();
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_slur(
        @Opt Attributes attrs
    ,
        TypedSubstantial<Extension>... vals
    )
    throws
        TdomAttributeMissingException,
        TdomContentException,
        TdomAttributeSyntaxException
    {
        // Order matters here. Attributes from the SAX list are applied first; the initAttrs hook
        // runs next and can overwrite them; initAttrsSafe and the required check come last. A null
        // list skips the first step and leaves both attributes unspecified.
        this(TypedAttribute.__preAtts, vals);
        if (attrs != null) initAttrs(attrs);
        try
        {
            initAttrs();
        }
        catch (TdomAttributeSyntaxException syntaxException)
        {
            syntaxException.setContext(this);
            throw syntaxException;
        }
        initAttrsSafe();
        checkRequiredAttrs();
    }

    @SafeVarargs
    public Element_slur(
        TypedSubstantial<Extension>... vals
    )
    throws
        TdomAttributeMissingException,
        TdomContentException,
        TdomAttributeSyntaxException
    {
        // No attributes are supplied on this path, so type must come from an init hook before
        // checkRequiredAttrs is reached.
        this((Attributes) null, vals);
    }

    //-----
    // Element
    //-----


    /**
     * This is where the computation of derived information must be
     * performed.
     */
    public void set()
    {
    }

    //-----
    // Encodable
    //-----
    @Override
    public final void encode(EncodingOutputStream writer, Extension context)
    throws
        IOException
    {
        // Writes type before number, the same order as __getAllAttrs. Sentinel values are passed
        // to the encoder as they stand.
        TypedElement.AttributeEncoder encoder = new TypedElement.AttributeEncoder(writer);
        encoder.encode(attr_type, context);
        encoder.encode(attr_number, context);
    }

    static Element_slur decode(DecodingInputStream reader, Extension context)
    throws
        TdomAttributeException,
        IOException,
        TdomContentException
    {
        // Builds the element through the no-argument constructor, so the same hook order and
        // required-attribute check apply.
        return new Element_slur();
    }

    /**
     * Adds nothing to result, in line with the element having no child content.
     */
    @Override
    public void __dumpElementSnapshot(java.util.List<TypedSubstantial<Extension>> result)
    {
    }

    //-----
    // AttrOwner
    //-----
    @Override
    public final int getTagIndex()
    {
        return TAG_INDEX;
    }

    //-----
    // Access to attributes
    //-----
    @User
    public final
    Attr_type
    getAttr_type()
    {
        // Replaces the shared sentinel with a fresh, still unset instance and stores it, so a
        // caller who then sets a value changes only this element. Afterwards the field is no
        // longer identical to unspecified, even if the caller sets nothing.
        if (attr_type==Attr_type.unspecified) attr_type = new Attr_type();
        return attr_type;
    }

    @User
    public final
    Attr_type
    readAttr_type()
    {
        // Returns the field as it is, possibly the shared sentinel. This allows inspection without
        // the replacement that getAttr_type performs.
        return this.attr_type;
    }

    @User
    public final
    Attr_number
    getAttr_number()
    {
        // Same swap as getAttr_type, so setting number through the returned object never touches
        // the shared sentinel.
        if (attr_number==Attr_number.unspecified) attr_number = new Attr_number();
        return attr_number;
    }

    @User
    public final
    Attr_number
    readAttr_number()
    {
        return this.attr_number;
    }

    @Override
    protected TypedAttribute[] __getAllAttrs()
    {
        // Lists the attributes in the same order that encode writes them; entries may be the
        // shared sentinels.
        return new TypedAttribute[] {
            attr_type,
            attr_number
        }
        ;
    }

//-----
    // Parseable
    //-----
    /**
     *
     * @param domElement
     * @param context
     * @param errWarnReceiver
     */
    static
    Element_slur
    parse(
        org.w3c.dom.Element domElement
    ,
        Extension context
    ,
        TypedNode.ParseListener<Element> errWarnReceiver
    )
    throws
        TdomAttributeException,
        TdomContentException
    {
        // Package entry point for DOM input. The receiver gets the element only after construction
        // and the required check succeed.
        return new Element_slur(domElement, context, errWarnReceiver);
    }

    static
    Element_slur
    parse(
        ContentMapping mapping
    ,
        Extension context
    ,
        TypedNode.ParseListener<Element> listener
    )
    throws
        TdomAttributeException,
        TdomContentException
    {
        return new Element_slur(mapping, context, listener);
    }

    //-----
    // Parse closures
    //-----
    static
    TypedContent.ParsingConstructor<? extends Element_slur,Element,Extension,TdomAttributeException>
    getParseClosure()
    {
        // Created on the first call and cached in the static field, so later calls return the same
        // object. Both newInstance overloads forward to the static parse methods, one for a
        // content mapping and one for a SAX stream.
        if (parseClosure==null)
        {
            parseClosure =
            new TypedContent.ParsingConstructor<Element_slur,Element,Extension,TdomAttributeException>()
            {
                @Override
                public Element_slur newInstance(
                    ContentMapping mapping
                ,
                    Extension context
                ,
                    TypedNode.ParseListener<Element> listener
                )
                throws
                    TdomAttributeException,
                    TdomContentException
                {
                    return Element_slur.parse(mapping, context, listener);
                }
                @Override
                public Element_slur newInstance(
                    SAXEventStream parser
                ,
                    Extension context
                ,
                    TypedNode.ParseListener<Element> listener
                )
                throws
                    TdomAttributeException,
                    TdomContentException,
                    TdomXmlException
                {
                    return Element_slur.parse(parser, context, listener);
                }
            };
        }
        return parseClosure;
    }

    static
    TypedContent.DecodingConstructor<? extends Element_slur,Extension,TdomAttributeException>
    getDecodeClosure()
    {
        // Cached like the parse closure; its only method forwards to decode.
        if (decodeClosure==null)
        {
            decodeClosure =
            new TypedContent.DecodingConstructor<Element_slur,Extension,TdomAttributeException>()
            {
                @Override
                public Element_slur newInstance(
                    DecodingInputStream reader
                ,
                    Extension context
                )
                throws
                    TdomAttributeException,
                    IOException,
                    TdomContentException
                {
                    return Element_slur.decode(reader, context);
                }
            };
        }
        return decodeClosure;
    }


    /**
     * Overwrites both fields from the SAX list. An absent attribute yields its sentinel, so no
     * earlier value survives this call.
     */
    @Override
    protected void initAttrs(
        Attributes atts
    )
    throws
        TdomAttributeSyntaxException
    {
        this.attr_type =
            Attr_type.from(atts)
            ;
        this.attr_number =
            Attr_number.from(atts)
            ;
    }

    //-----
    // parseStar, parsePlus, parseOptional, and corresponding lookahead methods
    //-----
    static Element_slur[] parseStar(SAXEventStream parser, Extension extension, TypedNode.ParseListener<Element> receiver)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Collects consecutive slur elements while the next start tag is named slur. Returns an
        // empty array, never null, when the first tag is something else.
        java.util.ArrayList<Element_slur> result = new java.util.ArrayList<>();
        while (lookahead(parser, extension, false)) {
            result.add(parse(parser, extension, receiver));
        }
        return result.toArray(new Element_slur[result.size()]);
    }

    static Element_slur[] parsePlus(SAXEventStream parser, Extension extension, TypedNode.ParseListener<Element> receiver)
        throws TdomAttributeException, TdomContentException,
        TdomXmlException {
        // Parses once before looking ahead, so at least one slur is required, and a different head
        // makes parse itself fail. For example, two slur elements followed by another tag give an
        // array of length 2.
        java.util.ArrayList<Element_slur> result = new java.util.ArrayList<>();
        do {
            result.add(parse(parser, extension, receiver));
        } while (lookahead(parser, extension, false));
        return result.toArray(new Element_slur[result.size()]);
    }

    static Element_slur parseOptional(SAXEventStream parser, Extension extension, TypedNode.ParseListener<Element> receiver)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Returns null, not an empty element, when the next start tag is not slur.
        if (lookahead(parser, extension, false)) {
            return parse(parser, extension, receiver);
        } else {
            return null;
        }
    }

    static boolean lookahead(SAXEventStream parser, Extension extension, boolean ignored) {
        // Only the name of the next start element decides the result; the boolean argument plays
        // no part.
        if (parser.lookaheadStartElement(name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parse an element of this class from the head of the input
     * {@code parser} stream.
     */
    public static
    Element_slur
    parse(
        SAXEventStream parser
    ,
        Extension extension
    ,
        TypedNode.ParseListener<Element> receiver
    )
    throws
        TdomAttributeException,
        TdomContentException,
        TdomXmlException
    {
        // prematurely, initialize the local variables that fill the attributes
        final Location startLoc = parser.getLocation();
        // startLoc is taken before the start tag is consumed, so missing-attribute reports point
        // at the tag's beginning. matchStartElement returns the tag's attributes, which the
        // subclass below uses.
        final Attributes atts = matchStartElement(parser, name);
        // Ethereals between the start and end tags are collected here, since the element has no
        // other content. They are attached as preceding ethereals further down.
        java.util.List ethereals1 = extractEthereals(parser);
        // endLoc is captured just before the end tag is consumed and, with startLoc, is handed to
        // the attribute initialization.
        final Location endLoc = parser.getLocation();
        matchEndElement(parser, name);

        // create the element with the detailed constructor
        Element_slur result = new Element_slur()
        {
            // This anonymous subclass lets the no-argument constructor's initAttrs hook see the
            // captured attributes and locations. The attribute values are therefore in place
            // before initAttrsSafe, set and the constructor's own required check run.
            @Override
            protected void initAttrs()
            throws
                TdomAttributeSyntaxException
            {
                super.initAttrs(startLoc, endLoc, atts);
            }
        };
        try
        {
            // A second required check, whose failure is rethrown with the element and the start
            // location attached.
            result.checkRequiredAttrs();
        }
        catch (TdomAttributeMissingException missingException)
        {
            missingException.setContextAndLocation(result, startLoc);
            throw missingException;
        }

        // set the ethereals, if any
        if (!ethereals1.isEmpty()) result.getPrecedingEthereals().addAll(ethereals1);

        // Ethereals after the end tag go to the container's trailing list, separate from the
        // preceding list filled above.
        java.util.List ethereals2 = extractEthereals(parser);
        if (!ethereals2.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(ethereals2);

        // inform the receiver
        if (receiver != null) receiver.element(result);
        // done
        return result;
    }

    //-----
    // semiparseStar, ..., corresponding lookahead methods
    //-----

    static Element_slur[] semiparseStar(LookaheadIterator<? extends Element> source)
        throws TdomContentException {
        // Works on elements that are already built, taking them from the iterator while the head's
        // tag index equals TAG_INDEX. The result is an empty array when the head is another
        // element or the source is exhausted.
        java.util.ArrayList<Element_slur> result = new java.util.ArrayList<>();
        while (lookahead(source, false)) {
            result.add(semiparse(source));
        }
        return result.toArray(new Element_slur[result.size()]);
    }

    static Element_slur[] semiparsePlus(LookaheadIterator<? extends Element> source)
        throws TdomContentException {
        // semiparse runs before any lookahead. An exhausted source therefore throws
        // TdomContentEndException, and a different head throws TdomContentException.
        java.util.ArrayList<Element_slur> result = new java.util.ArrayList<>();
        do {
            result.add(semiparse(source));
        } while (lookahead(source, false));
        return result.toArray(new Element_slur[result.size()]);
    }

    static @Opt Element_slur semiparseOptional(LookaheadIterator<? extends Element> source)
        throws TdomContentException {
        if (lookahead(source, false)) {
            return semiparse(source);
        } else {
            return null;
        }
    }

    static boolean lookahead(LookaheadIterator<? extends Element> source, boolean ignored) {
        // hasNext is tested first, so lookahead(0) is never called on an empty source.
        if (source.hasNext() && source.lookahead(0).getTagIndex() == TAG_INDEX) {
            return true;
        } else {
            return false;
        }
    }

    static
    Element_slur
    semiparse(
        LookaheadIterator<? extends Element> source
    )
    throws
        TdomContentException
    {
        // Throws the end exception when nothing is left. When the head is another element, a
        // content exception carrying the head's name is thrown and the head is not consumed.
        if (!source.hasNext()) throw new TdomContentEndException(null);
        else
        {
            Element head = source.lookahead(0);
            if (head.getTagIndex() == TAG_INDEX)
            {
                // Consumes the head only after its tag index matched; the cast relies on that
                // index belonging to Element_slur instances.
                return (Element_slur) source.next();
            }
            else throw new TdomContentException(null, head.getName());
        }
    }

    //-----
    // Visitable
    //-----
    @Override
    public void host(Visitor visitor)
    {
        // Double dispatch to the visit overload for Element_slur.
        visitor.visit(this);
    }

    //-----
    // Matchable
    //-----
    @Override
    public void identify(BaseMatcher matcher)
    {
        // Dispatches to the BaseMatcher action for this element, while the attribute classes use
        // Matcher instead.
        matcher.action(this);
    }

    //-----
    // assertions
    //-----
    /**
     * Initializes those attributes whose values needs checking at runtime,
     * such as enumerations. Attributes of this type will not be detected in
     * the unmarshalling constructor {@link #Element_slur(TypedAttribute.__PreAtts, TypedSubstantial...)}.
     * Custom, class-specific attribute initialization can/should be
     * implemented in {@link #initAttrs}.
     * @throws TdomAttributeSyntaxException 
     */
    protected void initAttrs() throws TdomAttributeSyntaxException {
        // empty default implementation
    }

    /**
     * Initializes those attributes whose values are guaranteed to be correct in
     * the generated code (unlike {@link #initAttrs()}). This is meant for
     * providing a Java-like constructor interface to the users of the generated
     * tree classes, with the advantage that users will be less concerned with
     * {@link TdomAttributeSyntaxException}s.
     */
    protected void initAttrsSafe() {
        // empty default implementation
    }

    //-----
    //
    //-----
    public final
    Element_slur
    checkRequiredAttrs()
    throws
        TdomAttributeMissingException
    {
        // Only type is checked, because the check for number never throws. The element is attached
        // as context before rethrowing, and this is returned so the check can be chained after
        // construction.
        try
        {
            attr_type.checkRequired();
            return this;
        }
        catch (TdomAttributeMissingException e)
        {
            e.setContext(this);
            throw e;
        }
    }

    @User
    public static
    TypedDTD.ElementInfo getInterfaceInfo()
    {
        // Describes the element by name and class, together with both attribute descriptions, type
        // first as elsewhere in the class.
        return new TypedDTD.ElementInfo(
            name
        ,
            Element_slur.class
        ,
            new TypedDTD.AttributeInfo[]
            {
                Attr_type.getInterfaceInfo()
            ,
                Attr_number.getInterfaceInfo()
            }
        );
    }
}
