/*
 * Models the element "normal-notes" (tag index 2), whose content is a list of text runs held as
 * UnmixedContent in a CheckedList. A single lazily created ContentFactory turns each piece of text
 * into an UnmixedContent. The DOM parse, the streaming parse, semiparsing and decoding all pass
 * through that factory, using parseMixed, semiparseMixed and decodeMixed. encode writes the list
 * back with encodeMixed, and getPCData and __dumpElementSnapshot read from the same list. As with
 * the other element classes, the Star, Plus and Optional helpers build repetitions on top of a
 * lookahead by name for streams or by tag index for iterators. parseClosure and decodeClosure
 * cache the factories that route into parse and decode.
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
public class Element_normal_notes extends Element
                                  implements TypedElement.PCDataContainer,
                                             Visitable<Visitor>, Matchable<BaseMatcher>
{
  // content factory ...................................................................................................

  private static ContentFactory factory = null ;
  
  /**
   * Content factory for the mixed-content helpers. Text becomes an UnmixedContent, while the
   * element-child overload fails when assertions are enabled and otherwise returns null.
   */
  private static class ContentFactory
                       extends
                         TypedElement.MixedContentFactory<UnmixedContent, Element, Extension, TdomAttributeException>
  {
    ContentFactory()
    {
      super(false) ;
    }

    private static final ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>>
      parseClosures = new ArrayList<>() ;
    private static final ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>>
      decodeClosures = new ArrayList<>() ;

    @Override
    public UnmixedContent createContent(String text)
    {
      // Each text run becomes one UnmixedContent that wraps the string.
      return new UnmixedContent(text) ;
    }


    @Override
    public UnmixedContent createContent(int tagIndex, TypedElement e)
    {
      assert false : false ;
      return null ;
    }


    @Override
    public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int tagIndex)
    {
      return parseClosures.get(tagIndex) ;
    }


    @Override
    public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int tagIndex)
    {
      return decodeClosures.get(tagIndex) ;
    }
  } // class ContentFactory


  // type interface ....................................................................................................

  public static final int TAG_INDEX = 2 ;
  /**
   * Wrapped into the NamespaceName constant name, which tag matching and getInterfaceInfo use.
   */
  public static final String TAG_NAME = "normal-notes" ;

  // body ..............................................................................................................

  @User public final CheckedList<UnmixedContent> content = new CheckedList<>() ;

  /**
   * Shared zero-length array, used by the no-argument constructor and passed to parseMixed in the
   * streaming parse.
   */
  static @User public final UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[0] ;

  // constructors ......................................................................................................

  public Element_normal_notes(UnmixedContent... content)
  {
    // Arrays.asList with addAll copies the references into the checked list, so later writes to
    // the caller's array do not change content.
    super(name) ;
    this.content.addAll(Arrays.asList(content)) ;
    set() ;
  }


  private Element_normal_notes(org.w3c.dom.Element in__, Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    super(in__) ;
    // The DOM children are read into content through the text factory before the listener is
    // called, so p.element sees the filled element.
    parseMixed(factory(), f, p, in__, this.content) ;
    if (p != null) p.element(this);
  }


  /* TDOM */
  /*package*/ Element_normal_notes(ContentMapping in__, Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    // extractElement turns the mapping into a DOM element, so this path shares the DOM
    // constructor's parsing and notification.
    this(extractElement(in__), f, p) ;
  }

  /* SIMPLE */  @User
  public Element_normal_notes(String content)
  {
    // Wraps the whole string as one text run; for example, new Element_normal_notes("C D E") gives
    // content of size 1 holding that string.
    this(new UnmixedContent(content)) ;
  }

  /* XPT */  @SafeVarargs
  private Element_normal_notes(TypedAttribute.__PreAtts pre, TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    super(name) ;
    // semiparseMixed fills this.content from the supplied pieces through the factory and may throw
    // TdomContentException before set() runs.
    semiparseMixed(factory(), content, this.content) ;
    set() ;
  }


  @SemiparsingConstructor @SafeVarargs
  public Element_normal_notes(@Opt Attributes attributes, TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    this(TypedAttribute.__preAtts, content) ;
    // Attributes are applied after the content is filled and only when non-null.
    if ( attributes != null)
      initAttrsSafe(null, null, attributes) ;
  }


  @SafeVarargs
  public Element_normal_notes(TypedSubstantial<Extension>... content)
    throws TdomContentException
  {
    this(TypedAttribute.__preAtts, content) ;
  }


  @User
  public Element_normal_notes()
  {
    // Delegates with the shared empty array, so content starts empty and set() still runs.
    this(EMPTY_CONTENT) ;
  }


  /**
   * Empty hook, called by every constructor except the DOM-based one, either directly or through
   * the varargs constructor.
   */
  public void set()
  {
  }
  
  // encode/decode .....................................................................................................

  @Override
  final public void encode(EncodingOutputStream out__, Extension f)
    throws IOException
  {
    // Passes the current size and an iterator over content in list order; decode reads the same
    // layout back through decodeMixed.
    encodeMixed(out__, f, content.size(), content.iterator()) ;
  }


  /*package*/ static Element_normal_notes decode(DecodingInputStream in__, Extension f)
    throws TdomAttributeException, IOException, TdomContentException
  {
    // decodeMixed rebuilds the text runs through the factory, and the varargs constructor copies
    // them into content.
    return new Element_normal_notes(decodeMixed(factory(), in__, f, UnmixedContent.class, -1)) ;
  }

  // typedElement handling .............................................................................................

  @Override
  public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> contentList)
  {
    // Each text run adds its inner content to the snapshot, in list order.
    for (UnmixedContent unmixedContent : content)
    { contentList.add(unmixedContent.getContent()) ;}
  }

  /**
   * The iterator-based lookahead and semiparse compare against this value to recognise a
   * normal-notes element.
   */
  @Override
  public final int getTagIndex() {return TAG_INDEX ;} 

  // get pcdata ........................................................................................................

  @Override
  public String getPCData()
  {
    // Delegates to the inherited static helper, passing this element.
    return getPCData(this) ;
  }

  // parsing/streaming .................................................................................................

  private static ContentFactory factory()
  {
    // Created on first use and then shared by all instances. Every parse, semiparse and decode
    // path calls this method, not the field, so the factory cannot be missed while the field is
    // still null.
    if ( factory == null)
    { factory = new ContentFactory() ;}
    
    return factory ;
  }

  @User
  public void setContent(UnmixedContent... content)
  {
    // Clearing first makes the call a replacement; with no arguments the list is left empty.
    this.content.clear() ;
    this.content.addAll(Arrays.asList(content)) ;
  }

  /**
   * Returns the list itself, so changes made by the caller show up in encode, getPCData and
   * snapshots.
   */
  @Override
  @User
  public List<UnmixedContent> getContent() {return content ;}


  /*package*/ static Element_normal_notes parse(org.w3c.dom.Element in__,
                                                Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    return new Element_normal_notes(in__, f, p) ;
  }


  /*package*/ static Element_normal_notes parse(ContentMapping in__,
                                                Extension f, TypedNode.ParseListener<Element> p)
    throws TdomAttributeException, TdomContentException
  {
    return new Element_normal_notes(in__, f, p) ;
  }


  /**
   * Creates one anonymous factory on the first call and caches it in parseClosure for later calls.
   */
  static TypedContent.ParsingConstructor<? extends Element_normal_notes, Element, Extension, TdomAttributeException>
    getParseClosure()
  {
    if ( parseClosure == null)
    {
      parseClosure =
        new TypedContent.ParsingConstructor<Element_normal_notes, Element, Extension, TdomAttributeException>() {

          @Override
          public Element_normal_notes newInstance(ContentMapping in__, Extension f, TypedNode.ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException
          {
            // A ContentMapping goes through the DOM-based parse.
            return Element_normal_notes.parse(in__, f, p) ;
          }


          @Override
          public Element_normal_notes newInstance(SAXEventStream in__, Extension f, TypedNode.ParseListener<Element> p)
            throws TdomAttributeException, TdomContentException, TdomXmlException
          {
            // A SAX stream goes to the streaming parse below.
            return Element_normal_notes.parse(in__, f, p) ;
          }
        } ;
    }
    return parseClosure ;
  }


  /*package*/ static TypedContent.DecodingConstructor<? extends Element_normal_notes, Extension, TdomAttributeException>
    getDecodeClosure()
  {
    // Same lazy caching as getParseClosure, for the decode path.
    if ( decodeClosure == null)
    {
      decodeClosure =
        new TypedContent.DecodingConstructor<Element_normal_notes, Extension, TdomAttributeException>() {

          @Override
          public Element_normal_notes newInstance(DecodingInputStream in__, Extension f)
            throws TdomAttributeException, IOException, TdomContentException
          {
            return Element_normal_notes.decode(in__, f) ;
          }
        } ;
    }
    return decodeClosure ;
  }

/* ---  parseStar  -------------------------------------------------------------------------------------------------*/
  
  /*package*/ static Element_normal_notes[]
    parseStar(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Zero or more: the loop stops at the first event that is not a normal-notes start tag, so the
    // array may be empty.
    ArrayList<Element_normal_notes> list = new ArrayList<>() ;
    
    while ( lookahead(stream, f, false))
    { list.add(parse(stream, f, p)) ;}
    
    return list.toArray(new Element_normal_notes[list.size()]) ;
  }


  /*package*/ static Element_normal_notes[]
    parsePlus(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    ArrayList<Element_normal_notes> list = new ArrayList<>() ;
    
    // One or more: the first parse runs without a lookahead, so a missing element is left to parse
    // to reject.
    do
    { list.add(parse(stream, f, p)) ;}
    while ( lookahead(stream, f, false)) ;
    
    return list.toArray(new Element_normal_notes[list.size()]) ;
  }


  /*package*/ static Element_normal_notes
    parseOptional(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // Returns null when the next event is not this start tag.
    if ( lookahead(stream, f, false))
    { return parse(stream, f, p) ;}
    else
    { return null ;}
  }


  /*package*/ static boolean lookahead(SAXEventStream stream, Extension f, boolean isEmptyAllowed)
  {
    // Decides by element name alone; the callers parse right after a true result.
    if ((stream.lookaheadStartElement(name)))
    { return true ;}
    else
    { return false ;}
  }

/* ---  parse  -----------------------------------------------------------------------------------------------------*/
  
  public static Element_normal_notes
    parse(SAXEventStream stream, Extension f, TypedNode.ParseListener<Element> p)
      throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    stream.getLocation() ;
    
    // parse STags
    matchStartElement(stream, name) ;
    // Ethereals right after the start tag are taken before the text is parsed and become the
    // result's preceding ethereals.
    List preceding = extractEthereals(stream) ;
    // parse content
    UnmixedContent[] content = 
    parseMixed(factory(), stream, f, p, EMPTY_CONTENT) ;
    stream.getLocation() ;
    // parseMixed has returned the text read after the start tag; the closing tag must now match
    // this element's name.
    matchEndElement(stream, name) ;
    
    // construct element
    Element_normal_notes result = new Element_normal_notes(content) ;
    
    // extract ephemeral data
    if ( ! preceding.isEmpty())
    { result.getPrecedingEthereals().addAll(preceding) ;}
    // Ethereals after the end tag go to the trailing list. Empty lists add nothing, and the
    // listener runs only after both lists are attached.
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
  
  /*package*/ static Element_normal_notes[]
    semiparseStar(LookaheadIterator<? extends Element> iterator)
      throws TdomContentException
  {
    // Collects consecutive elements with tag index 2 and stops at the end of the iterator or at
    // another index, leaving that element unconsumed.
    ArrayList<Element_normal_notes> list = new ArrayList<>() ;
    
    while ( lookahead(iterator, false))
    { list.add(semiparse(iterator)) ;}
    
    return list.toArray(new Element_normal_notes[list.size()]) ;
  }


  /*package*/ static Element_normal_notes[] semiparsePlus(LookaheadIterator<? extends Element> iterator)
    throws TdomContentException
  {
    ArrayList<Element_normal_notes> list = new ArrayList<>() ;
    
    // At least one: semiparse throws on an exhausted iterator or a wrong tag, so an empty array
    // never comes back.
    do
    { list.add(semiparse(iterator)) ;}
    while ( lookahead(iterator, false)) ;
    
    return list.toArray(new Element_normal_notes[list.size()]) ;
  }


  @Opt
  /*package*/ static Element_normal_notes
    semiparseOptional(LookaheadIterator<? extends Element> iterator)
      throws TdomContentException
  {
    // Returns null without consuming anything when the next element is not this one.
    if ( lookahead(iterator, false))
    { return semiparse(iterator) ;}
    else
    { return null ;}
  }


  /*package*/ static boolean lookahead(LookaheadIterator<? extends Element> iterator,
                                       boolean isEmptyAllowed)
  {
    // hasNext guards lookahead(0); an exhausted iterator gives false.
    if (iterator.hasNext())
    {
      Element next = iterator.lookahead(0) ;
      if ( next.getTagIndex() == TAG_INDEX)
      { return true ;}
    }
    return false ;
  }

/* ---  semiparse  -------------------------------------------------------------------------------------------------*/
  
  /*package*/ static Element_normal_notes semiparse(LookaheadIterator<? extends Element> iterator)
    throws TdomContentException
  {
    // An empty iterator throws TdomContentEndException, kept apart from the wrong-tag case.
    if ( ! iterator.hasNext())
    { throw new TdomContentEndException(null) ;}
    // else
    Element head = iterator.lookahead(0) ;
    // The cast relies on tag index 2 identifying this class. Another head stays unconsumed, and
    // its name goes into the exception.
    if ( head.getTagIndex() == TAG_INDEX)
    { return (Element_normal_notes) iterator.next() ;}
    else
    { throw new TdomContentException(null, head.getName()) ;}
  }
  
  // visitor handling ..................................................................................................

  @Override
  public void host(Visitor v)
  {
    // Double dispatch into the visitor's overload for this type.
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

  public final Element_normal_notes checkRequiredAttrs()
  {
    // Performs no check and returns this for chaining.
    return this ;
  }

  // interface info ....................................................................................................

  @User
  public static TypedDTD.ElementInfo getInterfaceInfo()
  {
    // Pairs the element's name with its class object.
    return new TypedDTD.ElementInfo(name, Element_normal_notes.class) ;
  }

  // name constants ....................................................................................................

  static final String namespaceURI = "" ;
  static final String prefix = "" ;
  static final String localName = "" ;
  public static final NamespaceName name = new NamespaceName(TAG_NAME) ;
  /**
   * Stays null until the first getParseClosure call; decodeClosure below is filled the same way by
   * getDecodeClosure.
   */
  private static TypedContent.ParsingConstructor<? extends Element_normal_notes, Element, Extension, TdomAttributeException>
    parseClosure = null ;
  private static TypedContent.DecodingConstructor<? extends Element_normal_notes, Extension, TdomAttributeException>
    decodeClosure = null ;
}
