/*
 * Models a "type" element that holds text plus one optional enumerated attribute, size, which
 * takes one of the values full, cue or large. The text is kept as a list of UnmixedContent items,
 * and the attribute is kept in attr_size, which starts as a shared "unspecified" instance. The
 * element is built the same four ways as the other typed elements: directly, from DOM, from a SAX
 * stream, or from a binary stream. When it is built from a SAX stream or from a SAX attribute set,
 * the attributes are bound through the overridable initAttrs hooks. encode writes the attribute
 * first and then the content.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.*;
import eu.lorbevio.tools.umod.runtime.CheckedList;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "type": {@code <!ELEMENT type (#PCDATA)>}, attribute {@code size (full|cue|large) #IMPLIED}.
  */
@User
public class Element_type extends Element implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Compared by the iterator-based lookahead and semiparse to recognise an existing element as a
     * "type" element.
     */
    public static final int TAG_INDEX = 65;
    public static final String TAG_NAME = "type";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    @User
    public static class Attr_size extends EnumerationAttribute<Attr_size.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Each constant keeps its exact XML spelling, returned by getStringValue.
         */
        public static enum Value implements EnumerationValue {
            Value_full("full"),
            Value_cue("cue"),
            Value_large("large");

            private final String value;

            private Value(String s) { this.value = s; }

            public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("size");
        /**
         * Filled by the static block below; holds exactly the three spellings, so any other text
         * has no entry here.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        /**
         * Null, because an omitted size has no fallback value.
         */
        static final Value defaultValue = null;
        static {
            valueMap.put("full", Value.Value_full);
            valueMap.put("cue", Value.Value_cue);
            valueMap.put("large", Value.Value_large);
        }
        // created after valueMap is filled (textual order)
        public static final Attr_size unspecified = new Attr_size();
        static { unspecified.makeUnspecified(); }

        /**
         * Used for the unspecified singleton and by getAttr_size to create a fresh, unset
         * instance.
         */
        Attr_size() {}

        /**
         * A null value is accepted.
         */
        Attr_size(@Opt Value value) throws TdomAttributeSyntaxException { super(value); }

        /**
         * The string is resolved by the superclass and can throw a syntax exception.
         */
        Attr_size(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        public void host(Visitor v) { v.visit(this); }

        public void identify(Matcher m) { m.action(this); }

        public final NamespaceName getNamespaceName() { return namespaceName; }

        public void setValue(Value value) { setValue(value, safeValues); }

        public void checkRequired() {}

        @User
        public static Attr_size from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            // Returns the shared unspecified instance when the attribute is absent; otherwise it
            // builds a new one from the text, e.g. size="cue" gives a fresh instance holding
            // Value_cue.
            @Opt String s = find(e, namespaceName);
            return s != null ? new Attr_size(s) : unspecified;
        }

        @User
        public static Attr_size from(Attributes a) throws TdomAttributeSyntaxException {
            // Same rule as the DOM variant, but it reads from a SAX attribute set.
            @Opt String s = find(a, namespaceName);
            return s != null ? new Attr_size(s) : unspecified;
        }

        /**
         * Always optional and never fixed, matching the implied declaration.
         */
        public final boolean isOptional() { return true; }

        public final boolean isFixed() { return false; }

        protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }

        protected final Class<Value> getValueClass() { return Value.class; }

        public final Value getDefaultValue() { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_size.class);
        }
    }

    /**
     * Starts as the shared singleton; constructors and initAttrs(Attributes) replace it, and
     * getAttr_size swaps in a private instance on first access.
     */
    private Attr_size attr_size = Attr_size.unspecified;

    /**
     * Live list returned by getContent; encode reads its size and items.
     */
    @User
    public final CheckedList<UnmixedContent> content = new CheckedList<>();
    @User
    public static final UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[] {};

    /**
     * Only the text variant of createContent yields content; the element-child hooks return null
     * because this element has no child elements.
     */
    private static class ContentFactory extends TypedElement.MixedContentFactory<UnmixedContent, Element, Extension, TdomAttributeException> {
        ContentFactory() { super(false); }

        public UnmixedContent createContent(String pcdata) { return new UnmixedContent(pcdata); }

        // pcdata only: element children never occur here, so there are no closures for them
        public UnmixedContent createContent(int tagIndex, TypedElement element) {
            // Reached only for an element child: with assertions enabled this throws
            // AssertionError, otherwise it returns null.
            assert false : false;
            return null;
        }

        public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tagIndex) {
            return null;
        }

        public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tagIndex) {
            return null;
        }
    }

    /**
     * Created on the first call to factory() and then reused, with no locking.
     */
    private static ContentFactory factory;

    private static ContentFactory factory() {
        if (factory == null) factory = new ContentFactory();
        return factory;
    }

    /**
     * Copies the items, then calls the initAttrs() hook and then set(); the empty hook here leaves
     * attr_size unspecified.
     */
    public Element_type(UnmixedContent... content) {
        super(name);
        this.content.addAll(Arrays.asList(content));
        // a parse subclass overrides initAttrs() to bind the start tag's attributes
        initAttrs();
        set();
    }

    /**
     * The size attribute is read before the content is parsed, so a bad size value fails before
     * any content work; the listener is called last.
     */
    private Element_type(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        attr_size = Attr_size.from(e);
        parseMixed(factory(), f, p, e, this.content);
        if (p != null) p.element(this);
    }

    Element_type(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    @User
    public Element_type(String pcdata) { this(new UnmixedContent(pcdata)); }

    /**
     * The unused pre argument only selects this overload; unlike the public varargs constructor,
     * it runs no initAttrs hook.
     */
    @SafeVarargs
    private Element_type(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        semiparseMixed(factory(), content, this.content);
        set();
    }

    /**
     * The semiparse path first checks the content, then binds size from the given attributes when
     * they are present, and then runs the empty hook.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_type(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
            throws TdomContentException, TdomAttributeSyntaxException {
        this(TypedAttribute.__preAtts, content);
        if (attributes != null) initAttrs(attributes);
        initAttrs();
    }

    /**
     * Leaves attr_size at the unspecified singleton.
     */
    @SafeVarargs
    public Element_type(TypedSubstantial<Extension>... content)
            throws TdomContentException { this(TypedAttribute.__preAtts, content); }

    @User
    public Element_type() { this(EMPTY_CONTENT); }

    public void set() {}

    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        // Attribute before content; a reader has to consume them in this order.
        new AttributeEncoder(out).encode(attr_size, f);
        encodeMixed(out, f, this.content.size(), this.content.iterator());
    }

    static Element_type decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        // Builds the element from decoded content through the varargs constructor.
        return new Element_type(decodeMixed(factory(), in, f, UnmixedContent.class, -1));
    }

    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {
        // Adds each item's wrapped content, keeping the list's order.
        for (UnmixedContent item : this.content) into.add(item.getContent());
    }

    public String getPCData() { return getPCData(this); }

    @User
    public List<UnmixedContent> getContent() { return this.content; }

    public final int getTagIndex() { return TAG_INDEX; }

    @User
    public final Attr_size getAttr_size() {
        // If the field is still the shared singleton, a fresh instance replaces it first, so
        // changes made through the returned object touch only this element.
        if (attr_size == Attr_size.unspecified) attr_size = new Attr_size();
        return attr_size;
    }

    /**
     * Returns the field as it is, which may be the shared unspecified instance.
     */
    @User
    public final Attr_size readAttr_size() { return attr_size; }

    /**
     * A one-entry array, because size is the only attribute.
     */
    protected TypedAttribute[] __getAllAttrs() { return new TypedAttribute[] { attr_size }; }

    /**
     * Overwrites attr_size; an absent attribute resets it to the unspecified singleton.
     */
    protected void initAttrs(Attributes attributes)
            throws TdomAttributeSyntaxException { attr_size = Attr_size.from(attributes); }

    static Element_type parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_type(m, f, p); }

    private static final TypedContent.ParsingConstructor<Element_type, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_type, Element, Extension, TdomAttributeException>() {
            public Element_type newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_type newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_type, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    private static final TypedContent.DecodingConstructor<Element_type, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_type, Extension, TdomAttributeException>() {
            public Element_type newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_type, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    /**
     * Returns null without consuming anything when no "type" start tag is next.
     */
    static Element_type parseOptional(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        return lookahead(s, f, false) ? parse(s, f, p) : null;
    }

    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        // The stream alone decides; f and strict are ignored.
        return s.lookaheadStartElement(name);
    }

    /**
     * Captures the start-tag attributes and the locations before and after the content, then
     * builds an anonymous subclass whose initAttrs hook, run from the constructor, binds those
     * attributes with the captured locations.
     */
    public static Element_type parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        final Location begin = s.getLocation();
        final Attributes attributes = matchStartElement(s, name);
        List preceding = extractEthereals(s);
        UnmixedContent[] content = parseMixed(factory(), s, f, p, EMPTY_CONTENT);
        final Location end = s.getLocation();
        matchEndElement(s, name);
        Element_type result = new Element_type(content) {
            protected void initAttrs() {
                try {
                    initAttrs(begin, end, attributes);
                } catch (TdomAttributeSyntaxException x) {
                    // A syntax error in size therefore leaves parse as an unchecked
                    // RuntimeException rather than a TdomAttributeException.
                    throw new RuntimeException("cannot happen", x);
                }
            }
        };
        // Ethereals found after the start tag become preceding ones, and those found after the end
        // tag become trailing ones; both are added only when present.
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        if (p != null) p.element(result);
        return result;
    }

    @Opt
    static Element_type semiparseOptional(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        return lookahead(it, false) ? semiparse(it) : null;
    }

    /**
     * False on an exhausted iterator instead of throwing.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_type semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // The end exception means the sequence ran out; a mismatch throws with the next element's
        // name without consuming it.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        if (head.getTagIndex() == TAG_INDEX) return (Element_type) it.next();
        throw new TdomContentException(null, head.getName());
    }

    public void host(Visitor v) { v.visit(this); }

    public void identify(BaseMatcher m) { m.action(this); }

    /** Hook for subclasses, called by the constructors; empty here. */
    protected void initAttrs() {}

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // Lists Attr_size as the element's single attribute.
        return new TypedDTD.ElementInfo(name, Element_type.class, new TypedDTD.AttributeInfo[] { Attr_size.getInterfaceInfo() });
    }
}
