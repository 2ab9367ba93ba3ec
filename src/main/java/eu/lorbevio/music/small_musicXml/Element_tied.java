/*
 * Models an empty element with two attributes: a required type of start, stop or continue, and a
 * number limited to the integers 1 to 6 with default 1. Each field begins as the shared
 * unspecified object of its attribute class. It is replaced when read from a DOM element or SAX
 * attributes, or when a get method needs a private instance. All constructors except the private
 * semiparsing helper end in checkRequiredAttrs, which checks the type alone. The stream parser
 * builds the element through an anonymous subclass whose initAttrs hook reads the start tag's
 * attributes during construction.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.*;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.xml.sax.Attributes;

/**
  * Typed element "tied": {@code <!ELEMENT tied EMPTY>}, attributes {@code type (start|stop|continue) #REQUIRED} and
  * {@code number (1|2|3|4|5|6) "1"}.
  */
@User
public class Element_tied extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Tag number 73 is what lookahead and semiparse compare against before casting a built element
     * to this class.
     */
    public static final int TAG_INDEX = 73;
    public static final String TAG_NAME = "tied";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Enumerated attribute with three legal texts in valueMap: "start", "stop" and "continue". It
     * has no default and isOptional is false, so checkRequired throws for an instance with no
     * value.
     */
    @User
    public static class Attr_type extends EnumerationAttribute<Attr_type.Value> implements Visitable<Visitor>, Matchable<Matcher> {
        public static enum Value implements EnumerationValue {
            Value_start("start"),
            Value_stop("stop"),
            Value_continue("continue");

            private final String value;

            private Value(String s) { this.value = s; }

            public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("type");
        /**
         * Lookup from attribute text to constant, filled by the static block below and exposed to
         * the base class through getValueMap.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static final Value defaultValue = null;
        static {
            valueMap.put("start", Value.Value_start);
            valueMap.put("stop", Value.Value_stop);
            valueMap.put("continue", Value.Value_continue);
        }
        // created after valueMap is filled (textual order)
        public static final Attr_type unspecified = new Attr_type();
        static { unspecified.makeUnspecified(); }

        Attr_type() {}

        Attr_type(Value value) throws TdomAttributeSyntaxException { super(value); }

        Attr_type(String value) throws TdomAttributeSyntaxException { super(value); }

        public void host(Visitor v) { v.visit(this); }

        public void identify(Matcher m) { m.action(this); }

        public final NamespaceName getNamespaceName() { return namespaceName; }

        public void checkRequired() throws TdomAttributeMissingException {
            // Throws without element context; checkRequiredAttrs on the element adds it.
            if (!isSpecified()) throw new TdomAttributeMissingException(null, this);
        }

        @User
        public static Attr_type from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            // Absent text yields the shared unspecified object. Present text goes to the String
            // constructor, which is declared to raise a syntax error.
            @Opt String s = find(e, namespaceName);
            return s != null ? new Attr_type(s) : unspecified;
        }

        @User
        public static Attr_type from(Attributes a) throws TdomAttributeSyntaxException {
            @Opt String s = find(a, namespaceName);
            return s != null ? new Attr_type(s) : unspecified;
        }

        public final boolean isOptional() { return false; }

        public final boolean isFixed() { return false; }

        protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }

        protected final Class<Value> getValueClass() { return Value.class; }

        public final Value getDefaultValue() { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_type.class);
        }
    }

    /**
     * Integer attribute restricted to validInts, with default 1. Its checkRequired does nothing,
     * so an absent number never fails the element's required check even though isOptional is
     * false.
     */
    @User
    public static class Attr_number extends SelectedIntegersAttribute implements Visitable<Visitor>, Matchable<Matcher> {
        public static final SortedSet<Integer> validInts;
        static {
            // Built once: the loop adds 1 through 6, giving {1, 2, 3, 4, 5, 6}, and the set is
            // then wrapped so callers cannot change it.
            TreeSet<Integer> make = new TreeSet<>();
            for (int i = 1; i <= 6; i++) make.add(i);
            validInts = Collections.unmodifiableSortedSet(make);
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("number");
        /**
         * Reported through getDefaultValue. An absent attribute still leaves the field on the
         * unspecified object, not on an instance holding 1.
         */
        static final Integer defaultValue = 1;
        public static final Attr_number unspecified = new Attr_number();
        static { unspecified.makeUnspecified(); }

        Attr_number() {}

        Attr_number(Integer value) throws TdomAttributeSyntaxException { super(value); }

        Attr_number(String value) throws TdomAttributeSyntaxException { super(value); }

        /**
         * Every instance returns the same unmodifiable set.
         */
        public SortedSet<Integer> getValidInts() { return validInts; }

        public void host(Visitor v) { v.visit(this); }

        public void identify(Matcher m) { m.action(this); }

        public final NamespaceName getNamespaceName() { return namespaceName; }

        public void checkRequired() {}

        @User
        public static Attr_number from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            // Absent text yields the shared unspecified object. Present text goes to the String
            // constructor, which is declared to raise a syntax error.
            @Opt String s = find(e, namespaceName);
            return s != null ? new Attr_number(s) : unspecified;
        }

        @User
        public static Attr_number from(Attributes a) throws TdomAttributeSyntaxException {
            @Opt String s = find(a, namespaceName);
            return s != null ? new Attr_number(s) : unspecified;
        }

        public final boolean isOptional() { return false; }

        public final boolean isFixed() { return false; }

        public final Integer getDefaultValue() { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }
    }

    /**
     * Both fields start as the shared unspecified objects. The read methods return them as they
     * are, while the get methods swap in an element-owned instance first.
     */
    private Attr_type attr_type = Attr_type.unspecified;
    private Attr_number attr_number = Attr_number.unspecified;

    public Element_tied() throws TdomAttributeMissingException, TdomAttributeSyntaxException {
        super(name);
        // Steps run in a fixed order. The overridable initAttrs hook runs first, and any syntax
        // error it raises gets this element as context. Then the safe-value hook and set run, and
        // last the required check, which sees whatever the hooks assigned.
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException x) {
            x.setContext(this);
            throw x;
        }
        initAttrsSafe();
        set();
        checkRequiredAttrs();
    }

    private Element_tied(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // Reads both attributes from the DOM element and checks the type; the listener is notified
        // only if both steps succeed.
        this.attr_type = Attr_type.from(e);
        this.attr_number = Attr_number.from(e);
        checkRequiredAttrs();
        if (p != null) p.element(this);
    }

    Element_tied(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    public Element_tied(TypedAttribute.SafeValues safeValues) throws TdomAttributeMissingException {
        super(name);
        // Runs only the safe-value hook, skipping the checked one, before the required check.
        initAttrsSafe();
        set();
        checkRequiredAttrs();
    }

    @SafeVarargs
    private Element_tied(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        // Passes the content items to semiparseEmpty. It sets no attributes and runs no required
        // check, leaving both to the public constructor that calls it.
        semiparseEmpty(content);
        set();
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_tied(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
            throws TdomAttributeMissingException, TdomContentException, TdomAttributeSyntaxException {
        this(TypedAttribute.__preAtts, content);
        // SAX attributes are applied before the hooks, so a value a later hook assigns replaces
        // them; null skips straight to the hooks.
        if (attributes != null) initAttrs(attributes);
        try {
            initAttrs();
        } catch (TdomAttributeSyntaxException x) {
            x.setContext(this);
            throw x;
        }
        initAttrsSafe();
        checkRequiredAttrs();
    }

    @SafeVarargs
    public Element_tied(TypedSubstantial<Extension>... content)
            throws TdomAttributeMissingException, TdomContentException, TdomAttributeSyntaxException {
        // The cast selects the Attributes constructor; it also keeps the call from resolving back
        // to this one.
        this((Attributes) null, content);
    }

    public void set() {}

    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        // Writes type then number in a fixed order; nothing else follows since the element has no
        // content.
        AttributeEncoder encoder = new AttributeEncoder(out);
        encoder.encode(attr_type, f);
        encoder.encode(attr_number, f);
    }

    static Element_tied decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_tied();
    }

    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {}

    public final int getTagIndex() { return TAG_INDEX; }

    @User
    public final Attr_type getAttr_type() {
        // Replaces the shared unspecified object with a new instance owned by this element, so
        // changes made through the result never reach other elements.
        if (attr_type == Attr_type.unspecified) attr_type = new Attr_type();
        return attr_type;
    }

    /**
     * May return the shared unspecified object that every element without a type points to, so
     * treat the result as read-only.
     */
    @User
    public final Attr_type readAttr_type() { return attr_type; }

    @User
    public final Attr_number getAttr_number() {
        // Same swap as for type: the shared unspecified number is replaced by this element's own
        // instance before it is returned.
        if (attr_number == Attr_number.unspecified) attr_number = new Attr_number();
        return attr_number;
    }

    /**
     * May return the shared unspecified object; it does not hold the default 1.
     */
    @User
    public final Attr_number readAttr_number() { return attr_number; }

    /**
     * Order is type then number, the same as in encode and getInterfaceInfo.
     */
    protected TypedAttribute[] __getAllAttrs() { return new TypedAttribute[] { attr_type, attr_number }; }

    static Element_tied parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_tied(m, f, p); }

    private static final TypedContent.ParsingConstructor<Element_tied, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_tied, Element, Extension, TdomAttributeException>() {
            public Element_tied newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_tied newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_tied, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    private static final TypedContent.DecodingConstructor<Element_tied, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_tied, Extension, TdomAttributeException>() {
            public Element_tied newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_tied, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    protected void initAttrs(Attributes attributes) throws TdomAttributeSyntaxException {
        // Both fields are set together. An absent number resets its field to the unspecified
        // object, not to an instance holding the default 1.
        this.attr_type = Attr_type.from(attributes);
        this.attr_number = Attr_number.from(attributes);
    }

    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        // Tests only whether the next start tag in the stream is tied.
        return s.lookaheadStartElement(name);
    }

    public static Element_tied parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // begin is read before the start tag and end before the end tag. Both reach the attribute
        // hook, and begin also locates a missing-type error.
        final Location begin = s.getLocation();
        final Attributes attributes = matchStartElement(s, name);
        List preceding = extractEthereals(s);
        final Location end = s.getLocation();
        matchEndElement(s, name);
        // the constructor calls initAttrs(), which this subclass binds to the start tag's attributes
        Element_tied result = new Element_tied() {
            protected void initAttrs() throws TdomAttributeSyntaxException {
                super.initAttrs(begin, end, attributes);
            }
        };
        try {
            // A missing type found here is rethrown with the element and the start tag's location
            // attached.
            result.checkRequiredAttrs();
        } catch (TdomAttributeMissingException x) {
            x.setContextAndLocation(result, begin);
            throw x;
        }
        // Ethereals read right after the start tag become preceding ones; those after the end tag
        // become trailing. The listener is told only after both lists are attached.
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        if (p != null) p.element(result);
        return result;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        // True only when an element remains and its tag number is 73.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_tied semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // An empty iterator throws the end-of-content error; a head with tag number 73 is taken
        // and cast; any other head stays in place and is named in the error.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        if (head.getTagIndex() == TAG_INDEX) return (Element_tied) it.next();
        throw new TdomContentException(null, head.getName());
    }

    public void host(Visitor v) { v.visit(this); }

    public void identify(BaseMatcher m) { m.action(this); }

    /** Hook for attributes whose values need checking, e.g. enumerations; empty here. */
    protected void initAttrs() throws TdomAttributeSyntaxException {}

    /** Hook for attributes set with values known to be valid; empty here. */
    protected void initAttrsSafe() {}

    public final Element_tied checkRequiredAttrs() throws TdomAttributeMissingException {
        try {
            // Only type is checked, since number's own check is empty. A failure gets this element
            // as context, and on success the element is returned so calls can be chained.
            attr_type.checkRequired();
            return this;
        } catch (TdomAttributeMissingException x) {
            x.setContext(this);
            throw x;
        }
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // Lists the attributes in the same order as __getAllAttrs and encode.
        return new TypedDTD.ElementInfo(name, Element_tied.class,
                new TypedDTD.AttributeInfo[] { Attr_type.getInterfaceInfo(), Attr_number.getInterfaceInfo() });
    }
}
