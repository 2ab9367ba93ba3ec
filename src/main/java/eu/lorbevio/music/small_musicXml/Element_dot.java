/*
 * Models an empty element named "dot" whose only data is an optional enumerated attribute,
 * placement, with the values above and below. Instances arise from a DOM element or content
 * mapping, from a SAX event stream, from a list of already built subelements (semiparsing), or
 * through a decode constructor. The static parse and decode closures are created on first request
 * and cached for callers that build elements generically. An absent placement is held as one
 * shared sentinel attribute; getAttr_placement swaps in a private instance before handing it out,
 * so the sentinel is never modified through an element.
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
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Empty element type with one implied placement attribute. It serves visitors through host and
 * matchers through identify.
 */
@User
public class Element_dot extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * lookahead and semiparse compare getTagIndex() against this number. A sibling element
     * reporting the same index would be taken for a dot and cast to Element_dot in semiparse.
     */
    public final static int TAG_INDEX = 66;
    /**
     * Starts as the shared unspecified sentinel, so an element without a placement attribute
     * allocates no attribute object of its own.
     */
    private Element_dot.Attr_placement attr_placement = Element_dot.Attr_placement.unspecified;

    /**
     * Extracts the DOM element behind the mapping and delegates to the DOM constructor, so both
     * paths read placement the same way.
     */
    Element_dot(ContentMapping mapping, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException {
        this(Element_dot.extractElement(mapping), userDefined, pl);
    }

    /**
     * The parse listener is told about the element only after placement has been read, so it
     * always sees a complete element.
     */
    private Element_dot(org.w3c.dom.Element elem, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException {
        super(elem);
        this.attr_placement = Element_dot.Attr_placement.from(elem);
        if (pl != null) pl.element(this);
    }

    /**
     * Implied enumeration attribute: isOptional is true, isFixed is false, and there is no default
     * value.
     */
    @User
    public static class Attr_placement extends EnumerationAttribute<Element_dot.Attr_placement.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        @User
        public static final NamespaceName namespaceName;
        /**
         * Text-to-constant table, filled in the static block and handed to the base class through
         * getValueMap.
         */
        private static final HashMap<String, Element_dot.Attr_placement.Value> valueMap;
        private static final Element_dot.Attr_placement.Value[] values;
        /**
         * Stays null because the attribute is implied; absence means no value rather than a
         * fallback value.
         */
        static final Element_dot.Attr_placement.Value defaultValue;
        /**
         * One shared instance marked by makeUnspecified. Both from methods return it when the
         * attribute is absent, and Element_dot compares against it by identity.
         */
        public static final Element_dot.Attr_placement unspecified;

        Attr_placement() {
        }

        Attr_placement(@Opt Element_dot.Attr_placement.Value value) throws TdomAttributeSyntaxException {
            super(value);
        }

        Attr_placement(@Opt String value) throws TdomAttributeSyntaxException {
            super(value);
        }

        public void host(Visitor callback) {
            callback.visit(this);
        }

        public void identify(Matcher handler) {
            handler.action(this);
        }

        public final NamespaceName getNamespaceName() {
            return namespaceName;
        }

        public void setValue(Element_dot.Attr_placement.Value value)         {
              setValue(value, safeValues);
        }

        /**
         * Nothing to check, since the attribute is optional.
         */
        public void checkRequired() {
        }

        @User
        public static Element_dot.Attr_placement from(org.w3c.dom.Element elem) throws TdomAttributeSyntaxException {
            @Opt String value = find(elem, namespaceName);
            return value != null ? new Element_dot.Attr_placement(value) : unspecified;
        }

        @User
        public static Element_dot.Attr_placement from(Attributes attrs) throws TdomAttributeSyntaxException {
            @Opt String value = find(attrs, namespaceName);
            return value != null ? new Element_dot.Attr_placement(value) : unspecified;
        }

        public final boolean isOptional() {
            return true;
        }

        public final boolean isFixed() {
            return false;
        }

        @Override
        protected final HashMap<String, ? extends  Element_dot.Attr_placement.Value> getValueMap() {
            return valueMap;
        }

        protected final Class<Element_dot.Attr_placement.Value> getValueClass() {
            return Element_dot.Attr_placement.Value.class;
        }

        public final Element_dot.Attr_placement.Value getDefaultValue() {
            return defaultValue;
        }

        static {
            // Name with only the local part "placement" and no namespace.
            namespaceName = new NamespaceName("placement");
            valueMap = new HashMap();
            values = Element_dot.Attr_placement.Value.values();

            valueMap.put("above", Element_dot.Attr_placement.Value.Value_above);
            valueMap.put("below", Element_dot.Attr_placement.Value.Value_below);

            defaultValue = null;

            // Built after valueMap and defaultValue have been assigned, so the sentinel is created
            // once the lookup table exists.
            unspecified = new Element_dot.Attr_placement();
            Element_dot.Attr_placement.unspecified.makeUnspecified();
        }

        /**
         * Each constant carries its exact attribute text, which must equal its key in valueMap for
         * the text and the constant to map to each other.
         */
        public static enum Value implements EnumerationValue {
            Value_above("above"),
            Value_below("below");

            private final String value;

            private Value(String value) {
                this.value = value;
            }

            public final String getStringValue() {
                return this.value;
            }
        }
        /**
         * Pairs the attribute name with this class; the element's getInterfaceInfo at the end of
         * the file embeds it.
         */
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, eu.lorbevio.music.small_musicXml.Element_dot.Attr_placement.class);
        }
    }

    public static final String TAG_NAME = "dot";
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";
    /**
     * Unqualified element name, used both to match SAX start and end tags and to construct
     * instances.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * The initAttrs call comes after placement is reset to the sentinel. That way the override in
     * parse(SAXEventStream) writes the real attributes last instead of having them replaced.
     */
    public Element_dot() {
        super(name);
        this.attr_placement = eu.lorbevio.music.small_musicXml.Element_dot.Attr_placement.unspecified;

        this.initAttrs();

        this.set();        
    }

    public void set() {
    }

    /**
     * Writes only the placement attribute, possibly the sentinel, because the element has no
     * content.
     */
    public final void encode(EncodingOutputStream outputStream, Extension userDefined) throws IOException {
        (new TypedElement.AttributeEncoder(outputStream)).encode(this.attr_placement, userDefined);
    }

    static Element_dot decode(DecodingInputStream inputStream, Extension userDefined) throws TdomAttributeException, IOException, TdomContentException {
        return new Element_dot();
    }

    /**
     * Adds nothing, because a dot has no subelements to dump.
     */
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> dumpList) {
    }

    public final int getTagIndex() {
        return TAG_INDEX;
    }

    @User
    public final Element_dot.Attr_placement getAttr_placement() {
        if (this.attr_placement ==  Element_dot.Attr_placement.unspecified) {
            this.attr_placement = new Element_dot.Attr_placement();
        }
        return this.attr_placement;
    }

    @User
    public final Element_dot.Attr_placement readAttr_placement() {
        return this.attr_placement;
    }

    /**
     * May contain the shared sentinel when no placement was given.
     */
    protected TypedAttribute[] __getAllAttrs() {
        return new TypedAttribute[]{this.attr_placement};
    }

    static Element_dot parse(org.w3c.dom.Element elem, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException {
        return new Element_dot(elem, userDefined, pl);
    }

    static Element_dot parse(ContentMapping elem, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException {
        return new Element_dot(elem, userDefined, pl);
    }

    /**
     * The closure is created on the first call and reused afterwards. Both of its methods forward
     * to the matching static parse overload.
     */
    static TypedContent.ParsingConstructor<? extends Element_dot, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_dot, Element, Extension, TdomAttributeException>() {
                public Element_dot newInstance(ContentMapping elem, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException {
                    return Element_dot.parse(elem, userDefined, pl);
                }

                public Element_dot newInstance(SAXEventStream eventStream, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_dot.parse(eventStream, userDefined, pl);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.ParsingConstructor<? extends Element_dot, Element, Extension, TdomAttributeException> parseClosure = null;

    /**
     * Created on first call like the parse closure; it forwards to decode.
     */
    static TypedContent.DecodingConstructor<? extends Element_dot, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_dot, Extension, TdomAttributeException>() {
                public Element_dot newInstance(DecodingInputStream inputStream, Extension userDefined) throws TdomAttributeException, IOException, TdomContentException {
                    return Element_dot.decode(inputStream, userDefined);
                }
            };
        }
        return decodeClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_dot, Extension, TdomAttributeException> decodeClosure = null;

    /**
     * Overwrites placement from SAX attributes; an absent attribute yields the sentinel.
     */
    protected void initAttrs(Attributes attrs) throws TdomAttributeSyntaxException {
        this.attr_placement = Element_dot.Attr_placement.from(attrs);
    }

    @SafeVarargs
    @SemiparsingConstructor
    public Element_dot(@Opt Attributes attrs, TypedSubstantial<Extension>... subelements) throws TdomContentException, TdomAttributeSyntaxException {
        this(TypedAttribute.__preAtts, subelements);
        if (attrs != null) {
            this.initAttrs(attrs);
        }

        this.initAttrs();
    }

    /**
     * The loop condition peeks and the update step parses, so no leading dot yields an empty array
     * and the first non-dot event stops the loop without being consumed.
     */
    static Element_dot[] parseStar(SAXEventStream eventStream, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_dot> result;
        for (result = new ArrayList(); lookahead(eventStream, userDefined, false); result.add(parse(eventStream, userDefined, pl))) {
        }

        return result.toArray(new Element_dot[result.size()]);
    }

    /**
     * The first parse runs without peeking, so a dot must come next; otherwise matchStartElement
     * in parse reports the mismatch.
     */
    static Element_dot[] parsePlus(SAXEventStream eventStream, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException, TdomXmlException {
        List result = new ArrayList();

        do {
            result.add(parse(eventStream, userDefined, pl));
        } while (lookahead(eventStream, userDefined, false));

        return (Element_dot[]) result.toArray(new Element_dot[result.size()]);
    }

    /**
     * Returns null, consuming nothing, when the next event is not a dot start tag.
     */
    static Element_dot parseOptional(SAXEventStream eventStream, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException, TdomXmlException {
        return lookahead(eventStream, userDefined, false) ? parse(eventStream, userDefined, pl) : null;
    }

    static boolean lookahead(SAXEventStream eventStream, Extension userDefined, boolean mustBeThere) {

        // True only when the next event is a start tag with the name dot; nothing is consumed.
        if (eventStream.lookaheadStartElement(name)) {
            return true;
        } else {
            return false;
        }
    }

    @SafeVarargs
    private Element_dot(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... subelems) throws  TdomContentException {
        super(name);
        this.semiparseEmpty(subelems);
        this.set();
    }

    @SafeVarargs
    public Element_dot(TypedSubstantial<Extension>... subelems) throws TdomContentException {
        this(TypedAttribute.__preAtts, subelems);
    }

    /**
     * Consumes the start tag, the ethereals inside, and the end tag, in that order. __begin is
     * taken before the start tag and __end after the inner ethereals, so both locations are
     * captured before the element object exists.
     */
    public static Element_dot parse(SAXEventStream eventStream, Extension userDefined, TypedNode.ParseListener<Element> pl) throws TdomAttributeException, TdomContentException, TdomXmlException {
        Location __begin = eventStream.getLocation();
        final Attributes attrs = matchStartElement(eventStream, name);
        List __preEthereals = extractEthereals(eventStream);
        Location __end = eventStream.getLocation();
        matchEndElement(eventStream, name);

        // The anonymous subclass overrides the initAttrs hook, which the no-arg constructor calls.
        // This binds the parsed attributes and their span while the object is being built.
        Element_dot result = new Element_dot() {
            // binds the attributes together with their source locations
            protected void initAttrs() {
                try {
                    this.initAttrs(__begin, __end, attrs);
                } catch (TdomAttributeSyntaxException e) {
                    // initAttrs() cannot declare the checked syntax exception, so it is wrapped in
                    // an unchecked one.
                    throw new RuntimeException("cannot happen", e);
                }
            }
        };
        // Ethereals read between the start and end tags are attached as the element's preceding
        // ethereals.
        if (!__preEthereals.isEmpty()) {
             result.getPrecedingEthereals().addAll(__preEthereals);
        }

        // Ethereals after the end tag are read before the listener is notified, so the listener
        // sees them attached.
        List __trailingEthereals = extractEthereals(eventStream);
        if (!__trailingEthereals.isEmpty()) {
             result.getEtherealContainer().getTrailingEthereals().addAll(__trailingEthereals);
        }

        if (pl != null) {
            pl.element(result);
        }

        return result;        
    }

    /**
     * Works on elements that were already built: it takes consecutive dots from the iterator and
     * stops, without consuming, at the first other element or at the end.
     */
    static Element_dot[] semiparseStar(LookaheadIterator<? extends Element> subelemIt) throws TdomContentException {
        List<Element_dot> result;
        for (result = new ArrayList(); lookahead(subelemIt, false); result.add(semiparse(subelemIt))) {
        }

        return result.toArray(new Element_dot[result.size()]);
    }

    /**
     * The first semiparse runs unconditionally, so an exhausted iterator or a non-dot first
     * element throws.
     */
    static Element_dot[] semiparsePlus(LookaheadIterator<? extends Element> subelemIt) throws TdomContentException {
        List result = new ArrayList();

        do {
            result.add(semiparse(subelemIt));
        } while (lookahead(subelemIt, false));

        return (Element_dot[]) result.toArray(new Element_dot[result.size()]);
    }

    @Opt
    static Element_dot semiparseOptional(LookaheadIterator<? extends Element> subelemIt) throws TdomContentException {
        return lookahead(subelemIt, false) ? semiparse(subelemIt) : null;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> subelemIt, boolean mustBeThere) {
        // hasNext is checked first, so an exhausted iterator gives false without calling
        // lookahead(0).
        if (subelemIt.hasNext() && subelemIt.lookahead(0).getTagIndex() == TAG_INDEX) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The element is peeked before next() is called, so a mismatch throws TdomContentException
     * naming the unexpected element and leaves the iterator where it was. An exhausted iterator
     * throws TdomContentEndException.
     */
    static Element_dot semiparse(LookaheadIterator<? extends Element> subelemIt) throws TdomContentException {

        if (subelemIt.hasNext()) {
            Element next = subelemIt.lookahead(0);
            if (next.getTagIndex() == TAG_INDEX) {
                return (Element_dot) subelemIt.next();
            } else {
                throw new TdomContentException(null, next.getName());
            }
        } else {
            throw new TdomContentEndException(null);
        }
    }

    public void host(Visitor callback) {
        callback.visit(this);
    }

    public void identify(BaseMatcher matcher) {
        matcher.action(this);
    }

    /**
     * Empty hook; only the anonymous subclass in parse(SAXEventStream) fills it.
     */
    protected void initAttrs() {
    }

    /**
     * Returns this unchanged, because the only attribute is optional.
     */
    public final Element_dot checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, eu.lorbevio.music.small_musicXml.Element_dot.class, new TypedDTD.AttributeInfo[]{eu.lorbevio.music.small_musicXml.Element_dot.Attr_placement.getInterfaceInfo()});
    }
}
