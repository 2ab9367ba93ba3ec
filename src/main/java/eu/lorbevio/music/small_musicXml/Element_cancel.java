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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_cancel extends Element
                            implements TypedElement.PCDataContainer,
                                       Visitable<Visitor>,
                                       Matchable<BaseMatcher> {

    @User
    public static class Attr_location extends EnumerationAttribute<Attr_location.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {


        /**
         * The value space of the attribute
         */
        public enum Value implements EnumerationValue {

            Value_left("left"),
            Value_right("right"),
            Value_before_barline("before-barline")
            ;

            private Value (String value) {
                this.value = value;
            }

            private final String value;

            @Override
            public final String getStringValue() {
                return value;
            }
        }

        @User
        public final static NamespaceName namespaceName = new NamespaceName("location");

        private final static HashMap<String,Value> valueMap = new HashMap<String,Value>();

        private final static Value[] values = Value.values();

        /**
         * There is no default value: getDefaultValue returns null.
         */
        final static Value defaultValue = null;

        static {
            // Keys are the XML spellings, so "before-barline" keeps its hyphen while the enum
            // constant uses an underscore. Each key must equal the getStringValue of the value it
            // maps to.
            valueMap.put("left", Value.Value_left);
            valueMap.put("right", Value.Value_right);
            valueMap.put("before-barline", Value.Value_before_barline);
        };

        /**
         * For non-required attributes which are not initialized as part of
         * creating the element.
         */
        public final static Attr_location unspecified;
        static {
            // One shared instance stands for an absent attribute. Code tests for it by identity,
            // so it must never receive a value.
            unspecified = new Attr_location();
            unspecified.makeUnspecified();
        }

        Attr_location() { }


        Attr_location(@Opt Value value) throws TdomAttributeSyntaxException {
            super(value);
        }


        Attr_location(@Opt String value) throws TdomAttributeSyntaxException {
            super(value);
        }

        @Override
        public void host(Visitor visitor) {
            visitor.visit(this);
        }

        @Override
        public void identify(Matcher matcher) {
            matcher.action(this);
        }

        @Override
        public final NamespaceName getNamespaceName() {
            return namespaceName;
        }

        /**
         * Programmers, do not use in user code
         * (i.e. not in manually programmed code)
         * to assign a value to a tdom attribute!!
         * Use <code>set</code> instead.
         */
        @Override
        public void setValue(Value value) { setValue(value, safeValues); }

        /**
         * Inherited from <code>TypedAttribute</code>
         */
        @Override
        public void checkRequired() { }  // optional attribute



        @User
        public static Attr_location from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            // An absent attribute yields the shared unspecified instance, never null.
            @Opt String s = find(e, namespaceName);
            if (s == null) {
                return Attr_location.unspecified;
            } else {
                return new Attr_location(s);
            }

        }

        @User
        public static Attr_location from(Attributes a) throws TdomAttributeSyntaxException {
            // Same rule as the DOM variant: absence maps to the unspecified instance.
            @Opt String s = find(a, namespaceName);
            if (s == null) {
                return Attr_location.unspecified;
            } else {
                return new Attr_location(s);
            }

        }

        @Override
        public final boolean isOptional() {
            // Kept consistent with the empty checkRequired and the null default value.
            return true;
        }

        // ================================================================
        // === The Semantic Section ===
        // ================================================================

        @Override
        protected final HashMap<String,? extends Value> getValueMap() {
            return valueMap;
        }

        @Override
        protected final Class<Value> getValueClass() {
            return Value.class;
        }

        @Override
        public final boolean isFixed() {
            return false;
        }

        @Override
        public final Value getDefaultValue() {
            return defaultValue;
        }


        /**
         * Interface information on attribute declarations
         *
         */
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_location.class);
        }
    }


    private static class ContentFactory
            extends TypedElement.MixedContentFactory <
                                                      Element.UnmixedContent,
                                                      Element,
                                                      Extension,
                                                      TdomAttributeException
                                                      > {
        private final static ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>> parseClosures
                = new ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>>();
        private final static ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>> decodeClosures
                = new ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>>();


        /**
          * Constructor
          */
        ContentFactory() {
           super(false);
        }

        @Override
        public Element.UnmixedContent createContent(String pcData) {
            // Every text run becomes one UnmixedContent entry.
            return new Element.UnmixedContent(pcData);
        }

        @Override
        public Element.UnmixedContent createContent(int tagIndex, TypedElement element) {
            // Cancel holds only character data, so no tag index is expected to reach here. With
            // assertions disabled this returns null.
            assert false : false;
            return null;
        }

        @Override
        public TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException> getParseClosure(int tagIndex) {
            return parseClosures.get(tagIndex);
        }


        @Override
        public TypedContent.DecodingConstructor<?,Extension,TdomAttributeException> getDecodeClosure(int tagIndex) {
            return decodeClosures.get(tagIndex);
        }

    };

    /**
     * The attrs
     */
    private Attr_location attr_location = Attr_location.unspecified;

    private static ContentFactory factory;

    /** The content aggregation */
    @User
    public final CheckedList<UnmixedContent> content = new CheckedList<UnmixedContent>();



    /**
     * The tag
     */
    public static final String TAG_NAME = "cancel";

    static final String namespaceURI = "";

    static final String prefix = "";

    static final String localName = "";

    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * lookahead and semiparse recognise this element by this number alone and then cast to
     * Element_cancel. No other element type may report the same tag index.
     */
    public static final int TAG_INDEX = 33;


    /**
     * The empty array of the content aggregation, used for
     * instantiating an element without valid content.
     */
    @User
    public final static UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[]{};



    /**
     *  The constructor with content
     */
    public Element_cancel (UnmixedContent ... content) {
        super(name);
        this.content.addAll(Arrays.asList(content));
        // The initAttrs hook is called after the content is added and before set(). The anonymous
        // subclass built in parse(SAXEventStream, ...) relies on this call to apply its attributes
        // and locations.
        initAttrs();
        set();
    }

    private Element_cancel(org.w3c.dom.Element e, Extension x, ParseListener<Element> lst)
        throws TdomAttributeException, TdomContentException {
        // Attributes are read from the DOM element before its content is parsed.
        super(e);

        // parse and set the attributes
        attr_location = Attr_location.from(e);

        // fill the content
        parseMixed(factory(), x, lst, e, content);

        if (lst != null) lst.element(this);
    }


    Element_cancel(ContentMapping cm, Extension x, ParseListener<Element> lst)
        throws TdomAttributeException, TdomContentException {
        this(extractElement(cm), x, lst);
    }



    /**
     * Constructs an element with <emph>mixed</emph> content.
     * The <code>String</code> provided is set as the first entry of
     * the content.
     */
    @User
    public Element_cancel(String pcData) {
        // The string becomes the single content entry.
        this(new Element.UnmixedContent(pcData));
    }


    /**
     * The not intended to be invoked list constructor for the attribute of this
     * tag AND the content
     * for the case of "elements of complex type".
     */
    @SafeVarargs
    private Element_cancel (TypedAttribute.__PreAtts preAtts, TypedSubstantial<Extension> ... elements)
            throws TdomContentException   {
        // Unlike the content constructor, this one does not call the initAttrs hook. Callers that
        // need the hook must call it themselves, as the Attributes constructor does.
        super(name);

        semiparseMixed(factory(), elements, content);

        set();
    }


    /**
     * The not intended to be invoked list constructor for the attribute of this tag.
     * Used from the parser.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_cancel (@Opt Attributes attrs, TypedSubstantial<Extension> ... elements)
            throws TdomContentException, TdomAttributeSyntaxException   {
        // Content is semiparsed first. Attributes are read from attrs only when attrs is non-null;
        // otherwise location stays at the unspecified sentinel. The initAttrs hook runs last.
        this(TypedAttribute.__preAtts, elements);
        if (attrs != null) {
            initAttrs(attrs);
        }
        initAttrs();
    }


    /**
     * The not intended to be invoked list constructor for the content
     * for the case of "elements of complex type".
     */
    @SafeVarargs
    public Element_cancel (TypedSubstantial<Extension> ... elements)
            throws TdomContentException   {
        // Attributes stay unspecified here and the initAttrs hook is not called.
        this(TypedAttribute.__preAtts, elements);
    }

    /**
     * A trivial constructor, automatically creates an instance of this
     * class with no content. The <em>single</em> required attribute, if it
     * exists, is <em>not</em> initialized and must be initialized
     * via explicit assignments.
     *
     * Note that a class might introduce a constructor with the same signature
     * which takes as argument an instance of the single required attribute.
     * But such a constructor has to be manually programmed and ivoked.
     * The automatically generated <code>set()</code> metod is invoked instead!
     *
     * In contrast to a selfclosing element, there may still be a content,
     * e.g. in a semiparsable element.
     */
    @User
    public Element_cancel () {
        // EMPTY_CONTENT is a shared zero-length array. It adds nothing to the list and is never
        // written to.
        this(EMPTY_CONTENT);
    }


    /**
     * Runs at the end of the content constructors. It is empty here.
     */
    public void set() {
    }


    @Override
    public final void encode(EncodingOutputStream eos, Extension x) throws IOException {

        // Writes the attribute first, then the content count followed by the entries.
        new AttributeEncoder(eos).encode(attr_location, x);
        encodeMixed(eos, x, content.size(), content.iterator());
    }

    static Element_cancel decode(DecodingInputStream dis, Extension x) throws TdomAttributeException, IOException, TdomContentException   {

        return new Element_cancel(decodeMixed(factory(), dis, x, UnmixedContent.class, -1));
    }


    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> elements) {
        // Adds the inner node of each content entry in content order. Any nodes already in the
        // list are kept.
        for (UnmixedContent c : content) {
            elements.add(c.getContent());
        }
    }



    /* (non-Javadoc)
     * @see eu.lorbevio.tools.tdom.runtime.TypedElement#getTagIndex()
     */
    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /**
     * Access the attribute {@link Attr_location}. If this attribute has
     * <em>not</em> been initialized yet, then it is initialized with its
     * <em>default value</em> and the resulting attribute is returned.
     * Repeated queries on the same instance of this class always return
     * the same instance of the attribute class!
     * The effect of a default value is that beyond initializing the
     * <code>Attributes</code>, this method allows a more consistent
     * use of the attribute without the special case
     * '<code>isPresent()</code>'.
     */
    @User
    public final Attr_location getAttr_location() {
        // Compares by identity against the shared sentinel. A fresh instance is swapped in so that
        // setting a value on the returned attribute never changes the static unspecified object
        // that every element without this attribute points to.
        if (attr_location == Attr_location.unspecified) {
            attr_location = new Attr_location();
        }
        return attr_location;
    }

    /**
     * Access the attribute {@link Attr_location}, without initializing it.
     * The {@link Attr_location#unspecified} instance is returned if
     * the attribute is optional and has not been set so far.
     * This method should only be used to check whether the attr has
     * been initialized.
     */
    @User
    public final Attr_location readAttr_location()  {
        return attr_location;
    }




    @Override
    protected TypedAttribute[] __getAllAttrs() {
        // Always one entry. It may be the shared unspecified sentinel when the attribute was never
        // set.
        return new TypedAttribute[]{  attr_location };
    }

    @Override
    public String getPCData() {
        return TypedElement.getPCData(this);
    }

    /**
     * Created on first use without synchronisation. Concurrent first calls can build two
     * factories; they hold no instance fields and share the static closure lists.
     */
    private static ContentFactory factory()  {
        if (factory == null) {
          factory = new ContentFactory();
        }
        return factory;
    }


    /**
     * Special list setter for the case of "elements of mixed type".
     */
    @User
    public void setContent (UnmixedContent ... elements) {
        // Replaces the whole content. Calling it with no arguments leaves the element empty.
        content.clear();
        content.addAll(Arrays.asList(elements));
    }

    @Override
    @User
    public List<UnmixedContent> getContent() {
        // Returns the live list, so changes made through it change the element.
        return content;
    }




    // ================================================================
    // === Construction ===
    // ================================================================




    /**
     * Parse-constructs an instance of this class from DOM.
     */
    static Element_cancel parse (org.w3c.dom.Element e, Extension x, ParseListener<Element> lst)
        throws TdomAttributeException, TdomContentException {
        return new Element_cancel(e, x, lst);
    }



    /**
     * Parse-constructs an instance of this class from a node in a SAX
     * stream (as a {@link ContentMapping}).
     */
    static Element_cancel parse (ContentMapping cm, Extension x, ParseListener<Element> lst)
        throws TdomAttributeException, TdomContentException {
        return new Element_cancel(cm, x, lst);
    }




    static TypedContent.ParsingConstructor<? extends Element_cancel, Element, Extension, TdomAttributeException>
                getParseClosure() {
        // Built lazily and cached in a static field. A race can create two equal closures, and
        // either one may be kept.
        if (parseClosure == null) {
           parseClosure = new TypedContent.ParsingConstructor<Element_cancel, Element, Extension, TdomAttributeException>() {
               @Override
               public Element_cancel newInstance(ContentMapping cm, Extension x, ParseListener<Element> lst)
                       throws TdomAttributeException, TdomContentException {
                  return Element_cancel.parse(cm, x, lst);
               }

               @Override
               public Element_cancel newInstance(SAXEventStream sas, Extension x, ParseListener<Element> lst)
                       throws TdomAttributeException, TdomContentException, TdomXmlException {
                  return Element_cancel.parse(sas, x, lst);
               }
           };
        }
        return parseClosure;
    }

    private static TypedContent.ParsingConstructor<? extends Element_cancel, Element, Extension, TdomAttributeException> parseClosure;




    static TypedContent.DecodingConstructor<? extends Element_cancel, Extension, TdomAttributeException>
                getDecodeClosure() {
        // Cached the same way as the parse closure.
        if (decodeClosure == null) {
           decodeClosure = new TypedContent.DecodingConstructor<Element_cancel, Extension, TdomAttributeException>(){

                    @Override
                    public Element_cancel newInstance(DecodingInputStream dis, Extension x)
                              throws TdomAttributeException, IOException, TdomContentException   {
                        return Element_cancel.decode(dis, x);
                    }
          };
       }
       return decodeClosure;
    }


    private static TypedContent.DecodingConstructor<? extends Element_cancel, Extension, TdomAttributeException> decodeClosure;



    /**
     * Inherited method
     */
    @Override
    protected void initAttrs(Attributes attrs)
        throws TdomAttributeSyntaxException {

        attr_location = Attr_location.from(attrs);

    }


    /*
     * The generic parse-constructor for elements of this type
     */
    static Element_cancel[] parseStar(final SAXEventStream sas,
            Extension x, final ParseListener<Element> lst)
            throws TdomAttributeException, TdomContentException, TdomXmlException {

        ArrayList<Element_cancel> stack = new ArrayList<Element_cancel>();

        // Zero or more elements: if no cancel start tag is ahead, the result is an empty array.
        while (lookahead(sas, x, false)) {
            stack.add(parse(sas, x, lst));
        }

        return stack.toArray(new Element_cancel[stack.size()]);
    }


    /*
     * The generic parse-constructor for elements of this type
     */
    static Element_cancel[] parsePlus (final SAXEventStream sas,
            Extension x, final ParseListener<Element> lst)
            throws TdomAttributeException, TdomContentException, TdomXmlException {

        ArrayList<Element_cancel> stack = new ArrayList<Element_cancel>();

        // The first parse runs without a lookahead, so a missing cancel start tag makes
        // matchStartElement fail. This enforces at least one element.
        do {
            stack.add(parse(sas, x, lst));
        } while (lookahead(sas, x, false));

        return stack.toArray(new Element_cancel[stack.size()]);
    }



    /*
     * The generic lookahead test for elements of this type
     */
    static Element_cancel parseOptional(SAXEventStream sas, Extension x, ParseListener<Element> lst)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Returns null, not an empty element, when no cancel start tag is ahead.
        if (lookahead(sas, x, false)) {
            return parse(sas, x, lst);
        }
        else {
            return null;
        }
    }

    /*
     * The generic lookahead test for elements of this type
     */
    static boolean lookahead(SAXEventStream sas, Extension x, boolean showErrors)  {
        // Matches on the element name only and consumes nothing from the stream.
        if (sas.lookaheadStartElement(name)) {
           return true;
        }
        return false;
    }



    /*
     * The generic parse-constructor for elements of this type
     */
    public static Element_cancel parse(final SAXEventStream sas,
            Extension x, final ParseListener<Element> lst)
            throws TdomAttributeException, TdomContentException, TdomXmlException {

        // The start location is taken before the start tag is matched. The end location is taken
        // after the content but before the end tag is matched.
        final Location startLocation = sas.getLocation();

        final Attributes attributes = matchStartElement(sas, name);

        // Ethereals that come right after the start tag are kept separately, and below they are
        // attached as preceding ethereals.
        final List preceding = extractEthereals(sas);

        final UnmixedContent[] children = parseMixed(factory(), sas, x, lst, EMPTY_CONTENT) ;

        final Location endLocation = sas.getLocation();

        matchEndElement(sas, name);

        // create a new instance
        // the auxiliary class is required to set locations during
        // construction
        Element_cancel elem = new Element_cancel(children) {
          @Override
          protected void initAttrs() {
                  try {
                      initAttrs(startLocation, endLocation, attributes);
                  } catch (TdomAttributeSyntaxException e) {
                      // not expected here; wrapped so this hook declares no checked exception
                      throw new RuntimeException("cannot happen", e);
                  }
              }
        };

        // save the preceding ethereals
        if (!preceding.isEmpty())
           elem.getPrecedingEthereals().addAll(preceding);

        // save the trailing ethereals
        List trailing = extractEthereals(sas);
        if (!trailing.isEmpty())
           elem.getEtherealContainer().getTrailingEthereals().addAll(trailing);

        // The listener is optional. It is notified only once the element is complete, ethereals
        // included.
        if (lst != null) {
            lst.element(elem);
        }

        return elem;

    }







    /*
     * The generic semiparse-constructor for elements of this type
     */
    static Element_cancel[] semiparseStar(LookaheadIterator<? extends Element> it)
            throws TdomContentException   {

        ArrayList<Element_cancel> tmp = new ArrayList<Element_cancel>();

        // Zero or more elements: the result is an empty array when the next element is not a
        // cancel element.
        while (lookahead(it, false)) {
            tmp.add(semiparse(it));
        }

        return tmp.toArray(new Element_cancel[tmp.size()]);
    }


    /*
     * The generic semiparse-constructor for elements of this type
     */
    static Element_cancel[] semiparsePlus (LookaheadIterator<? extends Element> it)
            throws TdomContentException   {

        ArrayList<Element_cancel> tmp = new ArrayList<Element_cancel>();

        // At least one element: the first semiparse throws if the next element is missing or is
        // not a cancel element.
        do {
            tmp.add(semiparse(it));
        } while (lookahead(it, false));

        return tmp.toArray(new Element_cancel[tmp.size()]);
    }



    /*
     * The generic semiparse-constructor for elements of this type
     */
    @Opt
    static Element_cancel semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {

        // Returns null when the next element is absent or of another type.
        if (lookahead(it, false)) {
            return semiparse(it);
        } else {
           return null;
        }
    }


    /*
     * The generic lookahead test for elements of this type
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean showErrors) {

        // Peeks without consuming. Returns false on an empty iterator instead of throwing.
        if ( it.hasNext()
             &&
             (it.lookahead(0).getTagIndex() == TAG_INDEX) ) {
           return true;
        }

        return false;
    }




    /*
     * The generic semiparse-constructor for elements of this type
     */
    static Element_cancel semiparse(LookaheadIterator<? extends Element> it)
            throws TdomContentException   {

        // Consumes exactly one element, and only when it is a cancel element. A different element
        // throws with that element's name, and an exhausted iterator throws
        // TdomContentEndException. In both error cases the iterator is not advanced.
        if (it.hasNext()) {
           Element candidate = it.lookahead(0);
           if (candidate.getTagIndex() == TAG_INDEX) {
              // The cast holds only because the tag index was just matched against TAG_INDEX.
              return (Element_cancel) it.next();
           }
           else {
              throw new TdomContentException(null, candidate.getName());
           }
        }
        else {
           throw new TdomContentEndException(null);
        }
    }




    @Override
    public void host(Visitor visitor) {
        visitor.visit(this);
    }


    @Override
    public void identify (BaseMatcher matcher) {
        matcher.action(this);
    }


    /**
     * An internal hook.
     * Can be used by derived classes (only).
     * The generated method is empty.
     */
    protected void initAttrs() { }


    /**
     * Checks whether all required attributes have been
     * initialized.
     * This is done via a 'setter', because this makes it possible
     * to perform the check <em>after</em> initialization by the
     * user has finished.
     */
    public final Element_cancel checkRequiredAttrs() {

        return this;
    }

    /**
     * Interface information on tag declarations
     *
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(
                name,
            Element_cancel.class,
            new TypedDTD.AttributeInfo[] {

               Attr_location.getInterfaceInfo()
            });
    }


}
