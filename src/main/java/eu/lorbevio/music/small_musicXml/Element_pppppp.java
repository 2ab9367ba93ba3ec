/*
 * Holds the empty XML element pppppp as a typed node without attributes or children. Sources are
 * the direct constructors, a DOM element unwrapped from a ContentMapping, the SAX event stream
 * read by parse, and the binary stream read by decode. The static closures give generic
 * TypedContent code access to parse and decode. lookahead and semiparse find the element among
 * already built elements by tag index 11, and host and identify pass it to a Visitor or
 * BaseMatcher.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.*;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.List;

import org.xml.sax.Attributes;

/**
  * Typed element "pppppp": {@code <!ELEMENT pppppp EMPTY>}, no attributes.
  */
@User
public class Element_pppppp extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Tag number that getTagIndex returns and that lookahead and semiparse test instead of the
     * element name.
     */
    public static final int TAG_INDEX = 11;
    public static final String TAG_NAME = "pppppp";
    /**
     * Name used for super(name) and for the SAX lookahead and the matching of start and end tags.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Builds an empty pppppp directly; decode and the SAX parse both go through this constructor.
     */
    public Element_pppppp() {
        super(name);
        set();
    }

    /**
     * Node over an existing DOM element; a non-null listener is called after the superclass has
     * taken the element.
     */
    private Element_pppppp(org.w3c.dom.Element e, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException {
        super(e);
        if (p != null) p.element(this);
    }

    /**
     * Unwraps the DOM element held by the mapping and continues in the DOM constructor.
     */
    Element_pppppp(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { this(extractElement(m), f, p); }

    /**
     * Shared by the public varargs constructors: pre is ignored apart from selecting this
     * overload, and the content is handed to semiparseEmpty.
     */
    @SafeVarargs
    private Element_pppppp(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        super(name);
        semiparseEmpty(content);
        set();
    }

    /**
     * If attributes is null, only the content step happens; otherwise initAttrsSafe is called with
     * them and two leading nulls.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_pppppp(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
            throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        if (attributes != null) initAttrsSafe(null, null, attributes);
    }

    @SafeVarargs
    public Element_pppppp(TypedSubstantial<Extension>... content)
            throws TdomContentException { this(TypedAttribute.__preAtts, content); }

    /**
     * Last call in the building constructors; with no attributes or content there is nothing to
     * assign.
     */
    public void set() {}

    /**
     * Produces no output, consistent with decode consuming no input.
     */
    public final void encode(EncodingOutputStream out, Extension f) throws IOException {}

    /**
     * Takes no bytes from in, so an encoded pppppp is zero length.
     */
    static Element_pppppp decode(DecodingInputStream in, Extension f)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_pppppp();
    }

    /**
     * Leaves into unchanged, as the node has no children.
     */
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> into) {}

    public final int getTagIndex() { return TAG_INDEX; }

    static Element_pppppp parse(ContentMapping m, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException { return new Element_pppppp(m, f, p); }

    /**
     * Shared object forwarding both newInstance overloads to the static parse methods, so generic
     * code can create a pppppp from a ContentMapping or a SAX stream.
     */
    private static final TypedContent.ParsingConstructor<Element_pppppp, Element, Extension, TdomAttributeException> parseClosure =
        new TypedContent.ParsingConstructor<Element_pppppp, Element, Extension, TdomAttributeException>() {
            public Element_pppppp newInstance(ContentMapping m, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException { return parse(m, f, p); }

            public Element_pppppp newInstance(SAXEventStream s, Extension f, ParseListener<Element> p)
                    throws TdomAttributeException, TdomContentException, TdomXmlException { return parse(s, f, p); }
        };

    static TypedContent.ParsingConstructor<? extends Element_pppppp, Element, Extension, TdomAttributeException> getParseClosure() {
        return parseClosure;
    }

    /**
     * Decoding counterpart: newInstance hands off to decode.
     */
    private static final TypedContent.DecodingConstructor<Element_pppppp, Extension, TdomAttributeException> decodeClosure =
        new TypedContent.DecodingConstructor<Element_pppppp, Extension, TdomAttributeException>() {
            public Element_pppppp newInstance(DecodingInputStream in, Extension f)
                    throws TdomAttributeException, IOException, TdomContentException { return decode(in, f); }
        };

    static TypedContent.DecodingConstructor<? extends Element_pppppp, Extension, TdomAttributeException> getDecodeClosure() {
        return decodeClosure;
    }

    /**
     * Tests only the next start tag's name; f and forbid have no effect on the result.
     */
    static boolean lookahead(SAXEventStream s, Extension f, boolean forbid) {
        return s.lookaheadStartElement(name);
    }

    public static Element_pppppp parse(SAXEventStream s, Extension f, ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        s.getLocation();
        // Consumes the pppppp start tag; ethereal items before the end tag are pulled next, ahead
        // of matching the end tag.
        matchStartElement(s, name);
        List preceding = extractEthereals(s);
        s.getLocation();
        matchEndElement(s, name);
        Element_pppppp result = new Element_pppppp();
        // The node's ethereal lists are extended only when the drained list is not empty.
        if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
        // Ethereal items after the end tag become trailing ethereals of this node.
        List trailing = extractEthereals(s);
        if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
        // The listener runs after the ethereals are attached, so it sees the complete node.
        if (p != null) p.element(result);
        return result;
    }

    /**
     * Because hasNext is tested first, an empty iterator yields false without calling
     * lookahead(0).
     */
    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean forbid) {
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    /**
     * Example: when the head has tag index 10, a TdomContentException with that head's name is
     * thrown and the iterator stays put; when it has 11, the head is taken and returned.
     */
    static Element_pppppp semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // End of input is signalled by TdomContentEndException, distinct from meeting a different
        // element.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element head = it.lookahead(0);
        // The cast rests on tag index 11 meaning this class; next() follows the check, so a failed
        // match consumes nothing.
        if (head.getTagIndex() == TAG_INDEX) return (Element_pppppp) it.next();
        throw new TdomContentException(null, head.getName());
    }

    /**
     * Double dispatch into the Visitor overload for Element_pppppp.
     */
    public void host(Visitor v) { v.visit(this); }

    /**
     * The same dispatch for matchers, via action.
     */
    public void identify(BaseMatcher m) { m.action(this); }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_pppppp.class);
    }
}
