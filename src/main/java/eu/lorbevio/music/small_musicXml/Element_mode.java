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
import eu.lorbevio.tools.tdom.runtime.TypedNode;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.umod.runtime.CheckedList;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_mode extends Element implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Must match what getTagIndex() returns. Iterator lookahead and semiparse cast on equality, so
     * the number may not be shared with another element type.
     */
    public static final int TAG_INDEX = 35;
    /**
     * Builds content for a mixed model where only text creates items. createContent(String) wraps
     * the text, and the element-based variant is not expected to be reached.
     */
    private static class ContentFactory
        extends TypedElement.MixedContentFactory<
	    UnmixedContent, Element, Extension, TdomAttributeException> {
	private static final ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures = new ArrayList<>();
        private static final ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures = new ArrayList<>();
    ContentFactory() {
        super(false);
    }
    public UnmixedContent createContent(String pcdata) {
        return new UnmixedContent(pcdata);
    }
    public UnmixedContent createContent(int tag_index, TypedElement pre_parsed) {
        // Element children are not expected here. With assertions enabled this fails; otherwise it
        // returns null.
        assert false : false;
        return null;
    }
    public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tag_index) {
        return parseClosures.get(tag_index);
    }
    public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tag_index) {
        return decodeClosures.get(tag_index);
    }
    }
    /**
     * Created lazily by factory(); access it through that method so it is never null.
     */
    private static ContentFactory factory = null;
    @User
    public final CheckedList<UnmixedContent> content = new CheckedList<>();
    @User
    public static final UnmixedContent[] EMPTY_CONTENT = {};
    public static final String TAG_NAME = "mode";
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";
    /**
     * Qualified name of this content node. This object is intended to be compared by reference, so there is
     * exactly one object for each node type, which is shared by all instances of that type.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);
    /**
     * Main constructor for all vararg-based (el)element content constructors.
     */
    public Element_mode(UnmixedContent... content) {
        super(name);
        // The array's elements are added to the list, not the array itself, so later writes to the
        // caller's array do not change content. A null array throws NullPointerException from
        // Arrays.asList.
        this.content.addAll(Arrays.asList(content));
        set();
    }
    /**
     * Parsing constructor for DOM elements.
     */
    private Element_mode(
        org.w3c.dom.Element facade, Extension extension, TypedNode.ParseListener<Element> parseListener)
    throws TdomAttributeException, TdomContentException {
        super(facade);
        // parseMixed fills content from the facade's children using the shared factory.
        parseMixed(factory(), extension, parseListener, facade, content);
        if (parseListener != null) parseListener.element(this);
    }
    @SuppressWarnings ("unchecked")
    /*package*/ Element_mode(ContentMapping cont, Extension extension, TypedNode.ParseListener<Element> parseListener)
    throws TdomAttributeException, TdomContentException {
        this(extractElement(cont), extension, parseListener);
    }
    /**
     * Semi-parsing constructor for all vararg-based (el)element content constructors.
     */
    @SafeVarargs
    private Element_mode(
        TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
    throws TdomContentException {
        super(name);
        // Content is filled before set() runs, so the callback sees the complete list.
        semiparseMixed(factory(), content, this.content);
        set();
    }
    @SemiparsingConstructor
    @SafeVarargs
    public Element_mode(
        @Opt Attributes attrs, TypedSubstantial<Extension>... content)
    throws TdomContentException {
        // Attributes are applied after set() has already run. A null attrs skips initialisation.
        this(TypedAttribute.__preAtts, content);
        if (attrs != null) {
            initAttrsSafe(null, null, attrs);
        }
        /* Note that "set" is already called by the preceding constructor. */
    }
    @SafeVarargs
    public Element_mode(
        TypedSubstantial<Extension>... content)
    throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        /* Note that "set" is already called by the preceding constructor.  */
    }
    @User
    public Element_mode() {
        // Delegates with EMPTY_CONTENT, so content starts as an empty list.
        this(EMPTY_CONTENT);
    }
    /**
     * This callback method is invoked when parsing is finished.
     */
    public void set() {
    }
    public final void encode(
        EncodingOutputStream dst, Extension extension) throws IOException {
        // The size and the iterator must describe the same list, so content must not be modified
        // while encoding.
        encodeMixed(dst, extension, content.size(), content.iterator());
    }
    /**
     * Decodes an instance from the given binary stream.
     */
    /*package*/ static Element_mode decode(
        DecodingInputStream src, Extension extension)
    throws TdomAttributeException, IOException, TdomContentException {
        // UnmixedContent.class is passed so the returned array is of that component type, which
        // the constructor takes. The constructor then runs set().
        return new Element_mode(
             decodeMixed(factory(), src, extension, UnmixedContent.class, -1));
    }
    @SuppressWarnings ("unchecked")
    public void __dumpElementSnapshot(
        List<TypedSubstantial<Extension>> __target_list) {
        // Appends each item's wrapped content in list order. The target list is extended, not
        // cleared.
        for (UnmixedContent x : content)
            __target_list.add(x.getContent());
    }
    public final int getTagIndex() { return TAG_INDEX; }
    @Override
    public String getPCData() {
        // Delegates to the interface helper, which reads the text through this element.
        return TypedElement.PCDataContainer.getPCData(this);
    }
    private static ContentFactory factory() {
        // Lazy creation; later calls reuse the same factory.
        if (factory == null)
            factory = new ContentFactory();
        return factory;
    }
    //..................................................................................................................

    @User
    public void setContent(UnmixedContent... content) {
        // The list is cleared before the argument is read. A null array therefore throws after
        // clearing and leaves content empty.
        this.content.clear();
	this.content.addAll(Arrays.asList(content));
    }
    @Override
    @User
    public List<UnmixedContent> getContent() {
        // Returns the live list, not a copy; callers' changes alter this element directly.
        return this.content;
    }
    /*package*/ static Element_mode parse(
            org.w3c.dom.Element facade, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException {return new Element_mode(facade, extension, listener);}

    //------------------------------------------------------------------------------------------------------------------
        /*package*/ static Element_mode parse(ContentMapping mapping, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException {return new Element_mode(mapping, extension, listener);}

    //------------------------------------------------------------------------------------------------------------------
    /**
     * Parse and decode closures for this element type.
     */
    private static TypedContent.ParsingConstructor<? extends Element_mode, Element, Extension, TdomAttributeException> parseClosure = null;
    private static TypedContent.DecodingConstructor<? extends Element_mode, Extension, TdomAttributeException> decodeClosure = null;

    /**
     * Returns an instance of a parse closure. All calls to this method will return the same
     * instance, so it basically is a singleton.
     */
    static TypedContent.ParsingConstructor<? extends Element_mode, Element, Extension, TdomAttributeException> getParseClosure() {
	// Created on first call and reused, so later calls return the same closure object.
	if (parseClosure == null)
	    parseClosure =  new TypedContent.ParsingConstructor<>(){
            public Element_mode newInstance(
                ContentMapping mapping,
                Extension extension,
                TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
                return Element_mode.parse(mapping, extension, listener);
            }
            public Element_mode newInstance(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
                return Element_mode.parse(stream, extension, listener);
            }
        };
	return parseClosure;
    }
    static TypedContent.DecodingConstructor<? extends Element_mode, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null)
            decodeClosure =  new TypedContent.DecodingConstructor<>(){
                public Element_mode newInstance(DecodingInputStream src, Extension extension)
                    throws TdomAttributeException, IOException, TdomContentException {
                    return Element_mode.decode(src, extension);
                }
            };
	return decodeClosure;
    }
    //..................................................................................................................
    //
    //..................................................................................................................
    /**
     * Detects and parses a sequence of zero or more of this content node type.
     */
    /*package*/
    static Element_mode[] parseStar(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_mode> t = new ArrayList<>();
        // Stops at the first position without a matching start tag; no match gives an empty array,
        // never null.
        while (lookahead(stream, extension, false))
            t.add(parse(stream, extension, listener));
        return t.toArray(new Element_mode[t.size()]);
            }
    /**
     * Detects and parses a sequence of one or more of this content node type.
     */
    @SuppressWarnings ("unused")
    /*package*/
    static Element_mode[] parsePlus(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_mode> t = new ArrayList<>();
        // The first parse is unconditional, so a missing start tag fails in matchStartElement
        // instead of yielding an empty array.
        do
            t.add(parse(stream, extension, listener));
        while (lookahead(stream, extension, false));
	return t.toArray(new Element_mode[t.size()]); }
    /**
     * Detects and parses an optional content node of this type.
     */
    /*package*/ static Element_mode parseOptional(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
    throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Absence yields null, and nothing is consumed.
        if (lookahead(stream, extension, false))
            return parse(stream, extension, listener);
        else
            return null;
    }
    /**
     * Detects whether a start tag of this element follows in the stream.
     * The <code>skipEthereals</code> flag is not evaluated.
     */
    @SuppressWarnings ("unused")
    static boolean lookahead(SAXEventStream stream, Extension extension, boolean skipEthereals) {
        // Only the qualified name is compared; extension and skipEthereals are ignored.
        return stream.lookaheadStartElement(name);
    }
    /**
     * Parses an element of this node's type. Preceding and trailing ethereal content nodes are incorporated. The nodes
     * inside this element (sub-nodes) are parsed recursively.
     */
    @SuppressWarnings ("unused")
    /*package*/ public static Element_mode parse(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        stream.getLocation();
        matchStartElement(stream, name);
        // Ethereals right after the start tag become the node's preceding ethereals. Text and
        // content follow and are parsed by parseMixed.
        List pretails = extractEthereals(stream);
        /* mixed_content */
        UnmixedContent[] content = parseMixed(factory(), stream, extension, listener, EMPTY_CONTENT);
        // The end tag must follow directly after the mixed content, or matchEndElement fails.
        stream.getLocation();
        matchEndElement(stream, name);
        // The constructor copies the parsed array into content and runs set() before ethereals are
        // attached.
        Element_mode self = new Element_mode(content);
        if (!pretails.isEmpty())
            self.getPrecedingEthereals().addAll(pretails);
        // Ethereals after the end tag are collected as trailing ethereals before the next sibling
        // is examined.
        pretails = extractEthereals(stream);
        if (!pretails.isEmpty())
            self.getEtherealContainer().getTrailingEthereals().addAll(pretails);
        // The listener is notified last, once content and both ethereal lists are in place. A null
        // listener is allowed.
        if (listener != null) listener.element(self);
        return self;
    }
    //..................................................................................................................
    //
    //..................................................................................................................
    /**
     * Parses a list of a arbitrary number of zero or more member nodes of the
     * type in question. In general, the nodes are removed from the
     * underlying iterator.
     */
    /*package*/
    static Element_mode[] semiparseStar(LookaheadIterator<? extends Element> iter) throws TdomContentException {
        ArrayList<Element_mode> t = new ArrayList<Element_mode>();
        // Stops at the first non-matching element and leaves it in the iterator.
        while (lookahead(iter, false))
            t.add(semiparse(iter));
        return t.toArray(new Element_mode[t.size()]);
            }
    /**
     * Parses a list of an arbitrary number of one or more member nodes of the
     * type in question. In general, the nodes are removed from the
     * underlying iterator.
     */
    @SuppressWarnings ("unused")
    /*package*/
    static Element_mode[] semiparsePlus(LookaheadIterator<? extends Element> iter) throws TdomContentException {
        ArrayList<Element_mode> t = new ArrayList<Element_mode>();
        // The first semiparse is unconditional. An empty iterator throws TdomContentEndException,
        // and a different type throws TdomContentException.
        do {
            t.add(semiparse(iter));
        } while (lookahead(iter, false));
        return t.toArray(new Element_mode[t.size()]);
            }
    /**
     * Parses an optional member node of the type in question.
     * Returns <b>null</b>, if no such node is at the front of the iterator's
     * stream. In general, this node is removed from the underlying
     * iterator.
     */
    @Opt
    /*package*/
    static Element_mode semiparseOptional(LookaheadIterator<? extends Element> iter)
    throws TdomContentException {
        if (lookahead(iter, false))
            return semiparse(iter);
        else
            return null;
    }
    /**
     * Detects this concrete content node at the front of the iterator.
     * No element is removed from the buffer.
     */
    @SuppressWarnings ("unused")
    static boolean lookahead(LookaheadIterator<? extends Element> iter, boolean skipEthereals) {
        // EXPERIMENTALLY: take NS into account!!!
        return iter.hasNext() && iter.lookahead(0).getTagIndex() == TAG_INDEX;
    }
    /**
     * Parses a single member node of the type in question.
     * In general, this node is removed from the underlying iterator.
     */
    /*package*/
    static Element_mode semiparse(LookaheadIterator<? extends Element> iter)
    throws TdomContentException {
        // An exhausted iterator is an end-of-content error, distinct from a type mismatch.
        if (!iter.hasNext())
            throw new TdomContentEndException(null);
        // Peeks first, so a mismatched element stays in the iterator when the exception is thrown.
        Element e = iter.lookahead(0);
        // EXPERIMENTALLY: take NS into account!!!
        if (e.getTagIndex() == TAG_INDEX)
            return (Element_mode) iter.next();
        throw new TdomContentException(null, e.getName());
    }
    public void host(Visitor visitor) {
        // Double dispatch to the visitor overload for this exact type.
        visitor.visit(this);
    }
    public void identify(BaseMatcher matcher) {
        matcher.action(this);
    }
    public final Element_mode checkRequiredAttrs() {
        // No required attributes are checked; the same instance is returned.
        return this;
    }
    //------------------------------------------------------------------------------------------------------------------
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        return new TypedDTD.ElementInfo(name, Element_mode.class);
    }
}
