/*
 * Typed node for a tuplet element with two optional children, tuplet-actual and then
 * tuplet-normal, and five optional enumerated or integer attributes. Each attribute is its own
 * nested class, and an attribute that is absent is held as that class's shared unspecified
 * instance rather than null, so the five attribute fields are never null after construction.
 * getAttr_* replaces the shared instance with a private one before returning it, while readAttr_*
 * returns the field as it is. Instances come from DOM elements, SAX streams, binary decoding or
 * semiparsing a child list; attributes come from the DOM element or from SAX Attributes, and
 * encode writes the five attributes in a fixed order before the children.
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
import eu.lorbevio.tools.tdom.runtime.SelectedIntegersAttribute;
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
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.xml.sax.Attributes;

/**
 * <code>&lt;!ELEMENT tuplet (tuplet-actual?, tuplet-normal?)&gt;</code><br>
 * <code>&lt;!ATTLIST tuplet type (start|stop) #IMPLIED number (1|2|3|4|5|6) #IMPLIED bracket (yes|no) #IMPLIED
 * show-number (actual|both|none) #IMPLIED show-type (actual|both|none) #IMPLIED&gt;</code>
 */
@User
public class Element_tuplet extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Semiparsing recognises a child as a tuplet only when its getTagIndex equals this value.
     */
    public static final int TAG_INDEX = 75;

    /** Optional attribute "type" (start|stop) without default. */
    @User
    public static class Attr_type extends EnumerationAttribute<Attr_type.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Each constant carries its exact XML spelling, and valueMap is keyed by that spelling.
         */
        public static enum Value implements EnumerationValue {
            Value_start("start"), Value_stop("stop");

            private final String value;

            private Value(String value) { this.value = value; }

            @Override public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("type");
        /**
         * Filled once in the static block from Value.values(), so "start" maps to Value_start and
         * "stop" maps to Value_stop; getValueMap hands this map to the EnumerationAttribute base.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static { for (Value v : Value.values()) valueMap.put(v.getStringValue(), v); }
        /**
         * The ATTLIST gives no default for type, so getDefaultValue returns null.
         */
        static final Value defaultValue = null;
        /** Shared by every tuplet without the attribute; do not modify. */
        public static final Attr_type unspecified;
        static { unspecified = new Attr_type(); unspecified.makeUnspecified(); }

        /**
         * Used both for the shared unspecified instance and for the private copy that getAttr_type
         * creates.
         */
        Attr_type() { }
        /**
         * Used by from when the attribute is present; the enclosing element's constructor comment
         * names TdomAttributeSyntaxException for values outside the enumeration.
         */
        Attr_type(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        /**
         * Left empty because the attribute is #IMPLIED, so there is no required value to check.
         */
        @Override public void checkRequired() { }

        /**
         * A present attribute gives a new instance, and an absent one gives the shared unspecified
         * instance, so reading a tuplet with no type attribute allocates nothing.
         */
        @User
        public static Attr_type from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_type(value) : unspecified;
        }

        /**
         * Same rule as the DOM version, applied to SAX Attributes.
         */
        @User
        public static Attr_type from(Attributes atts) throws TdomAttributeSyntaxException {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_type(value) : unspecified;
        }

        /**
         * These two values mirror #IMPLIED: the attribute may be left out and has no fixed value.
         */
        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }
        @Override protected final Class<Value> getValueClass() { return Value.class; }
        @Override public final Value getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_type.class);
        }
    }

    /** Optional attribute "number" (1|2|3|4|5|6) without default. */
    @User
    public static class Attr_number extends SelectedIntegersAttribute
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Holds the allowed numbers 1 to 6 and is wrapped as unmodifiable, so callers cannot
         * change the allowed set through this public field.
         */
        public static final SortedSet<Integer> validInts =
                Collections.unmodifiableSortedSet(new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6)));

        /**
         * Hands the allowed set to the SelectedIntegersAttribute base.
         */
        @Override public SortedSet<Integer> getValidInts() { return validInts; }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("number");
        /**
         * No default is declared, so getDefaultValue returns null instead of an Integer.
         */
        static final Integer defaultValue = null;
        /** Shared by every tuplet without the attribute; do not modify. */
        public static final Attr_number unspecified;
        static { unspecified = new Attr_number(); unspecified.makeUnspecified(); }

        /**
         * Used for the shared unspecified instance and for the private copy made by
         * getAttr_number.
         */
        Attr_number() { }
        Attr_number(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void checkRequired() { }

        /**
         * Gives a new instance for a present value and the shared unspecified instance otherwise.
         */
        @User
        public static Attr_number from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        @User
        public static Attr_number from(Attributes atts) throws TdomAttributeSyntaxException {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_number(value) : unspecified;
        }

        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override public final Integer getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class);
        }
    }

    /** Optional attribute "bracket" (yes|no) without default. */
    @User
    public static class Attr_bracket extends EnumerationAttribute<Attr_bracket.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Constants carry the spellings "yes" and "no", which are the keys of valueMap.
         */
        public static enum Value implements EnumerationValue {
            Value_yes("yes"), Value_no("no");

            private final String value;

            private Value(String value) { this.value = value; }

            @Override public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("bracket");
        /**
         * Filled in the static block from the enum constants and returned by getValueMap.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static { for (Value v : Value.values()) valueMap.put(v.getStringValue(), v); }
        static final Value defaultValue = null;
        /** Shared by every tuplet without the attribute; do not modify. */
        public static final Attr_bracket unspecified;
        static { unspecified = new Attr_bracket(); unspecified.makeUnspecified(); }

        /**
         * Used for the shared unspecified instance and for the copy made by getAttr_bracket.
         */
        Attr_bracket() { }
        Attr_bracket(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void checkRequired() { }

        /**
         * Gives a new instance for a present value and the shared unspecified instance otherwise.
         */
        @User
        public static Attr_bracket from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_bracket(value) : unspecified;
        }

        @User
        public static Attr_bracket from(Attributes atts) throws TdomAttributeSyntaxException {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_bracket(value) : unspecified;
        }

        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }
        @Override protected final Class<Value> getValueClass() { return Value.class; }
        @Override public final Value getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_bracket.class);
        }
    }

    /** Optional attribute "show-number" (actual|both|none) without default. */
    @User
    public static class Attr_show_number extends EnumerationAttribute<Attr_show_number.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Three constants carry the spellings "actual", "both" and "none".
         */
        public static enum Value implements EnumerationValue {
            Value_actual("actual"), Value_both("both"), Value_none("none");

            private final String value;

            private Value(String value) { this.value = value; }

            @Override public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("show-number");
        /**
         * Maps each of the three spellings to its constant and is returned by getValueMap.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static { for (Value v : Value.values()) valueMap.put(v.getStringValue(), v); }
        static final Value defaultValue = null;
        /** Shared by every tuplet without the attribute; do not modify. */
        public static final Attr_show_number unspecified;
        static { unspecified = new Attr_show_number(); unspecified.makeUnspecified(); }

        Attr_show_number() { }
        Attr_show_number(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void checkRequired() { }

        /**
         * Gives a new instance for a present value and the shared unspecified instance otherwise.
         */
        @User
        public static Attr_show_number from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_show_number(value) : unspecified;
        }

        @User
        public static Attr_show_number from(Attributes atts) throws TdomAttributeSyntaxException {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_show_number(value) : unspecified;
        }

        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }
        @Override protected final Class<Value> getValueClass() { return Value.class; }
        @Override public final Value getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_show_number.class);
        }
    }

    /** Optional attribute "show-type" (actual|both|none) without default. */
    @User
    public static class Attr_show_type extends EnumerationAttribute<Attr_show_type.Value>
            implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        /**
         * Uses the same three spellings as show-number, but as a separate enum type, so values of
         * the two attributes cannot be mixed up.
         */
        public static enum Value implements EnumerationValue {
            Value_actual("actual"), Value_both("both"), Value_none("none");

            private final String value;

            private Value(String value) { this.value = value; }

            @Override public final String getStringValue() { return value; }
        }

        @User
        public static final NamespaceName namespaceName = new NamespaceName("show-type");
        /**
         * Maps "actual", "both" and "none" to this class's own constants.
         */
        private static final HashMap<String, Value> valueMap = new HashMap<>();
        static { for (Value v : Value.values()) valueMap.put(v.getStringValue(), v); }
        static final Value defaultValue = null;
        /** Shared by every tuplet without the attribute; do not modify. */
        public static final Attr_show_type unspecified;
        static { unspecified = new Attr_show_type(); unspecified.makeUnspecified(); }

        Attr_show_type() { }
        Attr_show_type(@Opt String value) throws TdomAttributeSyntaxException { super(value); }

        @Override public void host(Visitor v) { v.visit(this); }
        @Override public void identify(Matcher m) { m.action(this); }
        @Override public final NamespaceName getNamespaceName() { return namespaceName; }
        @Override public void checkRequired() { }

        /**
         * Gives a new instance for a present value and the shared unspecified instance otherwise.
         */
        @User
        public static Attr_show_type from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException {
            @Opt String value = find(e, namespaceName);
            return value != null ? new Attr_show_type(value) : unspecified;
        }

        @User
        public static Attr_show_type from(Attributes atts) throws TdomAttributeSyntaxException {
            @Opt String value = find(atts, namespaceName);
            return value != null ? new Attr_show_type(value) : unspecified;
        }

        @Override public final boolean isOptional() { return true; }
        @Override public final boolean isFixed() { return false; }
        @Override protected final HashMap<String, ? extends Value> getValueMap() { return valueMap; }
        @Override protected final Class<Value> getValueClass() { return Value.class; }
        @Override public final Value getDefaultValue() { return defaultValue; }
        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_show_type.class);
        }
    }

    /**
     * The five fields start out as the shared unspecified instances, so a tuplet built without
     * Attributes reports every attribute as absent, and none of these fields is ever null.
     */
    private Attr_type attr_type = Attr_type.unspecified;
    private Attr_number attr_number = Attr_number.unspecified;
    private Attr_bracket attr_bracket = Attr_bracket.unspecified;
    private Attr_show_number attr_show_number = Attr_show_number.unspecified;
    private Attr_show_type attr_show_type = Attr_show_type.unspecified;
    /**
     * Both children are optional, and null means the child is absent.
     */
    Element_tuplet_actual elem_1_tuplet_actual;
    Element_tuplet_normal elem_1_tuplet_normal;

    public static final String TAG_NAME = "tuplet";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_tuplet(@Opt Element_tuplet_actual elem_1_tuplet_actual, @Opt Element_tuplet_normal elem_1_tuplet_normal) {
        super(name);
        set(elem_1_tuplet_actual, elem_1_tuplet_normal);
    }

    /**
     * All five attributes are read from e, and then the optional children are read from mapping
     * positions 0 and 1; either child may come back absent.
     */
    private Element_tuplet(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        attr_type = Attr_type.from(e);
        attr_number = Attr_number.from(e);
        attr_bracket = Attr_bracket.from(e);
        attr_show_number = Attr_show_number.from(e);
        attr_show_type = Attr_show_type.from(e);
        elem_1_tuplet_actual = TypedElement.parseOptional(Element_tuplet_actual.getParseClosure(), m.getElem(0), ext, l);
        elem_1_tuplet_normal = TypedElement.parseOptional(Element_tuplet_normal.getParseClosure(), m.getElem(1), ext, l);
        // The listener sees this element after the children that were parsed with the same l.
        if (l != null) l.element(this);
    }

    Element_tuplet(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * Content order is tuplet-actual and then tuplet-normal. For example, with content
     * (tuplet-normal, tuplet-actual), the first semiparseOptional returns null, the second
     * consumes tuplet-normal, and tuplet-actual is left over, so the constructor throws
     * TdomContentException naming it. Empty content gives two nulls and no exception.
     */
    @SafeVarargs
    private Element_tuplet(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_tuplet_actual.semiparseOptional(it), Element_tuplet_normal.semiparseOptional(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    /** A value outside an attribute's enumeration gives TdomAttributeSyntaxException. */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_tuplet(@Opt Attributes atts, Element... content)
            throws TdomContentException, TdomAttributeSyntaxException {
        // The attributes are applied only after the content has been checked; initAttrs overwrites
        // all five fields.
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrs(atts);
    }

    @SafeVarargs
    public Element_tuplet(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * No null check is made, since both children are optional.
     */
    public void set(@Opt Element_tuplet_actual elem_1_tuplet_actual, @Opt Element_tuplet_normal elem_1_tuplet_normal) {
        this.elem_1_tuplet_actual = elem_1_tuplet_actual;
        this.elem_1_tuplet_normal = elem_1_tuplet_normal;
    }

    /**
     * The attributes are written in the order type, number, bracket, show-number, show-type, and
     * then the optional children; unspecified attributes are passed to the encoder as well.
     */
    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        AttributeEncoder ae = new AttributeEncoder(out);
        ae.encode(attr_type, ext);
        ae.encode(attr_number, ext);
        ae.encode(attr_bracket, ext);
        ae.encode(attr_show_number, ext);
        ae.encode(attr_show_type, ext);
        encodeOptional(false, elem_1_tuplet_actual, out, ext);
        encodeOptional(false, elem_1_tuplet_normal, out, ext);
    }

    /**
     * Builds the tuplet from the two optional children, each read through its decode closure, with
     * tuplet-actual first because of left-to-right evaluation.
     */
    static Element_tuplet decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_tuplet(decodeOptional(Element_tuplet_actual.getDecodeClosure(), in, ext),
                decodeOptional(Element_tuplet_normal.getDecodeClosure(), in, ext));
    }

    /**
     * Only the children that are present are added; the attributes never appear in the snapshot.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        if (elem_1_tuplet_actual != null) l.add(elem_1_tuplet_actual);
        if (elem_1_tuplet_normal != null) l.add(elem_1_tuplet_normal);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_type getAttr_type() {
        // Copy on write: for a tuplet with no type attribute, the first call stores a new
        // Attr_type, and later calls and readAttr_type return that same private instance, so
        // changing it never touches the shared unspecified object.
        if (attr_type == Attr_type.unspecified) attr_type = new Attr_type();
        return attr_type;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_type readAttr_type() {
        // Allocates nothing, which suits callers that only read the attribute.
        return attr_type;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_number getAttr_number() {
        // Replaces the shared unspecified instance with a private one before returning it, so
        // changes stay with this tuplet.
        if (attr_number == Attr_number.unspecified) attr_number = new Attr_number();
        return attr_number;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_number readAttr_number() {
        // Allocates nothing and returns whatever the field holds at the moment.
        return attr_number;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_bracket getAttr_bracket() {
        // Replaces the shared unspecified instance with a private one before returning it.
        if (attr_bracket == Attr_bracket.unspecified) attr_bracket = new Attr_bracket();
        return attr_bracket;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_bracket readAttr_bracket() {
        // Allocates nothing; the result may be the shared instance.
        return attr_bracket;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_show_number getAttr_show_number() {
        // Replaces the shared unspecified instance with a private one before returning it.
        if (attr_show_number == Attr_show_number.unspecified) attr_show_number = new Attr_show_number();
        return attr_show_number;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_show_number readAttr_show_number() {
        // Allocates nothing; the result may be the shared instance.
        return attr_show_number;
    }

    /** Swaps the shared unspecified instance for a private one before handing it out. */
    @User
    public final Attr_show_type getAttr_show_type() {
        // Replaces the shared unspecified instance with a private one before returning it.
        if (attr_show_type == Attr_show_type.unspecified) attr_show_type = new Attr_show_type();
        return attr_show_type;
    }

    /** May return the shared unspecified instance; do not modify. */
    @User
    public final Attr_show_type readAttr_show_type() {
        // Allocates nothing; the result may be the shared instance.
        return attr_show_type;
    }

    @Override
    protected TypedAttribute[] __getAllAttrs() {
        // Builds a new array on every call, in the same attribute order that encode uses.
        return new TypedAttribute[] { attr_type, attr_number, attr_bracket, attr_show_number, attr_show_type };
    }

    /**
     * True only when a tuplet-actual child is present.
     */
    @User public boolean hasElem_1_tuplet_actual() { return elem_1_tuplet_actual != null; }
    @User public @Opt Element_tuplet_actual getElem_1_tuplet_actual() { return elem_1_tuplet_actual; }

    @User
    public Element_tuplet_actual setElem_1_tuplet_actual(@Opt Element_tuplet_actual v) {
        Element_tuplet_actual old = elem_1_tuplet_actual;
        elem_1_tuplet_actual = checkStrict("newElem_1_tuplet_actual", v);
        return old;
    }

    /**
     * True only when a tuplet-normal child is present.
     */
    @User public boolean hasElem_1_tuplet_normal() { return elem_1_tuplet_normal != null; }
    @User public @Opt Element_tuplet_normal getElem_1_tuplet_normal() { return elem_1_tuplet_normal; }

    @User
    public Element_tuplet_normal setElem_1_tuplet_normal(@Opt Element_tuplet_normal v) {
        Element_tuplet_normal old = elem_1_tuplet_normal;
        elem_1_tuplet_normal = checkStrict("newElem_1_tuplet_normal", v);
        return old;
    }

    /**
     * Builds from a DOM element; the attributes and children are read there.
     */
    static Element_tuplet parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_tuplet(e, ext, l);
    }

    static Element_tuplet parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_tuplet(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_tuplet, Element, Extension, TdomAttributeException> parseClosure;

    /**
     * Built on the first request and reused; both overloads forward to the static parse methods.
     */
    static TypedContent.ParsingConstructor<? extends Element_tuplet, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_tuplet, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_tuplet newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_tuplet.parse(m, ext, l);
                }

                @Override
                public Element_tuplet newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_tuplet.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_tuplet, Extension, TdomAttributeException> decodeClosure;

    /**
     * Built on the first request and reused; it forwards to decode.
     */
    static TypedContent.DecodingConstructor<? extends Element_tuplet, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_tuplet, Extension, TdomAttributeException>() {
                @Override
                public Element_tuplet newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_tuplet.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Every field is reassigned, and from returns unspecified for any name missing from atts, so a
     * call resets attributes that atts does not contain instead of leaving them as they were.
     */
    @Override
    protected void initAttrs(Attributes atts) throws TdomAttributeSyntaxException {
        attr_type = Attr_type.from(atts);
        attr_number = Attr_number.from(atts);
        attr_bracket = Attr_bracket.from(atts);
        attr_show_number = Attr_show_number.from(atts);
        attr_show_type = Attr_show_type.from(atts);
    }

    /**
     * Tests only the start-element name; ext and strict play no part.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Both children are optional, so an empty tuplet parses with both children null.
     */
    public static Element_tuplet parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // The position before the start tag is recorded for the attribute setup that follows.
        Location begin = in.getLocation();
        Attributes atts = matchStartElement(in, name);
        List pre = extractEthereals(in);
        Element_tuplet_actual c1 = Element_tuplet_actual.parseOptional(in, ext, l);
        Element_tuplet_normal c2 = Element_tuplet_normal.parseOptional(in, ext, l);
        // This position is taken before matchEndElement consumes the end tag.
        Location end = in.getLocation();
        matchEndElement(in, name);
        Element_tuplet result = new Element_tuplet(c1, c2);
        // Attributes are set after construction because the constructor takes only the children;
        // they come from the start tag matched above.
        result.initAttrs(begin, end, atts);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        // Ethereals after the end tag become trailing ethereals, while those right after the start
        // tag are attached as preceding ethereals.
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    /**
     * Looks at the next element without consuming it; an empty iterator gives false.
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * An empty iterator throws TdomContentEndException, a different tag throws
     * TdomContentException with its name, and a match is consumed and cast.
     */
    static Element_tuplet semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_tuplet) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override public void host(Visitor visitor) { visitor.visit(this); }
    @Override public void identify(BaseMatcher matcher) { matcher.action(this); }

    /**
     * All five attributes are #IMPLIED, so there is nothing required to check and the element
     * itself is returned.
     */
    public final Element_tuplet checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_tuplet.class, Attr_type.getInterfaceInfo(), Attr_number.getInterfaceInfo(),
                Attr_bracket.getInterfaceInfo(), Attr_show_number.getInterfaceInfo(), Attr_show_type.getInterfaceInfo());
    }
}
