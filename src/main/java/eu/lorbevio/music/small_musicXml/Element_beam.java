/*
 * Typed node for a "beam" element that holds only text pieces and three attributes (number,
 * repeater, fan), each modelled as a nested attribute class that parses its lexical value or falls
 * back to a shared unspecified sentinel when absent. Instances are built from a DOM tag or content
 * mapping, from a SAX event stream through the parse family, from already-built nodes through the
 * semiparse family, from a binary stream through decode, or directly from text. The static parse
 * and decode closures and the content factory are created on first use and cached, so generic code
 * can build this element knowing only its tag index. encode writes the attributes in the order
 * number, repeater, fan before the content, and __getAllAttrs returns them in that same order.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_beam extends Element implements TypedElement.PCDataContainer,
                                                     Visitable<Visitor>,
                                                     Matchable<BaseMatcher>
{
    /**
     * Compared by getTagIndex, the iterator lookahead and semiparse to tell a beam node apart from
     * other elements in a sequence.
     */
    public static final int TAG_INDEX = 71;

    /**
     * Enumeration attribute with no default: defaultValue is null and isOptional is true, so an
     * absent fan simply stays unspecified.
     */
    @User
    public static class Attr_fan extends EnumerationAttribute<Attr_fan.Value>
                                 implements Visitable<Visitor>,
                                            Matchable<Matcher>,
                                            ImpliedAttribute
    {
        /**
         * Double dispatch: the visitor's overload for Attr_fan is chosen by the static type of
         * this.
         */
        @Override
        public void host(Visitor visitor)
        {
            visitor.visit(this);
        }

        @Override
        public void identify(Matcher matcher)
        {
            matcher.action(this);
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("fan");

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        /**
         * Each constant carries the exact lexical string that getStringValue returns and that
         * valueMap uses as its key.
         */
        public enum Value implements EnumerationValue
        {
            Value_accel("accel"),

            Value_rit("rit"),

            Value_none("none");

            private final String value;

            private Value(String value)
            {
                this.value = value;
            }

            @Override
            public final String getStringValue()
            {
                return value;
            }
        }

        /**
         * Maps lexical text to constants for the superclass via getValueMap, e.g. "rit" to
         * Value_rit; keys must equal the constants' strings or parsing and writing would disagree.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();

        /**
         * Static initializers run in textual order, so this map is filled before the unspecified
         * sentinel further down is created.
         */
        static
        {
            valueMap.put("accel", Value.Value_accel);
            valueMap.put("rit", Value.Value_rit);
            valueMap.put("none", Value.Value_none);
        }

        private static final Value[] values = Value.values();

        @Override
        protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }

        @Override
        protected final Class<Value> getValueClass() { return Value.class; }

        static final Value defaultValue = null;

        /**
         * Routes through the two-argument setValue with the inherited safeValues.
         */
        @Override
        public void setValue(Value value)
        {
            setValue(value, safeValues);
        }

        /**
         * Blank instance used for the unspecified sentinel and by Element_beam.getAttr_fan when it
         * replaces the sentinel.
         */
        Attr_fan() { }

        Attr_fan(@Opt Value value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        /**
         * Takes the lexical form as found in XML; declared to throw TdomAttributeSyntaxException
         * when the text cannot be turned into a value.
         */
        Attr_fan(@Opt String value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        @Override
        public void checkRequired() { }

        /**
         * When the tag lacks fan, the shared sentinel is returned and nothing is allocated; with
         * fan="accel" a new instance is built from "accel".
         */
        @User
        public static Attr_fan from(org.w3c.dom.Element tag) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(tag, namespaceName);
            return (null != lexval ? new Attr_fan(lexval) : unspecified);
        }

        /**
         * Same rule as the DOM variant, reading from SAX attributes instead.
         */
        @User
        public static Attr_fan from(Attributes attrs) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(attrs, namespaceName);
            return (lexval != null ? new Attr_fan(lexval) : unspecified);
        }

        @Override
        public final boolean isOptional()
        {
            return true;
        }

        @Override
        public final boolean isFixed()
        {
            return false;
        }

        @Override
        public final Value getDefaultValue()
        {
            return defaultValue;
        }

        /**
         * Element_beam compares its field against this object by identity and getAttr_fan swaps in
         * a fresh instance before handing one out, so the shared sentinel is not changed through
         * that path.
         */
        public static final Attr_fan unspecified;

        static
        {
            unspecified = new Attr_fan();
            unspecified.makeUnspecified();
        }

        /**
         * Pairs the attribute name with this class for the element's DTD description in
         * getInterfaceInfo.
         */
        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_fan.class);
        }
    }

    /**
     * Name-token attribute whose value is kept as a string rather than an enumeration constant.
     */
    @User
    public static class Attr_number extends NmTokenAttribute
                                    implements Visitable<Visitor>,
                                               Matchable<Matcher>
    {
        @Override
        public void host(Visitor visitor)
        {
            visitor.visit(this);
        }

        @Override
        public void identify(Matcher matcher)
        {
            matcher.action(this);
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("number");

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        /**
         * Reported by getDefaultValue; it is not written into the field, which stays the
         * unspecified sentinel when the attribute is absent.
         */
        static final String defaultValue = "1";

        Attr_number() { }

        Attr_number(String value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        @Override
        public void checkRequired() { }

        @User
        public static Attr_number from(org.w3c.dom.Element tag) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(tag, namespaceName);
            return (null != lexval ? new Attr_number(lexval) : unspecified);
        }

        @User
        public static Attr_number from(Attributes attrs) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(attrs, namespaceName);
            return (lexval != null ? new Attr_number(lexval) : unspecified);
        }

        /**
         * Reported as not optional, while checkRequired above performs no check, so an element
         * without number still builds.
         */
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
        public final String getDefaultValue()
        {
            return defaultValue;
        }

        /**
         * Same identity-compared sentinel as in Attr_fan, returned by both from methods when
         * number is missing.
         */
        public static final Attr_number unspecified;

        static
        {
            unspecified = new Attr_number();
            unspecified.makeUnspecified();
        }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }
    }

    /**
     * Enumeration attribute taking "yes" or "no", with no default and reported as optional.
     */
    @User
    public static class Attr_repeater extends EnumerationAttribute<Attr_repeater.Value>
                                      implements Visitable<Visitor>,
                                                 Matchable<Matcher>,
                                                 ImpliedAttribute
    {
        @Override
        public void host(Visitor visitor)
        {
            visitor.visit(this);
        }

        @Override
        public void identify(Matcher matcher)
        {
            matcher.action(this);
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("repeater");

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        public enum Value implements EnumerationValue
        {
            Value_yes("yes"),

            Value_no("no");

            private final String value;

            private Value(String value)
            {
                this.value = value;
            }

            @Override
            public final String getStringValue()
            {
                return value;
            }
        }

        /**
         * Lexical text to constant, e.g. "no" to Value_no; filled before unspecified is created
         * because static initializers run in order.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();

        static
        {
            valueMap.put("yes", Value.Value_yes);
            valueMap.put("no", Value.Value_no);
        }

        private static final Value[] values = Value.values();

        @Override
        protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }

        @Override
        protected final Class<Value> getValueClass() { return Value.class; }

        static final Value defaultValue = null;

        /**
         * Routes through the two-argument setValue with the inherited safeValues, as in Attr_fan.
         */
        @Override
        public void setValue(Value value)
        {
            setValue(value, safeValues);
        }

        Attr_repeater() { }

        Attr_repeater(@Opt Value value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        Attr_repeater(@Opt String value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        @Override
        public void checkRequired() { }

        /**
         * Returns the shared sentinel when repeater is absent, otherwise a new instance parsed
         * from the text.
         */
        @User
        public static Attr_repeater from(org.w3c.dom.Element tag) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(tag, namespaceName);
            return (null != lexval ? new Attr_repeater(lexval) : unspecified);
        }

        @User
        public static Attr_repeater from(Attributes attrs) throws TdomAttributeSyntaxException
        {
            @Opt String lexval = find(attrs, namespaceName);
            return (lexval != null ? new Attr_repeater(lexval) : unspecified);
        }

        @Override
        public final boolean isOptional()
        {
            return true;
        }

        @Override
        public final boolean isFixed()
        {
            return false;
        }

        @Override
        public final Value getDefaultValue()
        {
            return defaultValue;
        }

        /**
         * Identity-compared sentinel used by Element_beam.getAttr_repeater and readAttr_repeater.
         */
        public static final Attr_repeater unspecified;

        static
        {
            unspecified = new Attr_repeater();
            unspecified.makeUnspecified();
        }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_repeater.class);
        }
    }

    /**
     * Builds the content items for the mixed-content helpers; for a beam only the text path
     * produces items.
     */
    private static class ContentFactory extends MixedContentFactory<UnmixedContent, Element, Extension, TdomAttributeException>
    {
        ContentFactory()
        {
            super(false);
        }

        /**
         * Each run of character data becomes one UnmixedContent piece.
         */
        @Override
        public UnmixedContent createContent(String pcdata)
        {
            return new UnmixedContent(pcdata);
        }

        /**
         * Beam content is text only, so this path is not expected: the assert fails when
         * assertions are enabled, otherwise null is returned.
         */
        @Override
        public UnmixedContent createContent(int tagIndex, TypedElement tdomElement)
        {
            assert (false);
            return null;
        }

        /**
         * Looks up a child constructor by tag index in the static list below.
         */
        @Override
        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tagIndex)
        {
            return parseClosures.get(tagIndex);
        }

        @Override
        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tagIndex)
        {
            return decodeClosures.get(tagIndex);
        }

        private final static ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures = new ArrayList<>();

        private final static ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures = new ArrayList<>();
    }

    /**
     * The three attribute fields start as their classes' shared sentinels and are replaced when
     * parsing finds a value or when a get accessor is called.
     */
    private Attr_number attr_number = Attr_number.unspecified;

    private Attr_repeater attr_repeater = Attr_repeater.unspecified;

    private Attr_fan attr_fan = Attr_fan.unspecified;

    /**
     * Created lazily by factory() and shared by all instances.
     */
    private static ContentFactory factory;

    /**
     * The live content list; getContent returns this same object, so edits through it change the
     * element.
     */
    @User
    public final CheckedList<UnmixedContent> content = new CheckedList<>();

    /**
     * Shared zero-length array used by the no-argument constructor and handed to parseMixed.
     */
    @User
    public static final UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[0];

    public static final String TAG_NAME = "beam";

    static final String namespaceURI = "";

    static final String prefix = "";

    static final String localName = "";

    /**
     * Name matched by the SAX start and end tag checks and by the stream lookahead.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Create new Element_beam node from the given content.
     */
    public Element_beam(UnmixedContent... content) throws TdomAttributeSyntaxException
    {
        // Content is added before initAttrs runs, so the override installed by
        // parse(SAXEventStream) sees a node that already holds its text.
        super(name);
        this.content.addAll(Arrays.asList(content));
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException ex) {
            // Attaches this node to the error so the report can point at the element that failed.
            ex.setContext(this);
            throw ex;
        }
        this.initAttrsSafe();
        set();
    }

    /**
     * Parse constructor.
     */
    private Element_beam(org.w3c.dom.Element roottag, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException
    {
        // DOM path: attributes are read straight from the tag, then the children are parsed into
        // content; initAttrs and set are not called here.
        super(roottag);
        attr_number = Attr_number.from(roottag);
        attr_repeater = Attr_repeater.from(roottag);
        attr_fan = Attr_fan.from(roottag);
        parseMixed(factory(), ext, listener, roottag, this.content);
        // The listener is told only after attributes and content are complete.
        if (listener != null) listener.element(this);
    }

    Element_beam(ContentMapping mapping, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException,
                   TdomAttributeSyntaxException
    {
        // Unwraps the DOM element from the mapping and reuses the DOM constructor.
        this(extractElement(mapping), ext, listener);
    }

    /**
     * Variant without the initAttrs step, so it declares no checked exception; attributes stay at
     * their sentinels.
     */
    public Element_beam(TypedAttribute.SafeValues safe, UnmixedContent... content)
    {
        super(name);
        this.initAttrsSafe();
        this.content.addAll(Arrays.asList(content));
        set();
    }

    /**
     * Wraps the whole string as a single content piece.
     */
    @User
    public Element_beam(String pcdata) throws TdomAttributeSyntaxException
    {
        this(new UnmixedContent(pcdata));
    }

    @User
    public Element_beam(TypedAttribute.SafeValues safe, String pcdata)
    {
        this(safe, new UnmixedContent(pcdata));
    }

    /**
     * Semiparse constructor.
     */
    @SafeVarargs
    private Element_beam(TypedAttribute.__PreAtts preAtt, TypedSubstantial<Extension>... substantials)
            throws TdomContentException
    {
        // The __PreAtts argument only selects this overload; semiparseMixed turns the given nodes
        // into content pieces.
        super(name);
        semiparseMixed(factory(), substantials, this.content);
        set();
    }

    /**
     * Construct new Element_beam node from provided attributes
     * and substantial content.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_beam(@Opt Attributes attrs, TypedSubstantial<Extension>... substantials)
            throws TdomContentException,
                   TdomAttributeSyntaxException
    {
        // Order matters: content first, then SAX attributes if given, then the initAttrs hook,
        // then initAttrsSafe.
        this(TypedAttribute.__preAtts, substantials);
        if (null != attrs) {
            // With null attributes every field keeps its unspecified sentinel.
            initAttrs(attrs);
        }
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException ex) {
            ex.setContext(this);
            throw ex;
        }
        this.initAttrsSafe();
    }

    /**
     * Construct new Element_beam node from substantial content.
     */
    @SafeVarargs
    public Element_beam(TypedSubstantial<Extension>... substantials)
            throws TdomContentException,
                   TdomAttributeSyntaxException
    {
        // Content only; no attribute step runs, so all three attributes remain unspecified.
        this(TypedAttribute.__preAtts, substantials);
    }

    @User
    public Element_beam() throws TdomAttributeSyntaxException
    {
        // Builds an element with no content pieces and all attributes unspecified.
        this(EMPTY_CONTENT);
    }

    public void set()
    {
    }

    @Override
    public final void encode(EncodingOutputStream output, Extension ext)
            throws java.io.IOException
    {
        // Attribute order here must match the order the decoding side reads them.
        final AttributeEncoder encAttr = new AttributeEncoder(output);
        encAttr.encode(attr_number, ext);
        encAttr.encode(attr_repeater, ext);
        encAttr.encode(attr_fan, ext);
        // Writes the piece count before the pieces themselves.
        encodeMixed(output, ext, content.size(), content.iterator());
    }

    static Element_beam decode(DecodingInputStream input, Extension ext)
            throws TdomAttributeException,
                   java.io.IOException,
                   TdomContentException
    {
        // Builds the element from whatever decodeMixed returns for UnmixedContent, passing -1 and
        // then calling the varargs constructor.
        return new Element_beam(decodeMixed(factory(), input, ext, UnmixedContent.class, -1));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> snapshot)
    {
        // Appends each piece's underlying node in list order, leaving earlier entries of snapshot
        // in place.
        for (UnmixedContent elem : content) {
            snapshot.add(elem.getContent());
        }
    }

    @Override
    public final int getTagIndex()
    {
        return Element_beam.TAG_INDEX;
    }

    @User
    public final Attr_number getAttr_number()
    {
        // Replaces the sentinel with a fresh blank attribute so the caller gets an object owned by
        // this element; readAttr_number does not do this.
        if (attr_number == Attr_number.unspecified) {
            attr_number = new Attr_number();
        }
        return attr_number;
    }

    @User
    public final Attr_number readAttr_number()
    {
        // May return the shared sentinel; compare with Attr_number.unspecified to see whether the
        // attribute was given.
        return attr_number;
    }

    @User
    public final Attr_repeater getAttr_repeater()
    {
        // Same lazy replacement as getAttr_number.
        if (attr_repeater == Attr_repeater.unspecified) {
            attr_repeater = new Attr_repeater();
        }
        return attr_repeater;
    }

    @User
    public final Attr_repeater readAttr_repeater()
    {
        return attr_repeater;
    }

    @User
    public final Attr_fan getAttr_fan()
    {
        // Same lazy replacement, so after this call readAttr_fan no longer returns the sentinel.
        if (attr_fan == Attr_fan.unspecified) {
            attr_fan = new Attr_fan();
        }
        return attr_fan;
    }

    @User
    public final Attr_fan readAttr_fan()
    {
        return attr_fan;
    }

    @Override
    protected TypedAttribute[] __getAllAttrs()
    {
        // Fresh array each call, in the same order encode writes the attributes.
        return new TypedAttribute[]{attr_number, attr_repeater, attr_fan};
    }

    @Override
    public String getPCData()
    {
        // Delegates to the inherited static helper for this element's text.
        return getPCData(this);
    }

    private static ContentFactory factory()
    {
        // First call creates the factory; later calls reuse it.
        if (null == factory) {
            factory = new ContentFactory();
        }
        return factory;
    }

    @User
    public void setContent(UnmixedContent... content)
    {
        // Clears first, so the element ends up holding exactly the given pieces; an empty call
        // leaves it empty.
        this.content.clear();
        this.content.addAll(Arrays.asList(content));
    }

    @Override
    @User
    public List<UnmixedContent> getContent()
    {
        return content;
    }

    static Element_beam parse(org.w3c.dom.Element tag, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException
    {
        return new Element_beam(tag, ext, listener);
    }

    static Element_beam parse(ContentMapping mapping, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException
    {
        return new Element_beam(mapping, ext, listener);
    }

    /**
     * Creates one anonymous constructor object on first use and caches it in parseClosure.
     */
    static TypedContent.ParsingConstructor<? extends Element_beam, Element, Extension, TdomAttributeException> getParseClosure()
    {
        if (null == parseClosure) {
            parseClosure = new TypedContent.ParsingConstructor<Element_beam, Element, Extension, TdomAttributeException>()
                           {
                               @Override
                               public Element_beam newInstance(ContentMapping mapping, Extension ext, TypedNode.ParseListener<Element> listener)
                                       throws TdomAttributeException,
                                              TdomContentException
                               {
                                   // Mapping input goes through the DOM-based constructor.
                                   return Element_beam.parse(mapping, ext, listener);
                               }

                               @Override
                               public Element_beam newInstance(SAXEventStream input, Extension ext, TypedNode.ParseListener<Element> listener)
                                       throws TdomAttributeException,
                                              TdomContentException,
                                              TdomXmlException
                               {
                                   // Event-stream input goes through parse(SAXEventStream, ...).
                                   return Element_beam.parse(input, ext, listener);
                               }
                           };
        }
        return parseClosure;
    }

    private static TypedContent.ParsingConstructor<? extends Element_beam, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.DecodingConstructor<? extends Element_beam, Extension, TdomAttributeException> getDecodeClosure()
    {
        // Lazily created and cached like parseClosure; each call to newInstance reads one element
        // through decode.
        if (null == decodeClosure) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_beam, Extension, TdomAttributeException>()
                            {
                                @Override
                                public Element_beam newInstance(DecodingInputStream input, Extension ext)
                                        throws TdomAttributeException,
                                               java.io.IOException,
                                               TdomContentException
                                {
                                    return Element_beam.decode(input, ext);
                                }
                            };
        }
        return decodeClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_beam, Extension, TdomAttributeException> decodeClosure;

    @Override
    protected void initAttrs(Attributes attrs) throws TdomAttributeSyntaxException
    {
        // A name missing from attrs leaves that field at its sentinel, because each from method
        // returns unspecified when nothing is found.
        attr_number = Attr_number.from(attrs);
        attr_repeater = Attr_repeater.from(attrs);
        attr_fan = Attr_fan.from(attrs);
    }

    static Element_beam[] parseStar(SAXEventStream input, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException,
                   TdomXmlException
    {
        // Collects beam elements while the next start tag matches; returns an empty array when
        // none follows.
        ArrayList<Element_beam> list = new ArrayList<>();
        // Matches by element name only. ext and the optional flag do not affect the result.
        while (lookahead(input, ext, false)) {
            list.add(parse(input, ext, listener));
        }
        return list.toArray(new Element_beam[list.size()]);
    }

    static Element_beam[] parsePlus(SAXEventStream input, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException,
                   TdomXmlException
    {
        ArrayList<Element_beam> list = new ArrayList<>();
        // The first element is parsed without a lookahead, so a non-beam start surfaces as an
        // error from matchStartElement rather than an empty result.
        do {
            list.add(parse(input, ext, listener));
        } while (lookahead(input, ext, false));
        return list.toArray(new Element_beam[list.size()]);
    }

    static Element_beam parseOptional(SAXEventStream input, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException,
                   TdomXmlException
    {
        // Returns null, not an empty element, when the next event is not a beam start tag.
        if (lookahead(input, ext, false)) {
            return parse(input, ext, listener);
        } else {
            return null;
        }
    }

    static boolean lookahead(SAXEventStream input, Extension ext, boolean optional)
    {
        return input.lookaheadStartElement(Element_beam.name);
    }

    /**
     * Parses one element from the SAX event stream.
     */
    public static Element_beam parse(SAXEventStream input, Extension ext, TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException,
                   TdomContentException,
                   TdomXmlException
    {
        // Both locations are captured around the content so attribute errors can report the span
        // of the element.
        Location begin = input.getLocation();
        Attributes attrs = matchStartElement(input, Element_beam.name);

        // Items found right after the start tag are attached to the result as preceding ethereals.
        List preceding = extractEthereals(input);
        UnmixedContent[] content = parseMixed(factory(), input, ext, listener, EMPTY_CONTENT);
        Location end = input.getLocation();
        matchEndElement(input, Element_beam.name);
        // The anonymous subclass overrides initAttrs so the constructor's initAttrs call applies
        // the SAX attributes with the begin and end locations, and attribute errors get this node
        // as context.
        Element_beam result = new Element_beam(content)
        {
            @Override
            protected void initAttrs() throws TdomAttributeSyntaxException
            {
                initAttrs(begin, end, attrs);
            }
        };
        if (!preceding.isEmpty()) {
            result.getPrecedingEthereals().addAll(preceding);
        }
        // Items after the end tag become trailing ethereals of this element.
        List trailing = extractEthereals(input);
        if (!trailing.isEmpty()) {
            result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        }
        if (listener != null) {
            // The listener runs last, after ethereals are attached.
            listener.element(result);
        }
        return result;
    }

    static Element_beam[] semiparseStar(LookaheadIterator<? extends Element> input)
            throws TdomContentException
    {
        // Takes consecutive beam nodes from the iterator; returns an empty array if the next node
        // is not one.
        ArrayList<Element_beam> list = new ArrayList<>();
        while (lookahead(input, false)) {
            list.add(semiparse(input));
        }
        return list.toArray(new Element_beam[list.size()]);
    }

    static Element_beam[] semiparsePlus(LookaheadIterator<? extends Element> input)
            throws TdomContentException
    {
        ArrayList<Element_beam> list = new ArrayList<>();
        // Like parsePlus, the first call is made without lookahead, so a missing beam throws
        // instead of returning an empty array.
        do {
            list.add(semiparse(input));
        } while (lookahead(input, false));
        return list.toArray(new Element_beam[list.size()]);
    }

    @Opt
    static Element_beam semiparseOptional(LookaheadIterator<? extends Element> input)
            throws TdomContentException
    {
        // Returns null and consumes nothing when the next node is not a beam.
        if (lookahead(input, false)) {
            return semiparse(input);
        } else {
            return null;
        }
    }

    static boolean lookahead(LookaheadIterator<? extends Element> input, boolean optional)
    {
        // False on an exhausted iterator; otherwise only a tag index equal to TAG_INDEX matches,
        // without consuming the node.
        return (input.hasNext() && input.lookahead(0).getTagIndex() == Element_beam.TAG_INDEX);
    }

    static Element_beam semiparse(LookaheadIterator<? extends Element> input)
            throws TdomContentException
    {
        // An exhausted input is reported as an end-of-content error.
        if (!input.hasNext()) {
            throw new TdomContentEndException(null);
        }
        Element next = input.lookahead(0);
        // The node itself is taken from the iterator and cast; no copy is made.
        if (next.getTagIndex() == Element_beam.TAG_INDEX) {
            return (Element_beam)input.next();
        } else {
            // A mismatch leaves the node in the iterator and reports its name.
            throw new TdomContentException(null, next.getName());
        }
    }

    @Override
    public void host(Visitor visitor)
    {
        // Visitor double dispatch to the Element_beam overload.
        visitor.visit(this);
    }

    @Override
    public void identify(BaseMatcher matcher)
    {
        // Matcher double dispatch to the Element_beam overload.
        matcher.action(this);
    }

    /**
     * Empty here; the public varargs and semiparsing constructors call it, and
     * parse(SAXEventStream) overrides it to apply attributes.
     */
    protected void initAttrs() throws TdomAttributeSyntaxException
    {
    }

    protected void initAttrsSafe()
    {
    }

    /**
     * Performs no check and returns this, so calls can be chained.
     */
    public final Element_beam checkRequiredAttrs()
    {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo()
    {
        // Lists the element name and class with the three attributes in the order number,
        // repeater, fan.
        return new TypedDTD.ElementInfo(name,
                                        Element_beam.class,
                                        Attr_number.getInterfaceInfo(),
                                        Attr_repeater.getInterfaceInfo(),
                                        Attr_fan.getInterfaceInfo());
    }
}
