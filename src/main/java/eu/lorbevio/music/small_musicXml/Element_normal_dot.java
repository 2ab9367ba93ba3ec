/*
 * Models the empty element "normal-dot" (tag index 4), which has no content and never carries data
 * in the binary encoding. It can be built directly, from a DOM element or ContentMapping, from a
 * SAX event stream by parse, from already-built elements through semiparse, or from a decoding
 * stream. The streaming parse matches the start tag, requires the end tag at once, and attaches
 * the ethereals found before and after it. The Star, Plus and Optional variants build the *, + and
 * ? repetitions on top of two lookahead checks: one by element name for streams and one by tag
 * index for iterators. The static parseClosure and decodeClosure fields cache factory objects that
 * route back into parse and decode.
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
public class Element_normal_dot extends Element implements Visitable<Visitor>, Matchable<BaseMatcher>
{
  // type interface ....................................................................................................

  public static final int TAG_INDEX = 4 ;
  /**
   * Wrapped into the NamespaceName constant name below, which the start and end tag matching and
   * getInterfaceInfo use.
   */
  public static final String TAG_NAME = "normal-dot" ;

  // constructors ......................................................................................................

  public Element_normal_dot()
  {
    // parse and decode both create their result through this constructor, so every element built
    // from a SAX stream or a decoder runs set().
    super(name) ;
    set() ;
  }


  /**
   * DOM path: the superclass takes the DOM element, and the listener is told about the element
   * only after construction has finished.
   */
  private Element_normal_dot(org.w3c.dom.Element in__, Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    super(in__) ;
    if (p != null) p.element(this);
  }


  /* TDOM */
  /*package*/ Element_normal_dot(ContentMapping in__, Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    // extractElement turns the mapping into a DOM element, so the ContentMapping and DOM entry
    // points share one body and one listener notification.
    this(extractElement(in__), f, p) ;
  }

  /* XPT */  @SafeVarargs
  private Element_normal_dot(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    super(name) ;
    // The supplied content is checked before set() runs; semiparseEmpty is the source of the
    // TdomContentException this constructor declares.
    semiparseEmpty(content) ;
    set() ;
  }


  @SemiparsingConstructor @SafeVarargs
  public Element_normal_dot(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    // Attributes are applied after the content check and only when non-null, so passing null gives
    // the same element as the content-only constructor.
    this(TypedAttribute.__preAtts, content) ;
    if ( attributes != null)
      initAttrsSafe(null, null, attributes) ;
  }


  @SafeVarargs
  public Element_normal_dot(TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    this(TypedAttribute.__preAtts, content) ;
  }


  /**
   * Empty hook, called at the end of the public and content-checking constructors but not by the
   * DOM-based one.
   */
  public void set()
  {
  }
  
  // encode/decode .....................................................................................................

  @Override
  final public void encode(EncodingOutputStream out__, Extension f)
    throws IOException
  {
  }


  /*package*/ static Element_normal_dot decode(DecodingInputStream in__, Extension f)
    throws TdomAttributeException, IOException, TdomContentException
  {
    // Reads nothing from in__, matching encode, which writes nothing; a fresh empty element is
    // returned.
    return new Element_normal_dot() ;
  }

  // typedElement handling .............................................................................................

  @Override
  public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> contentList)
  {
  }

  /**
   * The iterator-based lookahead and semiparse compare against this value to recognise a
   * normal-dot element.
   */
  @Override
  public final int getTagIndex() {return TAG_INDEX ;} 
  
  // parsing/streaming .................................................................................................

  /*package*/ static Element_normal_dot parse(org.w3c.dom.Element in__,
                                              Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    return new Element_normal_dot(in__, f, p) ;
  }


  /*package*/ static Element_normal_dot parse(ContentMapping in__,
                                              Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    return new Element_normal_dot(in__, f, p) ;
  }


  /**
   * Creates one anonymous factory on the first call and stores it in parseClosure; every later
   * call returns that same instance.
   */
  static TypedContent.ParsingConstructor<? extends Element_normal_dot, Element, Extension, TdomAttributeException>
    getParseClosure()
  {
    if ( parseClosure == null)
    {
      parseClosure =
        new TypedContent.ParsingConstructor<Element_normal_dot, Element, Extension, TdomAttributeException>() {

          @Override
          public Element_normal_dot newInstance(ContentMapping in__, Extension f, TypedNode.ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException
          {
            // A ContentMapping goes through the DOM-based parse.
            return Element_normal_dot.parse(in__, f, p) ;
          }


          @Override
          public Element_normal_dot newInstance(SAXEventStream in__, Extension f, TypedNode.ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException
          {
            // A SAX stream goes to the streaming parse, which matches the tags itself.
            return Element_normal_dot.parse(in__, f, p) ;
          }
        } ;
    }
    return parseClosure ;
  }


  /*package*/ static TypedContent.DecodingConstructor<? extends Element_normal_dot, Extension, TdomAttributeException>
    getDecodeClosure()
  {
    // Same lazy caching as getParseClosure, for the decode path.
    if ( decodeClosure == null)
    {
      decodeClosure =
        new TypedContent.DecodingConstructor<Element_normal_dot, Extension, TdomAttributeException>() {

          @Override
          public Element_normal_dot newInstance(DecodingInputStream in__, Extension f)
            throws TdomAttributeException, IOException, TdomContentException
          {
            return Element_normal_dot.decode(in__, f) ;
          }
        } ;
    }
    return decodeClosure ;
  }

/* ---  parseStar  -------------------------------------------------------------------------------------------------*/
  
  /*package*/ static Element_normal_dot[]
    parseStar(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Zero or more: the loop stops at the first event that is not a normal-dot start tag, so an
    // empty array comes back when none follows.
    ArrayList<Element_normal_dot> list = new ArrayList<>() ;
    
    while ( lookahead(stream, f, false))
    { list.add(parse(stream, f, p)) ;}
    
    return list.toArray(new Element_normal_dot[list.size()]) ;
  }


  /*package*/ static Element_normal_dot[]
    parsePlus(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    ArrayList<Element_normal_dot> list = new ArrayList<>() ;
    
    // One or more: the first parse runs without a lookahead, so a missing element is left to parse
    // to reject instead of giving an empty array.
    do
    { list.add(parse(stream, f, p)) ;}
    while ( lookahead(stream, f, false)) ;
    
    return list.toArray(new Element_normal_dot[list.size()]) ;
  }


  /*package*/ static Element_normal_dot
    parseOptional(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Returns null, not an empty element, when the next event is not this start tag.
    if ( lookahead(stream, f, false))
    { return parse(stream, f, p) ;}
    else
    { return null ;}
  }


  /*package*/ static boolean lookahead(SAXEventStream stream, Extension f, boolean isEmptyAllowed)
  {
    // Decides by element name alone; the loops above call parse right after a true result.
    if ((stream.lookaheadStartElement(name)))
    { return true ;}
    else
    { return false ;}
  }

/* ---  parse  -----------------------------------------------------------------------------------------------------*/
  
  public static Element_normal_dot
    parse(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    stream.getLocation() ;
    
    // parse STags
    matchStartElement(stream, name) ;
    // Ethereals right after the start tag are collected before the end tag is matched and later
    // become the result's preceding ethereals.
    List preceding = extractEthereals(stream) ;
    // no content
    stream.getLocation() ;
    // The element has no content, so the end tag must follow the start tag and its ethereals
    // directly.
    matchEndElement(stream, name) ;
    
    // construct element
    Element_normal_dot result = new Element_normal_dot() ;
    
    // extract ephemeral data
    if ( ! preceding.isEmpty())
    { result.getPrecedingEthereals().addAll(preceding) ;}
    // Ethereals after the end tag go to the ethereal container's trailing list. Empty lists are
    // skipped, and the listener is notified only after both lists are attached.
    List trailing = extractEthereals(stream) ;
    {
      if ( ! trailing.isEmpty())
      { result.getEtherealContainer().getTrailingEthereals().addAll(trailing) ;}
    }
    // notify listener
    if ( p != null)
    { p.element(result) ;}
    
    // return the parsed element
    return result ;
  }

/* ---  semiparseStar  ---------------------------------------------------------------------------------------------*/
  
  /*package*/ static Element_normal_dot[]
    semiparseStar(LookaheadIterator<? extends Element> iterator)
      throws TdomContentException
  {
    // Collects consecutive elements with tag index 4. The loop stops when the iterator ends or
    // when lookahead sees another index, so the next element is left in place.
    ArrayList<Element_normal_dot> list = new ArrayList<>() ;
    
    while ( lookahead(iterator, false))
    { list.add(semiparse(iterator)) ;}
    
    return list.toArray(new Element_normal_dot[list.size()]) ;
  }


  /*package*/ static Element_normal_dot[] semiparsePlus(LookaheadIterator<? extends Element> iterator)
    throws TdomContentException
  {
    ArrayList<Element_normal_dot> list = new ArrayList<>() ;
    
    // At least one: on an exhausted iterator or a wrong tag, semiparse throws instead of this
    // method returning an empty array.
    do
    { list.add(semiparse(iterator)) ;}
    while ( lookahead(iterator, false)) ;
    
    return list.toArray(new Element_normal_dot[list.size()]) ;
  }


  @Opt
  /*package*/ static Element_normal_dot
    semiparseOptional(LookaheadIterator<? extends Element> iterator)
      throws TdomContentException
  {
    if ( lookahead(iterator, false))
    { return semiparse(iterator) ;}
    else
    { return null ;}
  }


  /*package*/ static boolean lookahead(LookaheadIterator<? extends Element> iterator,
                                       boolean isEmptyAllowed)
  {
    // hasNext is checked first so that lookahead(0) is only asked for an element that exists; an
    // exhausted iterator gives false.
    if (iterator.hasNext())
    {
      Element next = iterator.lookahead(0) ;
      if ( next.getTagIndex() == TAG_INDEX)
      { return true ;}
    }
    return false ;
  }

/* ---  semiparse  -------------------------------------------------------------------------------------------------*/
  
  /*package*/ static Element_normal_dot semiparse(LookaheadIterator<? extends Element> iterator)
    throws TdomContentException
  {
    // An empty iterator is reported as TdomContentEndException, kept apart from the wrong-element
    // case below.
    if ( ! iterator.hasNext())
    { throw new TdomContentEndException(null) ;}
    // else
    Element head = iterator.lookahead(0) ;
    // The cast relies on tag index 4 identifying this class. A head with another index is not
    // consumed, and its name goes into the exception.
    if ( head.getTagIndex() == TAG_INDEX)
    { return (Element_normal_dot) iterator.next() ;}
    else
    { throw new TdomContentException(null, head.getName()) ;}
  }
  
  // visitor handling ..................................................................................................

  @Override
  public void host(Visitor v)
  {
    // Double dispatch: hands this element to the visitor's overload for this type.
    v.visit(this) ;
  }

  // matcher handling ..................................................................................................

  @Override
  public void identify(BaseMatcher m)
  {
    // Double dispatch into the matcher's overload for this type.
    m.action(this) ;
  }

  // check .............................................................................................................

  public final Element_normal_dot checkRequiredAttrs()
  {
    // Performs no check and returns this, so the call can be chained.
    return this ;
  }

  // interface info ....................................................................................................

  @User
  public static TypedDTD.ElementInfo getInterfaceInfo()
  {
    // Pairs the element's name with its class object.
    return new TypedDTD.ElementInfo(name, Element_normal_dot.class) ;
  }

  // name constants ....................................................................................................

  static final String namespaceURI = "" ;
  static final String prefix = "" ;
  static final String localName = "" ;
  /**
   * Used to match the start and end tags in parse and lookahead and passed to the superclass by
   * the non-DOM constructors.
   */
  public static final NamespaceName name = new NamespaceName(TAG_NAME) ;
  /**
   * Stays null until the first getParseClosure call fills it.
   */
  private static TypedContent.ParsingConstructor<? extends Element_normal_dot, Element, Extension, TdomAttributeException>
    parseClosure = null ;
  /**
   * Stays null until the first getDecodeClosure call fills it.
   */
  private static TypedContent.DecodingConstructor<? extends Element_normal_dot, Extension, TdomAttributeException>
    decodeClosure = null ;
}
