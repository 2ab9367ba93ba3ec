/*
 * Models the empty barline element with its one optional divisions attribute, and builds instances
 * from a DOM element, a SAX event stream, a list of already typed nodes, or a binary stream. When
 * the attribute is absent, attr_divisions points at the shared Attr_divisions.unspecified
 * instance. getAttr_divisions gives each element its own copy before a caller can change it. The
 * SAX parse creates an anonymous subclass whose initAttrs() binds the start tag's attributes.
 * Visitors and matchers reach the element and its attribute through host and identify.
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
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "barline", one of the %music-data; alternatives: {@code <!ELEMENT barline EMPTY>}, attribute
  * {@code divisions CDATA #IMPLIED}.
  */
@User
public class Element_barline extends Element_music_data implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Tag index that lookahead(LookaheadIterator) and semiparse compare to recognise a barline
     * among typed elements without looking at its name.
     */
    public static final int TAG_INDEX = 52;
    public static final String TAG_NAME = "barline";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Typed wrapper for the implied divisions attribute. Both from() variants return the shared
     * unspecified instance, rather than a new object, when the attribute is missing.
     */
    @User
    public static class Attr_divisions extends CDataAttribute implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
        @User
        public static final NamespaceName namespaceName = new NamespaceName("divisions");
        /**
         * Null because the attribute is #IMPLIED and declares no default; getDefaultValue()
         * returns it unchanged.
         */
        static final String defaultValue = null;
        /**
         * Shared "absent" value that many elements may reference at once, so it must never be
         * given a value; getAttr_divisions swaps it out before handing the attribute to a caller.
         */
        public static final Attr_divisions unspecified = new Attr_divisions();
        static { unspecified.makeUnspecified(); }

        Attr_divisions() { super(); }

        Attr_divisions(@Opt String value) { super(safeValues, value); }

        public void host(Visitor v) { v.visit(this); }

        public void identify(Matcher m) { m.action(this); }

        public final NamespaceName getNamespaceName() { return namespaceName; }

        public void setValue(String value) { super.setValue(value, safeValues); }

        /**
         * Empty because an implied attribute has no presence rule to enforce.
         */
        public void checkRequired() {}

        @User
        public static Attr_divisions from(org.w3c.dom.Element e) {
            // find gives null when the DOM element lacks divisions, and that null selects the
            // shared unspecified instance.
            @Opt String s = find(e, namespaceName);
            return s != null ? new Attr_divisions(s) : unspecified;
        }

        @User
        public static Attr_divisions from(Attributes a) {
            // Same rule as the DOM variant, applied to a start tag's SAX attribute list.
            @Opt String s = find(a, namespaceName);
            return s != null ? new Attr_divisions(s) : unspecified;
        }

        public final boolean isOptional() { return true; }

        public final boolean isFixed() { return false; }

        public final String getDefaultValue() { return defaultValue; }

        public static TypedDTD.AttributeInfo getInterfaceInfo() {
            return new TypedDTD.AttributeInfo(namespaceName, Attr_divisions.class);
        }
    }

    /**
     * Starts at the shared unspecified instance. An element built without attributes, for example
     * by decode or the no-argument constructor, therefore reports divisions as absent.
     */
    private Attr_divisions attr_divisions = Attr_divisions.unspecified;

    public Element_barline() {
        super(name);
        // a parse subclass overrides initAttrs() to bind the start tag's attributes
        initAttrs();
        set();
    }

    /**
     * DOM path: binds divisions directly from the element, and notifies the listener only after
     * the attribute is set.
     */
    private Element_barline(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        attr_divisions = Attr_divisions.from(e);
        if (p != null) p.element(this);
    }

    Element_barline(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    /**
     * semiparseEmpty checks the given typed nodes against the EMPTY declaration. The public
     * semiparsing constructor applies attributes afterwards.
     */
    @SafeVarargs
    private Element_barline(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        semiparseEmpty(content);
        set();
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_barline(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // A null list keeps the shared unspecified divisions value; initAttrs() runs after any
        // attributes are applied.
        if (attributes != null) initAttrsSafe(null, null, attributes);
        initAttrs();
    }

    @SafeVarargs
    public Element_barline(TypedSubstantial<Extension>... content)
            throws TdomContentException { this(TypedAttribute.__preAtts, content); }

    public void set() {}

    public final void encode(EncodingOutputStream out, Extension f) throws IOException {
        // Writes only the divisions attribute, because barline has no content.
        new AttributeEncoder(out).encode(attr_divisions, f);
    }

    static Element_barline decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_barline();
    }

    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {}

    public final int getTagIndex() { return TAG_INDEX; }

    @User
    public final Attr_divisions getAttr_divisions() {
        // Replaces the shared sentinel with a fresh instance private to this element, so setting a
        // value through the result changes only this barline.
        if (attr_divisions == Attr_divisions.unspecified) attr_divisions = new Attr_divisions();
        return attr_divisions;
    }

    /**
     * Unlike getAttr_divisions, this may return the shared unspecified instance, which callers
     * must not modify.
     */
    @User
    public final Attr_divisions readAttr_divisions() { return attr_divisions; }

    protected TypedAttribute[] __getAllAttrs() { return new TypedAttribute[] { attr_divisions }; }

    /**
     * Rebinds divisions from a SAX attribute list; a missing attribute yields the shared
     * unspecified instance.
     */
    protected void initAttrs(Attributes attributes) { attr_divisions = Attr_divisions.from(attributes); }

    static Element_barline parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_barline(m, f, p); }

    /**
     * Handed to the generic content machinery so that a parent element can build a barline from a
     * content mapping or a SAX stream without naming this class.
     */
    private static final TypedContent.ParsingConstructor<Element_barline, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_barline, Element, Extension, TdomAttributeException>() {
            public Element_barline newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_barline newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_barline, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    private static final TypedContent.DecodingConstructor<Element_barline, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_barline, Extension, TdomAttributeException>() {
            public Element_barline newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_barline, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    /**
     * Only peeks at the next start tag and consumes nothing; f and forbid do not affect the
     * answer.
     */
    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        return s.lookaheadStartElement(name);
    }

    public static Element_barline parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        // begin and end bracket the start tag and its leading ethereals. Both are passed, with the
        // tag's attributes, to initAttrsSafe.
        final Location begin = s.getLocation();
        final Attributes attributes = matchStartElement(s, name);
        List preceding = extractEthereals(s);
        final Location end = s.getLocation();
        // The end tag is matched right after the start tag, since no content is read for an EMPTY
        // element.
        matchEndElement(s, name);
        // The anonymous subclass applies the captured attributes when the no-argument constructor
        // calls initAttrs().
        Element_barline result = new Element_barline() {
            protected void initAttrs() { initAttrsSafe(begin, end, attributes); }
        };
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        // Ethereals after the end tag are attached as trailing ethereals before the listener sees
        // the element.
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        if (p != null) p.element(result);
        return result;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_barline semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // An exhausted iterator and a non-barline head raise different exceptions. The iterator
        // advances only when the head has this tag index.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        if (head.getTagIndex() == TAG_INDEX) return (Element_barline) it.next();
        throw new TdomContentException(null, head.getName());
    }

    public void host(Visitor v) { v.visit(this); }

    public void identify(BaseMatcher m) { m.action(this); }

    /** Hook for subclasses, called by the constructors after the attributes are read; empty here. */
    protected void initAttrs() {}

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_barline.class, new TypedDTD.AttributeInfo[] { Attr_divisions.getInterfaceInfo() });
    }
}
