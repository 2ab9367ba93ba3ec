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
import eu.lorbevio.tools.tdom.runtime.TypedNode;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_mf extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {
    /**
     * Must match what getTagIndex() returns. lookahead and semiparse use it to recognise this
     * type, and semiparse casts on a match, so another element type sharing the number would fail
     * that cast.
     */
    public static final int TAG_INDEX = 19;
    public static final String TAG_NAME = "mf";
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";
    /**
     * Qualified name of this content node. This object is intended to be compared by reference, so there is
     * exactly one object for each node type, which is shared by all instances of that type.
     */
    public static final NamespaceName name = new NamespaceName(TAG_NAME);
    /**
     * Used by decode and by the SAX parse, so instances built there carry no content. set() runs
     * before the constructor returns.
     */
    public Element_mf() {
        super(name);
        set();
    }
    /**
     * Parsing constructor for DOM elements.
     */
    private Element_mf(org.w3c.dom.Element facade, Extension extension, TypedNode.ParseListener<Element> parseListener)
    throws TdomAttributeException, TdomContentException {
        // Only the facade is passed on. The extension is not used here.
        super(facade);
        if (parseListener != null) parseListener.element(this);
    }

    @SuppressWarnings ("unchecked")
    /*package*/ Element_mf(
        ContentMapping mapping,
        Extension extension, TypedNode.ParseListener<Element> parseListener)
    throws TdomAttributeException, TdomContentException {
        // Unwraps the DOM element from the mapping and continues in the DOM parsing constructor.
        this(
            extractElement(mapping),
            extension,
            parseListener);
    }
    /**
     * Semi-parsing constructor for all vararg-based (el)element content constructors.
     */
    @SafeVarargs
    private Element_mf(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
    throws TdomContentException {
        super(name);
        // The whole vararg content goes to semiparseEmpty. set() runs only after that call returns
        // normally, so a content exception skips the callback.
        semiparseEmpty(content);
        set();
    }
    @SemiparsingConstructor
    @SafeVarargs
    public Element_mf(
        @Opt Attributes attrs, TypedSubstantial<Extension>... content)
    throws TdomContentException {
        // Attributes are applied after delegation, so set() has already run when they arrive. A
        // null attrs leaves attributes uninitialised instead of failing.
        this(TypedAttribute.__preAtts, content);
        if (attrs != null) {
            initAttrsSafe(null, null, attrs);
        }
        /* Note that "set" is already called by the preceding constructor. */
    }
    @SafeVarargs
    public Element_mf(TypedSubstantial<Extension>... content) throws TdomContentException {
        this(TypedAttribute.__preAtts, content);
        /* Note that "set" is already called by the preceding constructor.  */
    }
    /**
     * This callback method is invoked when parsing is finished.
     */
    public void set() {
    }
    /**
     * Writes nothing. decode reads nothing back, so the two stay symmetric; if one starts handling
     * data, the other must match it.
     */
    public final void encode(EncodingOutputStream stream, Extension extension) throws IOException {
    }
    /**
     * Decodes an instance from the given binary stream.
     */
    /*package*/ static Element_mf decode(DecodingInputStream src, Extension extension)
    throws TdomAttributeException, IOException, TdomContentException {
        // Mirrors encode: no bytes are consumed from src, and the extension is not used.
        return new Element_mf();
    }
    @SuppressWarnings ("unchecked")
    public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> __target_list) {
    }
    /**
     * Same value as TAG_INDEX. Iterator-based lookahead compares other elements against it.
     */
    public final int getTagIndex() { return TAG_INDEX; }
    //..................................................................................................................

    /*package*/ static Element_mf parse(
            org.w3c.dom.Element facade, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException {return new Element_mf(facade, extension, listener);}

    //------------------------------------------------------------------------------------------------------------------
        /*package*/ static Element_mf parse(ContentMapping mapping, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException {return new Element_mf(mapping, extension, listener);}

    //------------------------------------------------------------------------------------------------------------------
    /**
     * Parse and decode closures for this element type.
     */
    private static TypedContent.ParsingConstructor<? extends Element_mf, Element, Extension, TdomAttributeException> parseClosure = null;
    private static TypedContent.DecodingConstructor<? extends Element_mf, Extension, TdomAttributeException> decodeClosure = null;

    /**
     * Returns an instance of a parse closure. All calls to this method will return the same
     * instance, so it basically is a singleton.
     */
    static TypedContent.ParsingConstructor<? extends Element_mf, Element, Extension, TdomAttributeException> getParseClosure() {
	// Created on first call and reused, so later calls return the same closure object.
	if (parseClosure == null)
	    parseClosure =  new TypedContent.ParsingConstructor<>(){
            public Element_mf newInstance(
                ContentMapping mapping,
                Extension extension,
                TypedNode.ParseListener<Element> listener)
            throws TdomAttributeException, TdomContentException {
                return Element_mf.parse(mapping, extension, listener);
            }
            public Element_mf newInstance(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
                throws TdomAttributeException, TdomContentException, TdomXmlException {
                return Element_mf.parse(stream, extension, listener);
            }
        };
	return parseClosure;
    }
    static TypedContent.DecodingConstructor<? extends Element_mf, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null)
            decodeClosure =  new TypedContent.DecodingConstructor<>(){
                public Element_mf newInstance(DecodingInputStream src, Extension extension)
                    throws TdomAttributeException, IOException, TdomContentException {
                    return Element_mf.decode(src, extension);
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
    static Element_mf[] parseStar(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_mf> t = new ArrayList<>();
        // Stops at the first position without a matching start tag. With no match at all, the
        // result is an empty array, never null.
        while (lookahead(stream, extension, false))
            t.add(parse(stream, extension, listener));
        return t.toArray(new Element_mf[t.size()]);
            }
    /**
     * Detects and parses a sequence of one or more of this content node type.
     */
    @SuppressWarnings ("unused")
    /*package*/
    static Element_mf[] parsePlus(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_mf> t = new ArrayList<>();
        // The first parse is unconditional. If no start tag follows, matchStartElement fails
        // instead of an empty array being returned, which enforces the one-or-more rule.
        do
            t.add(parse(stream, extension, listener));
        while (lookahead(stream, extension, false));
	return t.toArray(new Element_mf[t.size()]); }
    /**
     * Detects and parses an optional content node of this type.
     */
    /*package*/ static Element_mf parseOptional(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
    throws TdomAttributeException, TdomContentException, TdomXmlException {
        // Absence yields null; nothing is consumed from the stream in that case.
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
        // Only the qualified name is compared. Neither extension nor skipEthereals affects the result.
        return stream.lookaheadStartElement(name);
    }
    /**
     * Parses an element of this node's type. Preceding and trailing ethereal content nodes are incorporated.
     */
    @SuppressWarnings ("unused")
    /*package*/ public static Element_mf parse(SAXEventStream stream, Extension extension, TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException {
        // The returned location is not kept.
        stream.getLocation();
        // The start tag must be followed by the end tag with only ethereals in between. Those
        // in-between ethereals are stored below as preceding ethereals of the new node.
        matchStartElement(stream, name);
        List pretails = extractEthereals(stream);
        stream.getLocation();
        matchEndElement(stream, name);
        Element_mf self = new Element_mf();
        if (!pretails.isEmpty())
            self.getPrecedingEthereals().addAll(pretails);
        // Ethereals after the end tag become trailing ethereals, so whatever follows the element
        // is collected here before the next sibling is looked at.
        pretails = extractEthereals(stream);
        if (!pretails.isEmpty())
            self.getEtherealContainer().getTrailingEthereals().addAll(pretails);
        // The listener sees the node only after both ethereal lists are attached. A null listener
        // is allowed.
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
    static Element_mf[] semiparseStar(LookaheadIterator<? extends Element> iter) throws TdomContentException {
        ArrayList<Element_mf> t = new ArrayList<Element_mf>();
        // Stops at the first non-matching element and leaves it in the iterator for the caller's
        // next content particle.
        while (lookahead(iter, false))
            t.add(semiparse(iter));
        return t.toArray(new Element_mf[t.size()]);
            }
    /**
     * Parses a list of an arbitrary number of one or more member nodes of the
     * type in question. In general, the nodes are removed from the
     * underlying iterator.
     */
    @SuppressWarnings ("unused")
    /*package*/
    static Element_mf[] semiparsePlus(LookaheadIterator<? extends Element> iter) throws TdomContentException {
        ArrayList<Element_mf> t = new ArrayList<Element_mf>();
        // The first semiparse is unconditional. An empty iterator throws TdomContentEndException,
        // and a different element type throws TdomContentException.
        do {
            t.add(semiparse(iter));
        } while (lookahead(iter, false));
        return t.toArray(new Element_mf[t.size()]);
            }
    /**
     * Parses an optional member node of the type in question.
     * Returns <b>null</b>, if no such node is at the front of the iterator's
     * stream. In general, this node is removed from the underlying
     * iterator.
     */
    @Opt
    /*package*/
    static Element_mf semiparseOptional(LookaheadIterator<? extends Element> iter)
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
    static Element_mf semiparse(LookaheadIterator<? extends Element> iter)
    throws TdomContentException {
        // An exhausted iterator is reported as an end-of-content error, not as a mismatch.
        if (!iter.hasNext())
            throw new TdomContentEndException(null);
        // Peeks before consuming, so a non-matching element stays in the iterator when the
        // exception is thrown.
        Element e = iter.lookahead(0);
        // EXPERIMENTALLY: take NS into account!!!
        if (e.getTagIndex() == TAG_INDEX)
            return (Element_mf) iter.next();
        throw new TdomContentException(null, e.getName());
    }
    public void host(Visitor visitor) {
        // Double dispatch: selects the visitor overload for this exact type.
        visitor.visit(this);
    }
    public void identify(BaseMatcher matcher) {
        matcher.action(this);
    }
    /**
     * Nothing is checked; the same instance is returned for chaining.
     */
    public final Element_mf checkRequiredAttrs() {
        return this;
    }
    //------------------------------------------------------------------------------------------------------------------
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // A new info object is built on every call, sharing the one static name.
        return new TypedDTD.ElementInfo(name, Element_mf.class);
    }
}
