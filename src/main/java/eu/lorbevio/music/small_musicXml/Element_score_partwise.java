/*
 * Holds the document element score-partwise, whose content is exactly one part-list followed by
 * one or more part elements. Both are kept in two fields that the constructors, setters, encoder
 * and snapshot share. A DOM element is mapped by DTD.dtd.parseContent into slots, a SAX stream is
 * read child by child, a semiparse list is walked with a lookahead iterator, and a binary stream
 * is decoded. Every path except the DOM one ends in set, which passes both fields through
 * checkStrict and checkPlus. encode and decode handle the part-list before the parts, so the two
 * must keep the same order.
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
 * The document element: <code>&lt;!ELEMENT score-partwise (part-list, part+)&gt;</code>.
 */
@User
public class Element_score_partwise extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher> {

    public static final int TAG_INDEX = 86;

    /**
     * The single required part-list; the DOM constructor assigns it directly, while every other
     * path goes through checkStrict.
     */
    Element_part_list elem_1_part_list;

    /**
     * The parts in document order, one or more. set and setElems_1_part store a clone of the
     * caller's array, so later writes to that array do not reach this element.
     */
    Element_part[] elems_1_part;

    public static final String TAG_NAME = "score-partwise";
    static final String namespaceURI = "", prefix = "", localName = "";
    public static final NamespaceName name = new NamespaceName(TAG_NAME);

    /**
     * Varargs lets parts be listed inline: new Element_score_partwise(list, p1, p2) hands a
     * two-entry parts array to set.
     */
    public Element_score_partwise(Element_part_list elem_1_part_list, Element_part... elems_1_part) {
        super(name);
        set(elem_1_part_list, elems_1_part);
    }

    /**
     * Slot 0 of the content mapping holds the part-list and slot 1 the parts. Both are parsed with
     * the same listener, and this element reports itself only after both have been built.
     */
    private Element_score_partwise(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        super(e);
        ContentMapping m = DTD.dtd.parseContent(e);
        elem_1_part_list = Element_part_list.parse(m.getElem(0), ext, l);
        elems_1_part = TypedElement.parsePlus(Element_part.getParseClosure(), m.getElem(1), ext, l,
                Element_part.class);
        if (l != null) l.element(this);
    }

    Element_score_partwise(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        this(extractElement(m), ext, l);
    }

    /**
     * Java evaluates the arguments left to right, so the part-list is taken from the iterator
     * before the parts. Anything still left afterwards is rejected with the name of the first
     * extra element.
     */
    @SafeVarargs
    private Element_score_partwise(TypedAttribute.__PreAtts pre, Element... content)
            throws TdomContentException {
        super(name);
        LookaheadIterator<Element> it = new LookaheadIterator<Element>(content);
        set(Element_part_list.semiparse(it), Element_part.semiparsePlus(it));
        if (it.hasNext())
            throw new TdomContentException(null, it.next().getName());
    }

    @SemiparsingConstructor
    @SafeVarargs
    public Element_score_partwise(@Opt Attributes atts, Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        if (atts != null) initAttrsSafe(null, null, atts);
    }

    @SafeVarargs
    public Element_score_partwise(Element... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
    }

    /**
     * The inline constructor calls this too, so construction through it applies the same checks as
     * a later call.
     */
    public void set(Element_part_list elem_1_part_list, Element_part... elems_1_part) {
        this.elem_1_part_list = checkStrict("elem_1_part_list", elem_1_part_list);
        this.elems_1_part = checkPlus("elems_1_part", elems_1_part.clone());
    }

    /**
     * This is the wire order, part-list then parts, and decode reads them back the same way.
     */
    @Override
    public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
        elem_1_part_list.encode(false, out, ext);
        encodePlus(false, elems_1_part, out, ext);
    }

    /**
     * Left-to-right argument evaluation decodes the part-list before the parts, mirroring encode;
     * the result goes through the checking constructor.
     */
    static Element_score_partwise decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        return new Element_score_partwise(Element_part_list.decode(in, ext),
                decodePlus(Element_part.getDecodeClosure(), in, ext, Element_part.class));
    }

    /**
     * Adds children in content order: the part-list first, then each part.
     */
    @Override
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> l) {
        l.add(elem_1_part_list);
        for (Element_part e : elems_1_part) l.add(e);
    }

    @Override
    public final int getTagIndex() {
        return TAG_INDEX;
    }

    @User
    public Element_part_list getElem_1_part_list() {
        return elem_1_part_list;
    }

    /**
     * Swaps in a checked part-list and returns the one it replaced.
     */
    @User
    public Element_part_list setElem_1_part_list(Element_part_list v) {
        Element_part_list old = elem_1_part_list;
        elem_1_part_list = checkStrict("newElem_1_part_list", v);
        return old;
    }

    /**
     * Returns the stored array itself, not a copy; setElem_1_part is the checked way to change one
     * entry.
     */
    @User
    public Element_part[] getElems_1_part() {
        return elems_1_part;
    }

    @User
    public Element_part getElem_1_part(int i) {
        return elems_1_part[i];
    }

    public int countElems_1_part() {
        return elems_1_part.length;
    }

    @User
    public void visitElems_1_part(Visitor visitor) {
        for (Element_part e : elems_1_part) visitor.visit(e);
    }

    /**
     * The old entry is read first, so an index outside 0..length-1 throws before anything is
     * stored.
     */
    @User
    public Element_part setElem_1_part(int i, Element_part v) {
        Element_part old = getElem_1_part(i);
        elems_1_part[i] = checkStrict("newElem_1_part", v);
        return old;
    }

    /**
     * Stores a checked clone and returns the previous array.
     */
    @User
    public Element_part[] setElems_1_part(Element_part... v) {
        Element_part[] old = elems_1_part;
        elems_1_part = checkPlus("newElems_1_part", v.clone());
        return old;
    }

    static Element_score_partwise parse(org.w3c.dom.Element e, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_score_partwise(e, ext, l);
    }

    static Element_score_partwise parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        return new Element_score_partwise(m, ext, l);
    }

    /**
     * Created on the first getParseClosure call and reused afterwards; decodeClosure below follows
     * the same pattern.
     */
    private static TypedContent.ParsingConstructor<? extends Element_score_partwise, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_score_partwise, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_score_partwise, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_score_partwise newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_score_partwise.parse(m, ext, l);
                }

                @Override
                public Element_score_partwise newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_score_partwise.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    private static TypedContent.DecodingConstructor<? extends Element_score_partwise, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_score_partwise, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_score_partwise, Extension, TdomAttributeException>() {
                @Override
                public Element_score_partwise newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_score_partwise.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Only the start tag name decides; ext and strict play no part.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return in.lookaheadStartElement(name);
    }

    /**
     * Reads the start tag, inner ethereals, the part-list, the parts and the end tag in that
     * order, then builds through the checking constructor. Ethereals after the end tag become
     * trailing ones, and the listener is told last.
     */
    public static Element_score_partwise parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        matchStartElement(in, name);
        List pre = extractEthereals(in);
        Element_part_list c1 = Element_part_list.parse(in, ext, l);
        Element_part[] c2 = Element_part.parsePlus(in, ext, l);
        matchEndElement(in, name);
        Element_score_partwise result = new Element_score_partwise(c1, c2);
        if (!pre.isEmpty()) result.getPrecedingEthereals().addAll(pre);
        List post = extractEthereals(in);
        if (!post.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(post);
        if (l != null) l.element(result);
        return result;
    }

    /**
     * The visitor overload for Element_score_partwise is chosen from the static type of this.
     */
    @Override
    public void host(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void identify(BaseMatcher matcher) {
        matcher.action(this);
    }

    /**
     * Nothing to check, as the element keeps no attribute fields.
     */
    public final Element_score_partwise checkRequiredAttrs() {
        return this;
    }

    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_score_partwise.class);
    }
}
