/*
 * Models an empty element with two attributes: a required choice of start or stop, and an optional
 * free-text value. Each attribute field starts as the shared unspecified object of its class. It
 * is replaced when a value is read from a DOM element or SAX attributes, or when a get method
 * needs an instance of its own. All constructors except the private semiparsing helper end in
 * checkRequiredAttrs, which tests only the type. The stream parser builds the element through an
 * anonymous subclass whose initAttrs hook reads the start tag's attributes, which is why the
 * no-argument constructor runs that hook before the required check.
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
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "tie": {@code <!ELEMENT tie EMPTY>}, attributes {@code type (start|stop) #REQUIRED} and
  * {@code time-only CDATA #IMPLIED}.
  */
@User
public class Element_tie extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Tag number 64 is what lookahead and semiparse compare against before casting a built element
     * to this class.
     */
    public static final int TAG_INDEX = 64;
    public static final String TAG_NAME = "tie";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Enumerated attribute whose text must be a key of valueMap: "start" maps to Value_start and
     * "stop" to Value_stop. It has no default and isOptional is false, so checkRequired rejects an
     * instance that was never given a value.
     */
    @User
    public static class Attr_type extends EnumerationAttribute<Attr_type.Value> implements Visitable<Visitor>, Matchable<Matcher> {
        public static enum Value implements EnumerationValue {
            Value_start("start"),
            Value_stop("stop");

            private final String value;

            private Value(String s) { this.value = s; }

            public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("type");
        /**
         * Lookup from attribute text to constant, filled by the static block below and handed to
         * the base class through getValueMap.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static final Value defaultValue = null;
        static {
            valueMap.put("start", Value.Value_start);
            valueMap.put("stop", Value.Value_stop);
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
            // Throws with no element context; checkRequiredAttrs on the element attaches it.
            if (!isSpecified()) throw new TdomAttributeMissingException(null, this);
        }

        @User
        public static Attr_type from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            // An absent attribute yields the shared unspecified object rather than a new one.
            // Present text goes to the String constructor, which is declared to throw a syntax
            // error.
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
     * Free-text attribute that may be left out: checkRequired does nothing and there is no
     * default, so an absent value leaves the field on the unspecified object.
     */
    @User
    public static class Attr_time_only extends CDataAttribute implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        @User
        public static final NamespaceName namespaceName = new NamespaceName("time-only");
        static final String defaultValue = null;
        public static final Attr_time_only unspecified = new Attr_time_only();
        static { unspecified.makeUnspecified(); }

        Attr_time_only() { super(); }

        Attr_time_only(@Opt String value) { super(safeValues, value); }

        public void host(Visitor v) { v.visit(this); }

        public void identify(Matcher m) { m.action(this); }

        public final NamespaceName getNamespaceName() { return namespaceName; }

        public void setValue(String value) { super.setValue(value, safeValues); }

        public void checkRequired() {}

        @User
        public static Attr_time_only from(org.w3c.dom.Element e) {
            // Absent text yields the shared unspecified object; any present text, even an empty
            // one, gets its own instance.
            @Opt String s = find(e, namespaceName);
            return s != null ? new Attr_time_only(s) : unspecified;
        }

        @User
        public static Attr_time_only from(Attributes a) {
            @Opt String s = find(a, namespaceName);
            return s != null ? new Attr_time_only(s) : unspecified;
        }

        public final boolean isOptional() { return true; }

        public final boolean isFixed() { return false; }

        public final String getDefaultValue() { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_time_only.class);
        }
    }

    /**
     * Both fields start as the shared unspecified objects. The read methods return those objects
     * as they are, while the get methods swap in an instance owned by this element before
     * returning.
     */
    private Attr_type attr_type = Attr_type.unspecified;
    private Attr_time_only attr_time_only = Attr_time_only.unspecified;

    public Element_tie() throws TdomAttributeMissingException, TdomAttributeSyntaxException {
        super(name);
        // Steps run in a fixed order. First the overridable initAttrs hook runs, and any syntax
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

    private Element_tie(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // Reads both attributes from the DOM element and checks the required one; the listener is
        // notified only after both succeed.
        this.attr_type = Attr_type.from(e);
        this.attr_time_only = Attr_time_only.from(e);
        checkRequiredAttrs();
        if (p != null) p.element(this);
    }

    Element_tie(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    public Element_tie(TypedAttribute.SafeValues safeValues) throws TdomAttributeMissingException {
        super(name);
        // Runs only the safe-value hook, skipping the checked one, before the required check.
        initAttrsSafe();
        set();
        checkRequiredAttrs();
    }

    @SafeVarargs
    private Element_tie(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        // Passes the content items to semiparseEmpty. It sets no attributes and runs no required
        // check, leaving both to the public constructor that calls it.
        semiparseEmpty(content);
        set();
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_tie(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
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
    public Element_tie(TypedSubstantial<Extension>... content)
            throws TdomAttributeMissingException, TdomContentException, TdomAttributeSyntaxException {
        // The cast selects the Attributes constructor; it also keeps the call from resolving back
        // to this one.
        this((Attributes) null, content);
    }

    public void set() {}

    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        // Writes the attributes in a fixed order, type then time-only; nothing else is written
        // since the element has no content.
        AttributeEncoder encoder = new AttributeEncoder(out);
        encoder.encode(attr_type, f);
        encoder.encode(attr_time_only, f);
    }

    static Element_tie decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_tie();
    }

    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {}

    public final int getTagIndex() { return TAG_INDEX; }

    @User
    public final Attr_type getAttr_type() {
        // Replaces the shared unspecified object with a new instance owned by this element before
        // returning it, so changes made through the result never reach other elements.
        if (attr_type == Attr_type.unspecified) attr_type = new Attr_type();
        return attr_type;
    }

    /**
     * May return the shared unspecified object, which every element without a type points to, so
     * treat the result as read-only.
     */
    @User
    public final Attr_type readAttr_type() { return attr_type; }

    @User
    public final Attr_time_only getAttr_time_only() {
        if (attr_time_only == Attr_time_only.unspecified) attr_time_only = new Attr_time_only();
        return attr_time_only;
    }

    @User
    public final Attr_time_only readAttr_time_only() { return attr_time_only; }

    /**
     * Order is type then time-only, the same as in encode and getInterfaceInfo.
     */
    protected TypedAttribute[] __getAllAttrs() { return new TypedAttribute[] { attr_type, attr_time_only }; }

    static Element_tie parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_tie(m, f, p); }

    private static final TypedContent.ParsingConstructor<Element_tie, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_tie, Element, Extension, TdomAttributeException>() {
            public Element_tie newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_tie newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_tie, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    private static final TypedContent.DecodingConstructor<Element_tie, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_tie, Extension, TdomAttributeException>() {
            public Element_tie newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_tie, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    protected void initAttrs(Attributes attributes) throws TdomAttributeSyntaxException {
        // Both fields are set together; an absent attribute resets its field to the unspecified
        // object.
        this.attr_type = Attr_type.from(attributes);
        this.attr_time_only = Attr_time_only.from(attributes);
    }

    static Element_tie parseOptional(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Returns null when lookahead finds no tie start tag; otherwise parses the whole element.
        return lookahead(s, f, false) ? parse(s, f, p) : null;
    }

    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        return s.lookaheadStartElement(name);
    }

    public static Element_tie parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // begin is read before the start tag and end before the end tag. Both go to the attribute
        // hook, and begin also locates a missing-type error.
        final Location begin = s.getLocation();
        final Attributes attributes = matchStartElement(s, name);
        List preceding = extractEthereals(s);
        final Location end = s.getLocation();
        matchEndElement(s, name);
        // the constructor calls initAttrs(), which this subclass binds to the start tag's attributes
        Element_tie result = new Element_tie() {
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

    @Opt
    static Element_tie semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        // Returns null when the next built element is not a tie; otherwise semiparse takes it.
        return lookahead(it, false) ? semiparse(it) : null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        // True only when an element remains and its tag number is 64.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_tie semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // An empty iterator throws the end-of-content error; a head with tag number 64 is taken
        // and cast; any other head stays in place and is named in the error.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        if (head.getTagIndex() == TAG_INDEX) return (Element_tie) it.next();
        throw new TdomContentException(null, head.getName());
    }

    public void host(Visitor v) { v.visit(this); }

    public void identify(BaseMatcher m) { m.action(this); }

    /** Hook for attributes whose values need checking, e.g. enumerations; empty here. */
    protected void initAttrs() throws TdomAttributeSyntaxException {}

    /** Hook for attributes set with values known to be valid; empty here. */
    protected void initAttrsSafe() {}

    public final Element_tie checkRequiredAttrs() throws TdomAttributeMissingException {
        // Only type is checked, as time-only is optional. A failure gets this element as context,
        // and on success the element itself is returned so calls can be chained.
        try {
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
        return new TypedDTD.ElementInfo(name, Element_tie.class,
                new TypedDTD.AttributeInfo[] { Attr_type.getInterfaceInfo(), Attr_time_only.getInterfaceInfo() });
    }
}
