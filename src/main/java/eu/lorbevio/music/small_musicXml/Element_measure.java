/*
 * Models a typed "measure" element with a required free-text number attribute, two optional yes/no
 * attributes (implicit and non-controlling) and zero or more music_data children. An instance can
 * be built from a DOM element, a content mapping, a SAX event stream, a list of already built
 * elements (semiparsing), a binary stream, or directly from children. Each attribute field starts
 * as its class's shared unspecified instance; the get accessors swap in a fresh object before
 * handing one out for writing. Constructors set attributes through overridable initAttrs hooks,
 * then store the children, then call checkRequiredAttrs, which checks only number. encode writes
 * the attributes in a fixed order and then the children.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.CDataAttribute;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.EnumerationAttribute;
import eu.lorbevio.tools.tdom.runtime.EnumerationValue;
import eu.lorbevio.tools.tdom.runtime.ImpliedAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Visiting and matching go to the element-level visit and action overloads; each nested attribute
 * class does the same for itself.
 */
@User
public class Element_measure
        extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher>
{

    /**
     * Semiparsing identifies measure elements by this value: lookahead and semiparse compare an
     * element's getTagIndex() with it rather than checking the element's class.
     */
    public static final int TAG_INDEX = 84;

    /**
     * Optional implicit attribute whose value must be one of the two enum literals; when absent it
     * has no default, because defaultValue is null.
     */
    @User
    public static class Attr_implicit
            extends EnumerationAttribute<Attr_implicit.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute
    {

        /**
         * Each constant carries the exact attribute text it matches, which getStringValue returns;
         * for example, Value_no gives "no".
         */
        public static enum Value
                implements EnumerationValue
        {
            Value_yes("yes"),
            Value_no("no");

            private final String value;

            private Value(String value)
            {
                this.value = value;
            }

            public final String getStringValue()
            {
                return value;
            }

        }
        @User
        public static final NamespaceName namespaceName =
                new NamespaceName("implicit");

        /**
         * Maps literal attribute text to its constant for the base class via getValueMap; lookup
         * is by exact string, so "Yes" has no entry.
         */
        private static final HashMap<String, Value> valueMap =
                new HashMap<String, Value>();

        /**
         * Filled once during class initialisation, before any instance can convert a string
         * through getValueMap.
         */
        static
        {
            valueMap.put("yes", Value.Value_yes);
            valueMap.put("no", Value.Value_no);
        }

        private static final Value[] values = Value.values();

        /**
         * Creates an instance without a value; deliberately allows null.
         */
        Attr_implicit()
        {
        }

        Attr_implicit(@Opt Value value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        Attr_implicit(@Opt String value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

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

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        /**
         * Routes the one-argument setter through the two-argument base setter, passing the
         * inherited safeValues.
         */
        @Override
        @SuppressWarnings({
            "CallToThreadDumpStack"
        })
        public void setValue(Value value)
        {
            setValue(value, safeValues);
        }

        /**
         * Empty because the attribute is optional; the element's checkRequiredAttrs does not call
         * it either.
         */
        @Override
        public void checkRequired()
        {
            // Optional.
        }
        static final Value defaultValue = null;
        /**
         * A single shared instance, made unspecified in the static block below, stands for
         * "attribute absent". Every measure starts with it, and from returns it when the attribute
         * is missing. It must therefore not be changed through an element, which is why
         * getAttr_implicit replaces it first.
         */
        public static final Attr_implicit unspecified;

        static
        {
            unspecified = new Attr_implicit();
            unspecified.makeUnspecified();
        }

        /**
         * Reads the attribute from a DOM element: a found value builds a new instance, and a
         * missing one yields the shared unspecified instance.
         */
        @User
        public static Attr_implicit from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException
        {
            @Opt
            String stringValue = find(element, namespaceName);
            return
                    stringValue != null
                            ? new Attr_implicit(stringValue)
                            : unspecified;
        }

        /**
         * Makes the same choice for SAX start-tag attributes; initAttrs(Attributes) uses it on the
         * semiparsing path.
         */
        @User
        public static Attr_implicit from(Attributes attributes) throws TdomAttributeSyntaxException
        {
            @Opt
            String stringValue = find(attributes, namespaceName);
            return
                    stringValue != null
                            ? new Attr_implicit(stringValue)
                            : unspecified;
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

        /**
         * Supplies the string-to-constant map and the enum class that the base class uses to
         * convert and check values.
         */
        @Override
        protected final HashMap<String, ? extends Value> getValueMap()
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
            return defaultValue;
        }

        /**
         * Describes this attribute by name and class for the element's getInterfaceInfo.
         */
        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_implicit.class);
        }

    } // class Attr_implicit
    /**
     * Same structure as Attr_implicit for the non-controlling attribute: optional, value "yes" or
     * "no", no default, and a shared unspecified instance meaning absent.
     */
    @User
    public static class Attr_non_controlling
            extends EnumerationAttribute<Attr_non_controlling.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute
    {

        public static enum Value
                implements EnumerationValue
        {
            Value_yes("yes"),
            Value_no("no");

            private final String value;

            private Value(String value)
            {
                this.value = value;
            }

            public final String getStringValue()
            {
                return value;
            }

        }
        @User
        public static final NamespaceName namespaceName =
                new NamespaceName("non-controlling");

        private static final HashMap<String, Value> valueMap =
                new HashMap<String, Value>();

        static
        {
            valueMap.put("yes", Value.Value_yes);
            valueMap.put("no", Value.Value_no);
        }

        private static final Value[] values = Value.values();

        /**
         * Creates an instance without a value; deliberately allows null.
         */
        Attr_non_controlling()
        {
        }

        Attr_non_controlling(@Opt Value value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

        Attr_non_controlling(@Opt String value) throws TdomAttributeSyntaxException
        {
            super(value);
        }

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

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        @Override
        @SuppressWarnings({
            "CallToThreadDumpStack"
        })
        public void setValue(Value value)
        {
            setValue(value, safeValues);
        }

        @Override
        public void checkRequired()
        {
            // Optional.
        }
        static final Value defaultValue = null;
        public static final Attr_non_controlling unspecified;

        static
        {
            unspecified = new Attr_non_controlling();
            unspecified.makeUnspecified();
        }

        /**
         * Returns a fresh instance when the attribute is present and the shared unspecified one
         * otherwise; the string constructor declares a syntax exception for text it rejects.
         */
        @User
        public static Attr_non_controlling from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException
        {
            @Opt
            String stringValue = find(element, namespaceName);
            return
                    stringValue != null
                            ? new Attr_non_controlling(stringValue)
                            : unspecified;
        }

        @User
        public static Attr_non_controlling from(Attributes attributes) throws TdomAttributeSyntaxException
        {
            @Opt
            String stringValue = find(attributes, namespaceName);
            return
                    stringValue != null
                            ? new Attr_non_controlling(stringValue)
                            : unspecified;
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
        protected final HashMap<String, ? extends Value> getValueMap()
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
            return defaultValue;
        }

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_non_controlling.class);
        }

    } // class Attr_non_controlling
    /**
     * Required free-text number attribute; unlike the two enumeration attributes, its constructors
     * declare no syntax exception, and checkRequired throws when it is unspecified.
     */
    @User
    public static class Attr_number
            extends CDataAttribute
            implements Visitable<Visitor>, Matchable<Matcher>
    {

        @User
        public static final NamespaceName namespaceName =
                new NamespaceName("number");

        /**
         * Creates an instance without a value; deliberately allows null.
         */
        Attr_number()
        {
        }

        /**
         * Hands the text to the base class together with the inherited safeValues.
         */
        Attr_number(String value)
        {
            super(safeValues, value);
        }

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

        @Override
        public final NamespaceName getNamespaceName()
        {
            return namespaceName;
        }

        /**
         * Enforces the required rule: if isSpecified() is false, a missing-attribute exception is
         * raised.
         */
        @Override
        public void checkRequired() throws TdomAttributeMissingException
        {
            if (!isSpecified()) {
                // No element context is known here; checkRequiredAttrs sets the measure as context
                // before rethrowing.
                throw new TdomAttributeMissingException(null, this);
            }
        }
        static final String defaultValue = null;
        public static final Attr_number unspecified;

        static
        {
            unspecified = new Attr_number();
            unspecified.makeUnspecified();
        }

        /**
         * Reads number from a DOM element; a missing attribute yields the shared unspecified
         * instance, which the element's final required check then examines.
         */
        @User
        public static Attr_number from(org.w3c.dom.Element element)
        {
            @Opt
            String stringValue = find(element, namespaceName);
            return
                    stringValue != null
                            ? new Attr_number(stringValue)
                            : unspecified;
        }

        @User
        public static Attr_number from(Attributes attributes)
        {
            @Opt
            String stringValue = find(attributes, namespaceName);
            return
                    stringValue != null
                            ? new Attr_number(stringValue)
                            : unspecified;
        }

        /**
         * Reported as not optional, which matches checkRequired throwing for an unspecified value.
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

        public static TypedDTD.AttributeInfo getInterfaceInfo()
        {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }

    } // class Attr_number

    /**
     * All three attribute fields start as their class's shared unspecified instance. Parsing
     * replaces them with what was found, and the get accessors replace the shared one with a fresh
     * object before returning it.
     */
    private Attr_number attr_number = Attr_number.unspecified;

    private Attr_implicit attr_implicit = Attr_implicit.unspecified;

    private Attr_non_controlling attr_non_controlling = Attr_non_controlling.unspecified;
    /**
     * Children of type Element_music_data.
     */
    Element_music_data[] elems_1_music_data;
    /**
     * The tag name for this element('measure').
     */
    public static final String TAG_NAME = "measure";
    /**
     * The namespace URI part of the qualified name of this element.
     */
    static final String namespaceURI = "";
    /**
     * The prefix part of the qualified name of this element.
     */
    static final String prefix = "";
    /**
     * The local name part of the qualified name of this element.
     */
    static final String localName = "";
    /**
     * The namespace/name pair of this element.
     */
    public static final NamespaceName name =
            new NamespaceName(TAG_NAME);

    /**
     * list of children for creating from 'zero' constructor
     */
    private static final Element_music_data[] ZERO_CONSTRUCTOR_ARG =
            new Element_music_data[]{};

    /**
     * internal closure for fast function passing in parsing
     */
    private static TypedContent.ParsingConstructor<? extends Element_measure, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * internal closure for fast function passing in decoding
     */
    private static TypedContent.DecodingConstructor<? extends Element_measure, Extension, TdomAttributeException> decodeClosure;

    /**
     * Constructor for children.<BR/>
     */
    public Element_measure(
            Element_music_data... elems_1_music_data)
            throws
            TdomAttributeMissingException,
            TdomAttributeSyntaxException
    {
        // Nothing from outside sets attributes here: only the initAttrs() hook can. After the
        // hook, the children are stored and number is checked, so construction succeeds only if
        // the hook specified number.
        super(name);
        // Subclasses can use this hook, as parse(SAXEventStream) does; a syntax error it raises
        // gets this element as context before being rethrown.
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException ex) {
            ex.setContext(this);
            throw ex;
        }
        initAttrsSafe();
        // Stores a copy of the children array via set; an explicit null array fails at clone with
        // a NullPointerException.
        this.set(elems_1_music_data);
        checkRequiredAttrs();
    }

    /**
     * Constructor for parsing.
     */
    private Element_measure(
            org.w3c.dom.Element e,
            Extension hint,
            TypedNode.ParseListener<Element> pl)
            throws
            TdomAttributeException,
            TdomContentException
    {
        // DOM path: DTD.dtd.parseContent turns the element's content into a mapping, which
        // parseStar consumes for the music_data children; the attributes are read directly from e.
        super(e);
        ContentMapping cm = DTD.dtd.parseContent(e);
        this.attr_number =
                Attr_number.from(e);
        this.attr_implicit =
                Attr_implicit.from(e);
        this.attr_non_controlling =
                Attr_non_controlling.from(e);
        // Zero or more music_data children are built through the child class's cached parse
        // closure.
        this.elems_1_music_data =
                TypedElement.parseStar(Element_music_data.getParseClosure(), cm, hint, pl, Element_music_data.class);

        // number is checked only after all children are parsed, so an error inside the children
        // surfaces before a missing attribute would.
        checkRequiredAttrs();
        // The children were handed the same listener during parseStar, so any notifications for
        // them come before this element's own.
        if (pl != null) pl.element(this);
    }

    /**
     * Constructor for parsing.
     */
    Element_measure(
            ContentMapping m,
            Extension hint,
            TypedNode.ParseListener<Element> pl)
            throws
            TdomAttributeException,
            TdomAttributeMissingException,
            TdomContentException,
            TdomAttributeSyntaxException
    {
        // delegate constructor
        this(extractElement(m), hint, pl);
    }

    /**
     * Constructor for children plus safe attributes.<BR/>
     */
    public Element_measure(
            TypedAttribute.SafeValues v,
            Element_music_data... elems_1_music_data)
            throws
            TdomAttributeMissingException
    {
        // Safe variant: it skips the initAttrs() hook and its syntax exception and runs only
        // initAttrsSafe before storing children and checking number. v is not read; it only
        // selects this overload.
        super(name);
        initAttrsSafe();
        this.set(elems_1_music_data);
        checkRequiredAttrs();
    }

    /**
     * Zero constructor.<BR/>
     */
    public Element_measure()
            throws
            TdomAttributeMissingException,
            TdomAttributeSyntaxException
    {
        // delegate constructor
        this(ZERO_CONSTRUCTOR_ARG);
    }

    /**
     * Safe zero constructor.<BR/>
     */
    public Element_measure(TypedAttribute.SafeValues v)
            throws
            TdomAttributeMissingException
    {
        // delegate constructor
        this(v, ZERO_CONSTRUCTOR_ARG);
    }

    /**
     * With children (varargs).<BR/>
     */
    @SafeVarargs
    private Element_measure(
            TypedAttribute.__PreAtts pre,
            Element... content)
            throws
            TdomContentException
    {
        // Semiparsing core: it wraps the prebuilt content in a lookahead iterator, takes the
        // leading run of music_data elements and rejects whatever remains. For example, content
        // [music_data, music_data, X] takes two children and then throws, naming X. pre only
        // selects this overload, and attributes are left to the public caller.
        super(name);
        LookaheadIterator<? extends Element> la =
                new LookaheadIterator<Element>(content);
        this.set(Element_music_data.semiparseStar(la));
        if (la.hasNext()) {
            throw new TdomContentException(null, la.next().getName());
        }
    }

    /**
     * With children (varargs), and with pre-parsed attributes.<BR/>
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_measure(
            @Opt Attributes attrs,
            Element... content)
            throws
            TdomAttributeMissingException,
            TdomContentException,
            TdomAttributeSyntaxException
    {
        // Order matters: content is checked first. Then SAX attributes, when given, replace the
        // unspecified defaults; then the initAttrs() hook may adjust them; then initAttrsSafe
        // runs; only after that is number required.
        this(TypedAttribute.__preAtts, content);
        // With null attributes, all three stay unspecified unless a hook sets them.
        if (attrs != null) {
            this.initAttrs(attrs);
        }
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException ex) {
            ex.setContext(this);
            throw ex;
        }
        initAttrsSafe();
        checkRequiredAttrs();
    }

    /**
     * With children (varargs).<BR/>
     */
    @SafeVarargs
    public Element_measure(
            Element... content)
            throws
            TdomAttributeMissingException,
            TdomContentException,
            TdomAttributeSyntaxException
    {
        // No attributes are applied on this path. The required check therefore sees 'number' as
        // set only if an init hook override supplied it.
        this((Attributes) null, content);
    }

    /**
     * Replaces all children with a copy of the given array, so later writes to the caller's array
     * do not reach this element; the copy passes through checkStar before it is stored.
     */
    public void set(
            Element_music_data... newElems_1_music_data)
    {
        this.elems_1_music_data = checkStar("elems_1_music_data", newElems_1_music_data.clone());
    }

    // encodes this element
    public final void encode(EncodingOutputStream out, Extension hint)
            throws
            IOException
    {
        // Attributes are written in the fixed order number, implicit, non-controlling, followed by
        // the children; __getAllAttrs lists them in the same order.
        TypedElement.AttributeEncoder aout =
                new TypedElement.AttributeEncoder(out);
        aout.encode(attr_number, hint);
        aout.encode(attr_implicit, hint);
        aout.encode(attr_non_controlling, hint);
        encodeStar(false, elems_1_music_data, out, hint);
    }

    // decodes this element
    static Element_measure decode(DecodingInputStream in, Extension hint)
            throws
            TdomAttributeException,
            IOException,
            TdomContentException
    {
        // Decoding reads the children through music_data's decode closure and builds the element
        // with the children constructor, so the initAttrs() hook and the number check run just as
        // in direct construction.
        return
                new Element_measure(decodeStar(Element_music_data.getDecodeClosure(), in, hint, Element_music_data.class)
                );
    }

    public void __dumpElementSnapshot(
            List<TypedSubstantial<Extension>> into)
    {
        // Children are added in document order; nothing else is added to the list.
        for (Element_music_data e : this.elems_1_music_data) {
            into.add(e);
        }
    }

    @Override
    public final int getTagIndex()
    {
        return TAG_INDEX;
    }

    /**
     * Write access: if the field still holds the shared unspecified instance, a new empty
     * Attr_number replaces it first, so changes never reach other measures that share that
     * instance. On a fresh element the first call allocates, and later calls return the same
     * object.
     */
    @User
    public final Attr_number getAttr_number()
    {
        if (attr_number == Attr_number.unspecified) {
            attr_number = new Attr_number();
        }
        return this.attr_number;
    }

    /**
     * Read-only access. If you need write access, use
     * the <A href='#getattr_number()'><CODE>getAttr_number()</CODE></A>.
     */
    @User
    public final Attr_number readAttr_number()
    {
        // May return the shared unspecified instance, which callers must treat as read-only.
        return this.attr_number;

    }

    /**
     * Same replace-before-return rule as getAttr_number.
     */
    @User
    public final Attr_implicit getAttr_implicit()
    {
        if (attr_implicit == Attr_implicit.unspecified) {
            attr_implicit = new Attr_implicit();
        }
        return this.attr_implicit;
    }

    /**
     * Read-only access. If you need write access, use
     * the <A href='#getattr_implicit()'><CODE>getAttr_implicit()</CODE></A>.
     */
    @User
    public final Attr_implicit readAttr_implicit()
    {
        return this.attr_implicit;

    }

    /**
     * Same replace-before-return rule as getAttr_number.
     */
    @User
    public final Attr_non_controlling getAttr_non_controlling()
    {
        if (attr_non_controlling == Attr_non_controlling.unspecified) {
            attr_non_controlling = new Attr_non_controlling();
        }
        return this.attr_non_controlling;
    }

    /**
     * Read-only access. If you need write access, use
     * the <A href='#getattr_non_controlling()'><CODE>getAttr_non_controlling()</CODE></A>.
     */
    @User
    public final Attr_non_controlling readAttr_non_controlling()
    {
        return this.attr_non_controlling;

    }

    /**
     * Builds a new array on each call holding the current attribute objects, in the order encode
     * writes them; shared unspecified instances are included as they are.
     */
    @Override
    protected TypedAttribute[] __getAllAttrs()
    {
        return
                new TypedAttribute[]
                        {
                                this.attr_number,
                                this.attr_implicit,
                                this.attr_non_controlling
                        };
    }

    /**
     * Access to children of type 'Element_music_data'.<BR/>
     */
    @User
    public Element_music_data[] getElems_1_music_data()
    {
        // Returns the stored array itself, so writing into it changes this element's children
        // directly.
        return this.elems_1_music_data;
    }

    @User
    public Element_music_data getElem_1_music_data(int index)
    {
        // Plain array access: an index outside 0 to count minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return this.elems_1_music_data[index];
    }

    public int countElems_1_music_data()
    {
        return this.elems_1_music_data.length;
    }

    @User
    public void visitElems_1_music_data(Visitor visitor)
    {
        // Each child goes to visitor.visit in stored order; the children's own host methods are
        // not involved.
        for (int index = 0; index < this.elems_1_music_data.length; index++) {
            visitor.visit(this.elems_1_music_data[index]);
        }
    }

    @User
    public Element_music_data setElem_1_music_data(int index, Element_music_data newElem_1_music_data)
    {
        // Reading the old child first means a bad index throws before anything is changed.
        final Element_music_data oldValue =
                getElem_1_music_data(index);
        // The new child passes through checkStrict before it overwrites the slot.
        this.elems_1_music_data[index] =
                checkStrict("newElem_1_music_data", newElem_1_music_data);
        return oldValue;
    }

    @User
    public Element_music_data[] setElems_1_music_data(
            Element_music_data... newElems_1_music_data)
    {
        // The previous array itself is returned, while the stored replacement is a clone of the
        // argument.
        final Element_music_data[] oldValue =
                this.elems_1_music_data;
        this.elems_1_music_data = checkStar("newElems_1_music_data", newElems_1_music_data.clone());
        return oldValue;
    }

    /**
     * Parses an instance of this node type from a DOM-structure.
     *
     * @param e the DOM element to be parsed.
     * @param hint An object which, according to other DOM nodes, might
     * be useful for processing of <CODE>e</CODE>.
     * @param pl a parse listener which is informed for each parse node.
     *
     * @throws TdomAttributeException if accessing an attribute/value
     * of this or a direct or transitive component node resulted in an exception.
     * @throws TdomContentException if accessing content/element of
     * this or a direct or transitive component node resulted in an exception.
     */
    static Element_measure parse(
            org.w3c.dom.Element e,
            Extension hint,
            TypedNode.ParseListener<Element> pl)
            throws
            TdomAttributeException,
            TdomContentException
    {
        // Entry point for DOM parsing; all the work happens in the private DOM constructor.
        return new Element_measure(e, hint, pl);
    }

    /**
     * Parses an instance of this node type from a content mapping.
     *
     * @param m the content mapping holding the DOM element to be parsed.
     * @param hint An object which, according to other DOM nodes, might
     * be useful for processing of the element.
     * @param pl a parse listener which is informed for each parse node.
     *
     * @throws TdomAttributeException if accessing an attribute/value
     * of this or a direct or transitive component node resulted in an exception.
     * @throws TdomContentException if accessing content/element of
     * this or a direct or transitive component node resulted in an exception.
     */
    static Element_measure parse(
            ContentMapping m,
            Extension hint,
            TypedNode.ParseListener<Element> pl)
            throws
            TdomAttributeException,
            TdomContentException
    {
        // Entry point used by the parse closure for content mappings; the constructor extracts the
        // DOM element from m and continues along the DOM path.
        return new Element_measure(m, hint, pl);
    }

    /**
     * Returns an internal closure which is used
     * for fast function passing in parsing.
     */
    static TypedContent.ParsingConstructor<? extends Element_measure, Element, Extension, TdomAttributeException> getParseClosure()
    {
        // Created on first request and kept in a static field, so later calls return the same
        // closure; both overloads forward to the static parse methods.
        if (parseClosure == null) {
            parseClosure =
                    new TypedContent.ParsingConstructor<Element_measure, Element, Extension, TdomAttributeException>()
                    {
                        @Override
                        public Element_measure newInstance(
                                ContentMapping cm,
                                Extension hint,
                                TypedNode.ParseListener<Element> pl)
                                throws
                                TdomAttributeException,
                                TdomContentException
                        {
                            return parse(cm, hint, pl);
                        }

                        @Override
                        public Element_measure newInstance(
                                SAXEventStream in,
                                Extension hint,
                                TypedNode.ParseListener<Element> pl)
                                throws
                                TdomAttributeException,
                                TdomContentException,
                                TdomXmlException
                        {
                            // The SAX overload forwards to parse(SAXEventStream, ...), which reads
                            // one whole measure from the stream.
                            return parse(in, hint, pl);
                        }

                    };
        }
        return parseClosure;
    }

    /**
     * Returns an internal closure which is used
     * for fast function passing in decoding.
     */
    static TypedContent.DecodingConstructor<? extends Element_measure, Extension, TdomAttributeException> getDecodeClosure()
    {
        // Cached the same way as the parse closure; it forwards to decode.
        if (decodeClosure == null) {
            decodeClosure =
                    new TypedContent.DecodingConstructor<Element_measure, Extension, TdomAttributeException>()
                    {
                        @Override
                        public Element_measure newInstance(DecodingInputStream in, Extension hint)
                                throws
                                TdomAttributeException,
                                IOException,
                                TdomContentException
                        {
                            return decode(in, hint);
                        }

                    };
        }
        return decodeClosure;
    }

    /**
     * Called from the semiparsing constructor: each attribute becomes a new instance when present
     * in attrs, and any attribute absent from attrs is set to its shared unspecified instance.
     */
    @Override
    protected void initAttrs(Attributes attrs) throws TdomAttributeSyntaxException
    {
        this.attr_number =
                Attr_number.from(attrs);
        this.attr_implicit =
                Attr_implicit.from(attrs);
        this.attr_non_controlling =
                Attr_non_controlling.from(attrs);
    }

    /**
     * Collects consecutive measures while the stream's next event is a measure start tag; if there
     * are none it returns an empty array.
     */
    static Element_measure[] parseStar(SAXEventStream in, Extension hint, TypedNode.ParseListener<Element> pl)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_measure> collector = new ArrayList<Element_measure>();
        while (lookahead(in, hint, false)) {
            collector.add(parse(in, hint, pl));
        }
        return collector.toArray(new Element_measure[collector.size()]);
    }

    /**
     * Parses one measure before any lookahead, so the first measure is demanded unconditionally
     * and a stream that does not start one goes straight into parse.
     */
    static Element_measure[] parsePlus(SAXEventStream in, Extension hint, TypedNode.ParseListener<Element> pl)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        ArrayList<Element_measure> collector = new ArrayList<Element_measure>();
        do {
            collector.add(parse(in, hint, pl));
        } while (lookahead(in, hint, false));
        return collector.toArray(new Element_measure[collector.size()]);
    }

    /**
     * Returns null, not an empty element, when the next event is not a measure start tag.
     */
    static Element_measure parseOptional(SAXEventStream in, Extension hint, TypedNode.ParseListener<Element> pl)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        if (lookahead(in, hint, false)) {
            return parse(in, hint, pl);
        }
        return null;
    }

    /**
     * Peeks without consuming: true only when the next event starts an element named like this
     * one.
     */
    static boolean lookahead(SAXEventStream in, Extension hint, boolean includingComments)
    {
        if (in.lookaheadStartElement(name)) {
            return true;
        }
        return false;
    }

    /**
     * Parses an instance of this node type from a SAX event stream.
     *
     * @param in the event stream to be parsed.
     * @param hint An object which, according to other DOM nodes, might
     * be useful for processing of <CODE>in</CODE>.
     * @param pl a parse listener which is informed for each parse node.
     *
     * @throws TdomAttributeException if accessing an attribute/value
     * of this or a direct or transitive component node resulted in an exception.
     * @throws TdomContentException if accessing content/element of
     * this or a direct or transitive component node resulted in an exception.
     */
    public static Element_measure parse(SAXEventStream in, Extension hint, TypedNode.ParseListener<Element> pl)
            throws TdomAttributeException, TdomContentException, TdomXmlException
    {
        // SAX path, in order: record the start location, consume the start tag and keep its
        // attributes, collect what extractEthereals finds before the content, parse the music_data
        // children, record the end location, then consume the end tag.
        final Location _begin = in.getLocation();
        final Attributes _attrs = matchStartElement(in, name);

        List _preEthereals = extractEthereals(in);
        Element_music_data[] cs = Element_music_data.parseStar(in, hint, pl);
        final Location _end = in.getLocation();
        matchEndElement(in, name);
        // An anonymous subclass overrides the initAttrs() hook, so the children constructor
        // applies the captured start-tag attributes and both locations while it runs, before that
        // constructor's own number check.
        Element_measure result = new Element_measure(cs){
            @Override
            protected void initAttrs() throws TdomAttributeSyntaxException
            {
                initAttrs(_begin, _end, _attrs);
            }

        
        };
        
        // A missing number caught here is given the element as context and the start-tag location
        // before being rethrown.
        try {
            result.checkRequiredAttrs();
        } catch (TdomAttributeMissingException ame) {
            ame.setContextAndLocation(result, _begin);
            throw ame;
        }

        // Items collected before the children become the element's preceding ethereals; an empty
        // list adds nothing.
        if (!_preEthereals.isEmpty()) {
            result.getPrecedingEthereals().addAll(_preEthereals);
        }
        // Whatever extractEthereals returns after the end tag is attached as trailing ethereals of
        // this element's container.
        List _postEthereals = extractEthereals(in);
        if (!_postEthereals.isEmpty()) {
            result.getEtherealContainer().getTrailingEthereals().addAll(_postEthereals);
        }

        // The listener hears about the measure only after its children and ethereals are in place.
        if (pl != null) {
            pl.element(result);
        }
        return result;
    }

    /**
     * Semiparsing counterpart of parseStar: consumes consecutive elements whose tag index equals
     * TAG_INDEX and returns an empty array when the first element is something else.
     */
    static Element_measure[] semiparseStar(LookaheadIterator<? extends Element> la)
            throws TdomContentException
    {
        ArrayList<Element_measure> collector = new ArrayList<Element_measure>();
        while (lookahead(la, false)) {
            collector.add(semiparse(la));
        }
        return collector.toArray(new Element_measure[collector.size()]);
    }

    /**
     * Requires at least one measure: semiparse runs before any lookahead, so an empty iterator
     * throws TdomContentEndException and a wrong element throws TdomContentException.
     */
    static Element_measure[] semiparsePlus(LookaheadIterator<? extends Element> la)
            throws TdomContentException
    {
        ArrayList<Element_measure> collector = new ArrayList<Element_measure>();
        do {
            collector.add(semiparse(la));
        } while (lookahead(la, false));
        return collector.toArray(new Element_measure[collector.size()]);
    }

    @Opt
    static Element_measure semiparseOptional(LookaheadIterator<? extends Element> la)
            throws TdomContentException
    {
        if (lookahead(la, false)) {
            return semiparse(la);
        }
        return null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> la, boolean includingComments)
    {
        // Inspects only the first unread element and consumes nothing; an exhausted iterator gives
        // false.
        if (la.hasNext()
                && la.lookahead(0).getTagIndex() == TAG_INDEX) {
            return true;
        }
        return false;
    }

    static Element_measure semiparse(LookaheadIterator<? extends Element> la)
            throws TdomContentException
    {
        // Running out of elements is reported with the end-of-content exception, distinct from the
        // wrong-element case below.
        if (!la.hasNext()) {
            throw new TdomContentEndException(null);
        }
        Element lookedNode = la.lookahead(0);
        if (lookedNode.getTagIndex() == TAG_INDEX) {
            // The element is consumed only after its tag index matched, and the cast relies on
            // that index belonging to this class.
            return (Element_measure) la.next();
        } else {
            // On a mismatch the element stays unread in the iterator, and its name is reported.
            throw new TdomContentException(null, lookedNode.getName());
        }
    }

    /**
     * The visitor's overload for Element_measure is chosen by the static type of this.
     */
    public void host(Visitor visitor)
    {
        visitor.visit(this);
    }

    public void identify(BaseMatcher matcher)
    {
        matcher.action(this);
    }

    /**
     * Empty hook that the public constructors call before initAttrsSafe; parse(SAXEventStream)
     * overrides it to apply start-tag attributes. An override may throw a syntax exception, which
     * those constructors tag with this element.
     */
    protected void initAttrs()
            throws
            TdomAttributeSyntaxException
    {
        // nothing
    }

    /**
     * Empty hook run by every public constructor after the attribute steps; unlike initAttrs(), it
     * cannot throw a checked exception.
     */
    protected void initAttrsSafe()
    {
        // nothing
    }

    /**
     * Checks only number, since the two enumeration attributes are optional. It returns this on
     * success so calls can be chained, and on failure sets this element as the exception's
     * context.
     */
    public final Element_measure checkRequiredAttrs()
            throws
            TdomAttributeMissingException
    {
        try {
            this.attr_number.checkRequired();
            return this;
        } catch (TdomAttributeMissingException e) {
            e.setContext(this);
            throw e;
        }
    }

    /**
     * Describes the element for the DTD model: its name, its class and the interface info of all
     * three attributes.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo()
    {
        return new TypedDTD.ElementInfo(
                name,
                Element_measure.class
                ,
                Attr_number.getInterfaceInfo(),
                Attr_implicit.getInterfaceInfo(),
                Attr_non_controlling.getInterfaceInfo()
        );
    }

} // class Element_measure
