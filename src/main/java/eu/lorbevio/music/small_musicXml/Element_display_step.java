/*
 * Models the display-step XML element, whose content is a list of text-only UnmixedContent pieces
 * held in the public content list. Instances come from direct constructors, from a W3C DOM element
 * or ContentMapping, from a SAX event stream, from a DecodingInputStream, or by semiparsing from a
 * lookahead iterator of already-built elements. Every path fills content, which encode writes back
 * and __dumpElementSnapshot exposes. Static helpers lazily create one shared ContentFactory and
 * cached parse and decode closures that route back into the static parse and decode methods. Star,
 * plus and optional variants repeat the single-element parse for zero-or-more, one-or-more and
 * zero-or-one occurrences.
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
public class Element_display_step
extends Element
implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher>
{
  /**
   * Returned by getTagIndex and compared against the tag index of peeked elements in the semiparse
   * lookahead, so it is how this class is recognised among already-built elements.
   */
  public static final int TAG_INDEX = 60;
  
  /**
   * Tells the mixed-content parsing and decoding helpers how to build content for this element;
   * only text runs are turned into content pieces.
   */
  private static class ContentFactory
  extends TypedElement.MixedContentFactory<Element.UnmixedContent, Element, Extension, TdomAttributeException>
  {
    private final static ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures
    = new ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>>();
    private final static ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures
    = new ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>>();
  
    ContentFactory()
    { super(false); }
  
    /**
     * Each text run becomes its own UnmixedContent piece, so a parse or decode can yield several
     * pieces in order.
     */
    @Override
    public UnmixedContent createContent(String txt)
    { return new Element.UnmixedContent(txt); }
  
    @Override
    public UnmixedContent createContent(int index, TypedElement elm)
    {
      // Element children have no representation in this element's content; reaching here fails
      // when assertions are enabled and otherwise yields null.
      assert false : false;
      return null;
    }
  
    @Override
    public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int index)
    { return parseClosures.get(index); }
  
    @Override
    public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int index)
    { return decodeClosures.get(index); }
  } /* class ContentFactory */
  //-----------------------------------------------------------------------
  @User
  public final CheckedList<Element.UnmixedContent> content = new CheckedList<Element.UnmixedContent>();
  
  /**
   * Shared zero-length array used by the no-argument constructor and as the typed empty array
   * passed to parseMixed in the SAX parse.
   */
  @User public final static Element.UnmixedContent[] EMPTY_CONTENT = new Element.UnmixedContent[0];
  
  /**
   * Used as the local name of the NamespaceName below; namespace URI and prefix are empty, so
   * matching is by this bare name.
   */
  public final static String TAG_NAME = "display-step";
  /*package*/ final static String namespaceURI = "";
  /*package*/ final static String prefix = "";
  /*package*/ final static String localName = "";
  
  /**
   * The element's name.
   */
  public final static NamespaceName name = new NamespaceName(TAG_NAME);
  
  //-----------------------------------------------------------------------
  
  public Element_display_step(Element.UnmixedContent... mixedContent)
  {
    // The name is fixed by the class, so callers only supply content.
    super(name);
    // Pieces are appended in argument order; an explicitly passed null array makes Arrays.asList
    // throw NullPointerException.
    content.addAll(Arrays.asList(mixedContent));
    set();
  }
  
  private Element_display_step(org.w3c.dom.Element element, Extension env, TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException
  {
    // Builds from an existing DOM node and then reads that node's children into content.
    super(element);
    // Content must be complete before the listener below is told about this element.
    parseMixed(factory(), env, listener, element, content);
    if (listener != null) listener.element(this);
  }
  
  /*package*/ Element_display_step(ContentMapping mappings, Extension env, TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException
  { this(extractElement(mappings), env, listener); }
  
  /**
   * Wraps the whole string as one piece, so new Element_display_step("C") has a content list of
   * size 1.
   */
  @User
  public Element_display_step(String clearText)
  { this(new Element.UnmixedContent(clearText)); }
  
  /**
   * Module internal constructor to be called by semiparsing constructors.
   */
  @SafeVarargs
  private Element_display_step(TypedAttribute.__PreAtts preAtts, TypedSubstantial<Extension>... subs)
  throws TdomContentException
  {
    // Shared target of both public semiparsing constructors; the pre-attribute marker selects this
    // overload over the attribute-taking one.
    super(name);
    // Turns the given substantial parts into content pieces through the shared factory.
    semiparseMixed(factory(), subs, content);
    set();
  }
  
  /**
   * Content is filled first; attributes, when given, are applied afterwards.
   */
  @SemiparsingConstructor
  @SafeVarargs
  public Element_display_step(@Opt Attributes attributes, TypedSubstantial<Extension>... subs)
  throws TdomContentException
  {
    // Delegates content handling so both public semiparsing constructors share it.
    this(TypedAttribute.__preAtts, subs);
    // A null attributes argument means no attributes are applied.
    if (attributes != null)
    { initAttrsSafe(null, null, attributes); }
  }
  
  /**
   * Same as the attribute-taking form with no attributes.
   */
  @SafeVarargs
  public Element_display_step(TypedSubstantial<Extension>... subs)
  throws TdomContentException
  { this(TypedAttribute.__preAtts, subs); }
  
  /**
   * Produces an element with an empty content list.
   */
  @User
  public Element_display_step()
  { this(EMPTY_CONTENT); }
  
  /**
   * Called at the end of the direct and semiparsing constructors once content is filled; it
   * currently does nothing.
   */
  public void set()
  {
  }
  
  //-----------------------------------------------------------------------
  
  @Override
  public final void encode(EncodingOutputStream ros, Extension env)
  throws IOException
  { encodeMixed(ros, env, content.size(), content.iterator()); }
  
  /*package*/ static Element_display_step decode(DecodingInputStream ros, Extension env)
  throws TdomAttributeException, IOException, TdomContentException
  {
    // The decoded content array is handed to the varargs constructor, so decoded pieces keep their
    // stream order.
    return new Element_display_step(decodeMixed(factory(), ros, env,
      UnmixedContent.class, -1));
  }
  
  @Override
  public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> result)
  {
    // Appends each piece's underlying content to the caller's list without clearing it, so
    // snapshots of several elements can accumulate in one list.
    for (Element.UnmixedContent content : this.content)
    { result.add(content.getContent()); }
  }
  
  @Override
  public final int getTagIndex()
  { return TAG_INDEX; }
  
  /**
   * Delegates to the inherited static helper with this element as argument.
   */
  @Override public String getPCData()
  { return getPCData(this); }
  
  //-----------------------------------------------------------------------
  private static ContentFactory factory = null;
  
  /**
   * Created on first use and then reused by every instance and every parse, semiparse and decode
   * path.
   */
  private static ContentFactory factory()
  {
    if (null == factory)
    { factory = new ContentFactory(); }
    
    return factory;
  }
  
  //-----------------------------------------------------------------------
  
  @User
  public void setContent(UnmixedContent... value)
  {
    // Clearing first makes this a full replacement rather than an append; calling with no
    // arguments empties the content.
    this.content.clear();
    this.content.addAll(Arrays.asList(value));
  }
  
  /**
   * Returns the live list, so changes made through it are seen by encode and the snapshot dump.
   */
  @Override
  @User public List<UnmixedContent> getContent()
  { return this.content; }
  
  //-----------------------------------------------------------------------
  
  /*package*/ static Element_display_step parse(org.w3c.dom.Element element, Extension env, TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException
  { return new Element_display_step(element, env, listener); }
  
  /*package*/ static Element_display_step parse(ContentMapping mappings, Extension env, TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException
  { return new Element_display_step(mappings, env, listener); }
  
  /**
   * Cached after the first call to getParseClosure so the same adapter object is handed out each
   * time.
   */
  private static TypedContent.ParsingConstructor<? extends Element_display_step, Element, Extension, TdomAttributeException> parseClosure = null;
  /*package*/ static TypedContent.ParsingConstructor<? extends Element_display_step, Element, Extension, TdomAttributeException> getParseClosure()
  {
    if (null == parseClosure)
    {
      // Adapter that lets generic parsing code create this element without naming the class: both
      // newInstance forms forward to the matching static parse.
      parseClosure = new TypedContent.ParsingConstructor<Element_display_step, Element, Extension, TdomAttributeException>()
      {
        public Element_display_step newInstance(ContentMapping mappings, Extension env,
                                                TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException
        { return Element_display_step.parse(mappings, env, listener); }
        
        // Forwards to the SAX-stream parse, which consumes the whole element including its end
        // tag.
        public Element_display_step newInstance(SAXEventStream stream, Extension env,
                                                TypedNode.ParseListener<Element> listener)
        throws TdomAttributeException, TdomContentException, TdomXmlException
        { return Element_display_step.parse(stream, env, listener); }
      };
    }
    return parseClosure;
  }
  
  /**
   * Cached after the first call to getDecodeClosure, like the parse closure.
   */
  private static TypedContent.DecodingConstructor<? extends Element_display_step, Extension, TdomAttributeException> decodeClosure = null;
  /*package*/ static TypedContent.DecodingConstructor<? extends Element_display_step, Extension, TdomAttributeException> getDecodeClosure()
  {
    if (null == decodeClosure)
    {
      // Forwards to decode so generic decoding code can rebuild this element from a
      // DecodingInputStream.
      decodeClosure = new TypedContent.DecodingConstructor<Element_display_step, Extension, TdomAttributeException>()
      {
        public Element_display_step newInstance(DecodingInputStream ros, Extension env)
        throws TdomAttributeException, IOException, TdomContentException
        { return Element_display_step.decode(ros, env); }
      };
    }
    return decodeClosure;
  }
  
  /*package*/ static Element_display_step[] parseStar(SAXEventStream stream, Extension env,
                                                      TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Stops at the first start element that is not display-step; with none present the result is
    // an empty array.
    ArrayList<Element_display_step> result = new ArrayList<Element_display_step>();
    while (lookahead(stream, env, false))
    { result.add(parse(stream, env, listener)); }
    return result.toArray(new Element_display_step[result.size()]);
  }
  
  /*package*/ static Element_display_step[] parsePlus(SAXEventStream stream, Extension env,
                                                      TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // The first parse runs without a lookahead, so at least one element is required and a mismatch
    // is left to parse to report.
    ArrayList<Element_display_step> result = new ArrayList<Element_display_step>();
    do
    { result.add(parse(stream, env, listener)); } while (lookahead(stream, env, false));
    return result.toArray(new Element_display_step[result.size()]);
  }
  
  /*package*/ static Element_display_step parseOptional(SAXEventStream stream, Extension env,
                                                        TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Absence is signalled by null rather than by an exception.
    if (lookahead(stream, env, false))
    { return parse(stream, env, listener); }
    else
    { return null; }
  }
  
  /*package*/ static boolean lookahead(SAXEventStream stream, Extension env, boolean ignoreAttrLookahead)
  {
    // The decision rests on the start-element name alone; env and ignoreAttrLookahead are not
    // consulted.
    if (stream.lookaheadStartElement(name))
    { return true; }
    else
    { return false; }
  }
  
  //-----------------------------------------------------------------------
  
  public static Element_display_step parse(SAXEventStream stream, Extension env, TypedNode.ParseListener<Element> listener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    stream.getLocation();
    // Consumes the display-step start tag; content parsing starts right after it.
    matchStartElement(stream, name);
    // Collected before content parsing so they can be attached to the result as preceding
    // ethereals.
    List precedingEthereals = extractEthereals(stream);
    // Reads the text content into an array of pieces, stopping before the end tag that is matched
    // next.
    UnmixedContent[] content =
      parseMixed(factory(), stream, env, listener, EMPTY_CONTENT);
    stream.getLocation();
    // Consumes the matching end tag, so the stream is left just after this element.
    matchEndElement(stream, name);
    // Built through the varargs constructor, so set() runs as for any directly built element.
    Element_display_step result =
      new Element_display_step(content);
    // Attached only when present, so parses with none leave the result's lists untouched.
    if (!precedingEthereals.isEmpty())
    { result.getPrecedingEthereals().addAll(precedingEthereals); }
    // Taken after the end tag and stored as trailing ethereals of this element.
    List trailingEthereals = extractEthereals(stream);
    if (!trailingEthereals.isEmpty())
    { result.getEtherealContainer().getTrailingEthereals().addAll(trailingEthereals); }
    // The listener sees the finished element, with content and ethereals already attached.
    if (null != listener)
    { listener.element(result); }
    return result;
  }
  
  //-----------------------------------------------------------------------
  
  /*package*/ static Element_display_step[] semiparseStar(LookaheadIterator<? extends Element> stream)
  throws TdomContentException
  {
    // Works on already-built elements; loops while the next one carries this class's tag index.
    ArrayList<Element_display_step> result = new ArrayList<Element_display_step>();
    while (lookahead(stream, false))
    { result.add(semiparse(stream)); }
    return result.toArray(new Element_display_step[result.size()]);
  }
  
  /*package*/ static Element_display_step[] semiparsePlus(LookaheadIterator<? extends Element> stream)
  throws TdomContentException
  {
    ArrayList<Element_display_step> result = new ArrayList<Element_display_step>();
    // The first semiparse runs without a lookahead, so an empty or mismatching iterator throws
    // from semiparse.
    do
    { result.add(semiparse(stream)); } while (lookahead(stream, false));
    return result.toArray(new Element_display_step[result.size()]);
  }
  
  /*package*/ @Opt static Element_display_step semiparseOptional(LookaheadIterator<? extends Element> stream)
  throws TdomContentException
  {
    // Returns null without consuming anything when the next element does not match.
    if (lookahead(stream, false))
    { return semiparse(stream); }
    else
    { return null; }
  }
  
  /*package*/ static boolean lookahead(LookaheadIterator<? extends Element> stream, boolean ignoreAttrLookahead)
  {
    // Peeks without consuming; an exhausted iterator yields false instead of an exception.
    if (stream.hasNext() && stream.lookahead(0).getTagIndex() == TAG_INDEX)
    return true;
    return false;
  }
  
  /*package*/ static Element_display_step semiparse(LookaheadIterator<? extends Element> stream)
  throws TdomContentException
  {
    // An exhausted iterator is reported as an end-of-content error.
    if (!stream.hasNext())
    { throw new TdomContentEndException(null); }
    // Peeked first so a mismatch leaves the iterator where it was.
    Element element = stream.lookahead(0);
    // Only a matching tag index advances the iterator; the cast holds if elements with this tag
    // index are instances of this class, otherwise a content error names the element found.
    if (element.getTagIndex() == TAG_INDEX)
    { return (Element_display_step)stream.next(); }
    else
    { throw new TdomContentException(null, element.getName()); }
  }
  
  //-----------------------------------------------------------------------
  
  /**
   * Enables the visitor to visit this TypedNode.
   */
  public void host(Visitor visitor)
  { visitor.visit(this); }
  
  //-----------------------------------------------------------------------
  
  @Override
  public void identify(BaseMatcher matcher)
  {  matcher.action(this); }
  
  //-----------------------------------------------------------------------
  
  /**
   * Checks presence of required attributes.
   * 
   * @return <code>this</code>
   */
  public final Element_display_step checkRequiredAttrs()
  { return this; }
  
  //-----------------------------------------------------------------------
  
  /**
   * @return Information about this Node-interface.
   */
  @User
  public static TypedDTD.ElementInfo getInterfaceInfo()
  { return new TypedDTD.ElementInfo(name, Element_display_step.class); }
  
  //-----------------------------------------------------------------------
} /* class Element_display_step */

//*************************************************************************
