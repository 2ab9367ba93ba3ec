/*
 * Models an element whose content is a sequence of score-part children, stored in one array field.
 * The array is filled from DOM content via the DTD content mapping, from a SAX stream via the
 * child's parsePlus, from a DecodingInputStream via decodePlus, or by semiparsing a list of
 * ready-made elements. Indexed getters and setters work directly on that array. encode writes the
 * array through encodePlus, and decode reads it back with the child class's decode closure. The
 * parse and decode closures are created lazily on first request and let the framework build
 * instances by tag index.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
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
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <code>&lt;!ELEMENT part-list (score-part+)&gt;</code>
 */
@User
public class Element_part_list extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * Returned by getTagIndex and compared by lookahead and semiparse to recognise this element
     * type.
     */
    public static final int TAG_INDEX = 0;

    /**
     * Holds the children in document order. set and setElems_1_score_part store a checked copy
     * here, while the indexed setter replaces single slots in place.
     */
    Element_score_part[] elems_1_score_part;

    public static final String TAG_NAME = "part-list";
    static final String namespaceURI = "", prefix = "", localName = "";
    /**
     * Passed to super by the programmatic constructors, and matched against start and end tags in
     * the SAX parse.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    public Element_part_list(Element_score_part... elems_1_score_part) {
        super(name);
        set(elems_1_score_part);
    }

    private Element_part_list(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        // The DTD builds a content mapping from the DOM element's children, and parsePlus takes
        // the score-part run from it. The listener is called only after the children are in place.
        ContentMapping m = DTD.dtd.parseContent(e);
        elems_1_score_part = TypedElement.parsePlus(Element_score_part.getParseClosure(), m, ext, l,
                Element_score_part.class);
        if (l != null) l.element(this);
    }

    Element_part_list(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    @SafeVarargs
    private Element_part_list(TypedAttribute.__PreAtts pre, Element... content) throws TdomContentException {
        super(name);
        // The iterator walks the supplied elements. semiparsePlus takes the leading run of
        // score-part elements from it.
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_score_part.semiparsePlus(it));
        // Any element left after that run does not belong in this content model. The exception
        // names the first leftover, so for (score-part, score-part, p) it reports p.
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_part_list(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        // Attributes are passed on only when they are non-null, and only after the content has
        // been accepted.
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_part_list(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    public void set(Element_score_part... elems_1_score_part) {
        // The varargs array is cloned before checkPlus, so later writes to the caller's array do
        // not reach this element. The field name is passed for use in checkPlus's messages.
        this.elems_1_score_part = checkPlus("elems_1_score_part", elems_1_score_part.clone());
    }

    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        encodePlus(false, elems_1_score_part, out, ext);
    }

    static Element_part_list decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_part_list(
                decodePlus(Element_score_part.getDecodeClosure(), in, ext, Element_score_part.class));
    }

    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        // Adds the children in array order.
        for (Element_score_part e : elems_1_score_part) l.add(e);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    @User
    public Element_score_part[] getElems_1_score_part() {
        // Returns the live array, not a copy, so writes to it change this element directly.
        return elems_1_score_part;
    }

    @User
    public Element_score_part getElem_1_score_part(int i) {
        // An index outside 0 to length minus one throws ArrayIndexOutOfBoundsException. With two
        // parts, for example, index 2 throws.
        return elems_1_score_part[i];
    }

    public int countElems_1_score_part() {
        return elems_1_score_part.length;
    }

    @User
    public void visitElems_1_score_part(Visitor visitor) {
        for (Element_score_part e : elems_1_score_part) visitor.visit(e);
    }

    @User
    public Element_score_part setElem_1_score_part(int i, Element_score_part v) {
        // The old value is read first, so a bad index throws before anything changes. The new
        // value then goes through checkStrict before it is stored.
        Element_score_part old = getElem_1_score_part(i);
        elems_1_score_part[i] = checkStrict("newElem_1_score_part", v);
        return old;
    }

    @User
    public Element_score_part[] setElems_1_score_part(Element_score_part... v) {
        // Replaces the whole array with a checked copy and returns the previous array to the
        // caller.
        Element_score_part[] old = elems_1_score_part;
        elems_1_score_part = checkPlus("newElems_1_score_part", v.clone());
        return old;
    }

    static Element_part_list parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_part_list(e, ext, l);
    }

    static Element_part_list parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_part_list(m, ext, l);
    }

    private static TypedContent.ParsingConstructor<? extends Element_part_list, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_part_list, Element, Extension, TdomAttributeException> getParseClosure() {
        // The closure is created on the first request and reused afterwards.
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_part_list, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_part_list newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_part_list.parse(m, ext, l);
                }

                @Override
                public Element_part_list newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_part_list.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_part_list, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_part_list, Extension, TdomAttributeException> getDecodeClosure() {
        // The decode closure is likewise created once and then reused.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_part_list, Extension, TdomAttributeException>() {
                @Override
                public Element_part_list newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_part_list.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        // Only the next start tag's name is checked. The other arguments are ignored.
        return in.lookaheadStartElement(name);
    }

    public static Element_part_list parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        // Ethereals just after the start tag are kept and later attached as preceding ethereals.
        List pre = extractEthereals(in);
        // Reads the run of score-part children from the stream before the end tag is expected.
        Element_score_part[] c1 = Element_score_part.parsePlus(in, ext, l);
        matchEndElement(in, name);
        // The instance is created only after the end tag has matched, so the listener never sees a
        // partially read element.
        Element_part_list result = new Element_part_list(c1);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        // Returns false on an empty iterator instead of throwing.
        return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
    }

    static Element_part_list semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
        // The head element is consumed only when its tag index matches. On a mismatch the iterator
        // stays put and the exception names the head.
        if (!it.hasNext()) throw new TdomContentEndException(null);
        Element next = it.lookahead(0);
        if (next.getTagIndex() == TAG_INDEX) return (Element_part_list) it.next();
        throw new TdomContentException(null, next.getName());
    }

    @Override
    public void host(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void identify(BaseMatcher matcher) {
        matcher.action(this);
    }

    /**
     * This element declares no attributes, so there is nothing to check and the instance is
     * returned as it is.
     */
    public final Element_part_list checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_part_list.class);
    }
}
