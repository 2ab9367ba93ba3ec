/*
 * Models the "tuplet-normal" element as an optional number child, then an optional type child,
 * then zero or more dot children, always kept in that order. Instances come from the public
 * constructor, from a DOM element via a content mapping, from a SAX event stream, from a list of
 * already-built sibling elements ("semiparse"), or from a binary stream. On a SAX stream the next
 * element is recognised by its tag name; on an element list it is recognised by TAG_INDEX. encode
 * writes the children in the same order that decode reads them back, so the two must change
 * together.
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
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

@User
public class Element_tuplet_normal extends Element implements Visitable<Visitor>, Matchable<BaseMatcher> {

  /**
   * Returned by getTagIndex and compared by the iterator-based lookahead and semiparse to pick
   * instances of this class out of a list of mixed elements.
   */
  static final public int TAG_INDEX = 77 ;

  

  /**
   * Null when the optional child is absent; hasElem_1_tuplet_number is just this null test.
   */
  Element_tuplet_number elem_1_tuplet_number ; //option




  Element_tuplet_type elem_1_tuplet_type ; //option




  /**
   * Zero or more dots. set and setElems_1_tuplet_dot store a clone, so later writes to the
   * caller's array do not reach this field, but the getter hands out the field itself.
   */
  Element_tuplet_dot[] elems_1_tuplet_dot ; //star




  public static final String TAG_NAME = "tuplet-normal" ;

  final static String namespaceURI = "" ;
  final static String prefix = "" ;
  final static String localName = "" ;
  /**
   * Used by super, by the SAX lookahead, by matchStartElement and matchEndElement, and by
   * getInterfaceInfo, so the tag text lives only in TAG_NAME.
   */
  public static final NamespaceName name =
      new NamespaceName(TAG_NAME) ;

  



  /**
   * Goes through set, so the dots array is cloned; an explicit null array for the dots fails in
   * clone with a NullPointerException.
   */
  public Element_tuplet_normal(Element_tuplet_number elem_1_tuplet_number,
      Element_tuplet_type elem_1_tuplet_type,
      Element_tuplet_dot...elems_1_tuplet_dot) {
    super(name) ;

    this.set(elem_1_tuplet_number,elem_1_tuplet_type,elems_1_tuplet_dot);
  }

  
  /**
   * parseContent yields the children as slots in content-model order, and __pos__ reads slot 0, 1
   * and 2 once each. The fields are assigned directly, without set. The listener hears about this
   * element only after every child has been parsed, and the children get the same listener, so
   * children are reported before their parent.
   */
  private Element_tuplet_normal(org.w3c.dom.Element e,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
    super(e);

    ContentMapping m = DTD.dtd.parseContent(e);
    int __pos__ = 0;
    elem_1_tuplet_number =
        TypedElement.parseOptional(
            Element_tuplet_number.getParseClosure(), m.getElem(__pos__++),
            __extension,l);

    elem_1_tuplet_type =
        TypedElement.parseOptional(
            Element_tuplet_type.getParseClosure(), m.getElem(__pos__++),
            __extension,l);

    elems_1_tuplet_dot =
        TypedElement.parseStar(
            Element_tuplet_dot.getParseClosure(), m.getElem(__pos__++),
            __extension,l,
            Element_tuplet_dot.class);
    if (l != null) l.element(this);
  }




  /**
   * Takes the DOM element out of the mapping and hands it to the DOM constructor above.
   */
  Element_tuplet_normal(ContentMapping m,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
    this(extractElement(m),__extension,l) ;
  }

  
  /**
   * Java evaluates the arguments to set from left to right, so the iterator is drained as number,
   * then type, then dots. Example: for [type, dot, dot] the number lookahead fails and yields
   * null, the type is taken, and both dots go into the star. Anything still left afterwards, such
   * as a second type, raises a content exception carrying that element's name.
   */
  @SafeVarargs
  private Element_tuplet_normal(TypedAttribute.__PreAtts preAtts,Element...e)
      throws TdomContentException {
    super(name) ;

    LookaheadIterator<Element> i =
        new LookaheadIterator<Element>(e) ;

    this.set(Element_tuplet_number.semiparseOptional(i),Element_tuplet_type.semiparseOptional(i),Element_tuplet_dot.semiparseStar(i));
    if (i.hasNext())
      throw new TdomContentException(null, i.next().getName()) ;
  }

  /**
   * Attributes are applied only after the content has been matched, and only when a non-null
   * Attributes object is given.
   */
  @SemiparsingConstructor
  @SafeVarargs
  public Element_tuplet_normal(
      @Opt Attributes __atts,Element...e) throws TdomContentException {
    this(TypedAttribute.__preAtts,e) ;

    if (__atts != null) {
      this.initAttrsSafe(null, null, __atts);
    }

  }

  /**
   * Same content matching as above, with no attributes.
   */
  @SafeVarargs
  public Element_tuplet_normal(Element...e)
      throws TdomContentException {
    this(TypedAttribute.__preAtts,e) ;

  }


  /**
   * Replaces all three parts at once; the optional children may be null, and the dots are cloned
   * and passed through checkStar.
   */
  public void set(Element_tuplet_number elem_1_tuplet_number,Element_tuplet_type elem_1_tuplet_type,Element_tuplet_dot...elems_1_tuplet_dot){
      this.elem_1_tuplet_number = elem_1_tuplet_number;
    this.elem_1_tuplet_type = elem_1_tuplet_type;
      this.elems_1_tuplet_dot = checkStar("elems_1_tuplet_dot", elems_1_tuplet_dot.clone());
  }

  /**
   * Writes number, type and dots in the order decode reads them; absent optionals are handed to
   * encodeOptional as null.
   */
  @Override
  public final void encode(EncodingOutputStream __xs,Extension __extension) throws IOException {
    encodeOptional(false,elem_1_tuplet_number,__xs,__extension);
    encodeOptional(false,elem_1_tuplet_type,__xs,__extension);
    encodeStar(false,elems_1_tuplet_dot,__xs,__extension);

  }


  /** Decode. */
  static Element_tuplet_normal decode(DecodingInputStream __xs,Extension __extension) throws TdomAttributeException, IOException, TdomContentException {
    // Argument evaluation from left to right makes the stream reads happen in the order encode
    // wrote them.
    return new Element_tuplet_normal(
        decodeOptional(Element_tuplet_number.getDecodeClosure(),__xs,__extension),
        decodeOptional(Element_tuplet_type.getDecodeClosure(),__xs,__extension),
            decodeStar(Element_tuplet_dot.getDecodeClosure(),__xs,__extension, Element_tuplet_dot.class)
      );
  }

  /**
   * Appends the children that are present in document order, skipping absent optionals, so an
   * element with no number, one type and two dots adds three entries.
   */
  @Override
  public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> __l) {
    if (elem_1_tuplet_number != null)
      __l.add(this.elem_1_tuplet_number) ;

    if (elem_1_tuplet_type != null)
      __l.add(this.elem_1_tuplet_type) ;

        for(final Element_tuplet_dot _e_ : this.elems_1_tuplet_dot)
          __l.add(_e_) ;

  
  }

  @Override
  public final int getTagIndex() {
    return TAG_INDEX ;
  }

  /**
   * Presence test for the optional number child.
   */
  @User
  public boolean hasElem_1_tuplet_number() { return elem_1_tuplet_number != null ; }

  @User
  @Opt
  public Element_tuplet_number getElem_1_tuplet_number() { return this.elem_1_tuplet_number ; }

  /**
   * Returns the old child, which may be null, so a caller can swap a value and keep the previous
   * one.
   */
  @User
  public Element_tuplet_number setElem_1_tuplet_number(@Opt Element_tuplet_number elem_1_tuplet_number) {
    Element_tuplet_number tmp = getElem_1_tuplet_number();
    this.elem_1_tuplet_number = checkStrict("newElem_1_tuplet_number", elem_1_tuplet_number);
    return tmp ;
  }
  
  @User
  public boolean hasElem_1_tuplet_type() { return elem_1_tuplet_type != null ; }

  @User
  @Opt
  public Element_tuplet_type getElem_1_tuplet_type() { return this.elem_1_tuplet_type ; }

  /**
   * Same swap pattern as the number setter, for the type child.
   */
  @User
  public Element_tuplet_type setElem_1_tuplet_type(@Opt Element_tuplet_type elem_1_tuplet_type) {
    Element_tuplet_type tmp = getElem_1_tuplet_type();
    this.elem_1_tuplet_type = checkStrict("newElem_1_tuplet_type", elem_1_tuplet_type);
    return tmp ;
  }
  
  @User
  public Element_tuplet_dot[] getElems_1_tuplet_dot() { return this.elems_1_tuplet_dot ; }

  /**
   * An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
   */
  @User
  public Element_tuplet_dot getElem_1_tuplet_dot(int index) { return this.elems_1_tuplet_dot[index] ; }

  /**
   * Number of dot children; zero when the star is empty.
   */
  public int countElems_1_tuplet_dot() { return this.elems_1_tuplet_dot.length ; }

  /** Iterate over elems_1_tuplet_dot */  @User
  public void visitElems_1_tuplet_dot(Visitor visitor) {
    // Visits the dots in array order, one call per element.
    for (int i=0;i<this.elems_1_tuplet_dot.length;i++)
      visitor.visit(this.elems_1_tuplet_dot[i]);
  }

  /**
   * Reads the old value first, so a bad index throws before anything is written.
   */
  @User
  public Element_tuplet_dot setElem_1_tuplet_dot(int index,Element_tuplet_dot elem_1_tuplet_dot) {
    Element_tuplet_dot tmp = getElem_1_tuplet_dot(index);
    this.elems_1_tuplet_dot[index] = checkStrict("newElem_1_tuplet_dot", elem_1_tuplet_dot);
    return tmp ;
  }

  /**
   * Returns the previous array object itself, not a copy.
   */
  @User
  public Element_tuplet_dot[] setElems_1_tuplet_dot(final Element_tuplet_dot...elems_1_tuplet_dot) {
    Element_tuplet_dot[] tmp = this.elems_1_tuplet_dot ;
    this.elems_1_tuplet_dot = checkStar("newElems_1_tuplet_dot", elems_1_tuplet_dot.clone());
    return tmp ;
  }



  /** Parse factory. */
  static Element_tuplet_normal parse(org.w3c.dom.Element e,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
    return new Element_tuplet_normal(e,__extension,l) ;
  }


  /** Parse factory. */
  static Element_tuplet_normal parse(ContentMapping m,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
    return new Element_tuplet_normal(m,__extension,l);
  }
  
  /**
   * Lets generic helpers such as TypedElement.parseOptional and parseStar build this type from
   * either a content mapping or a SAX stream without knowing the class.
   */
  private static final TypedContent.ParsingConstructor<? extends Element_tuplet_normal,Element,Extension, TdomAttributeException> parseClosure =
      new TypedContent.ParsingConstructor<Element_tuplet_normal,Element,Extension,TdomAttributeException>() {
        @Override
        public Element_tuplet_normal newInstance(ContentMapping m,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException {
          return parse(m,__extension,l) ;
        }
        
        @Override
        public Element_tuplet_normal newInstance(SAXEventStream xs,Extension __extension,TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException, TdomXmlException {
          return parse(xs,__extension,l) ;
        }
      };

  /** Accessor for the parsing closure. */
  static TypedContent.ParsingConstructor<? extends Element_tuplet_normal,Element,Extension, TdomAttributeException> getParseClosure() {
    return parseClosure;
  }


  /**
   * Same role for binary decoding; the decode helpers in this class call the dot class's closure
   * in the same way.
   */
  private static final TypedContent.DecodingConstructor<? extends Element_tuplet_normal,Extension, TdomAttributeException> decodeClosure =
      new TypedContent.DecodingConstructor<Element_tuplet_normal,Extension,TdomAttributeException>() {
        @Override
        public Element_tuplet_normal newInstance(DecodingInputStream xs,Extension __extension) throws TdomAttributeException, IOException, TdomContentException {
          return decode(xs,__extension) ;
        }
      };


  /** Accessor for the decoding closure. */
  static TypedContent.DecodingConstructor<? extends Element_tuplet_normal,Extension, TdomAttributeException> getDecodeClosure() {
    return decodeClosure;
  }

  /**
   * Collects matches while the next start tag has this name; with no match the result is an empty
   * array.
   */
  static Element_tuplet_normal[] parseStar(
      SAXEventStream xs, Extension __extension, final TypedNode.ParseListener<Element> l)
      throws TdomAttributeException, TdomContentException, TdomXmlException {
    final ArrayList<Element_tuplet_normal> accu = new ArrayList<Element_tuplet_normal>() ;
    while (lookahead(xs,__extension, false))
      accu.add(parse(xs, __extension,l));
    return accu.toArray(new Element_tuplet_normal[accu.size()]);
  }
  
  
  /**
   * The first element is parsed without a lookahead, so input that does not start with this tag
   * fails inside matchStartElement instead of giving an empty array.
   */
  static Element_tuplet_normal[] parsePlus(
      SAXEventStream xs, Extension __extension, final TypedNode.ParseListener<Element> l)
      throws TdomAttributeException, TdomContentException, TdomXmlException {
    final ArrayList<Element_tuplet_normal> accu = new ArrayList<Element_tuplet_normal>() ;
    do
      accu.add(parse(xs, __extension,l));
    while (lookahead(xs,__extension, false));
    return accu.toArray(new Element_tuplet_normal[accu.size()]);
  }

  /**
   * Returns null rather than throwing when the next start tag does not match.
   */
  static Element_tuplet_normal parseOptional(SAXEventStream xs, Extension __extension,final TypedNode.ParseListener<Element> l)
      throws TdomAttributeException, TdomContentException, TdomXmlException {
    return
        lookahead(xs,__extension, false) ? parse(xs,__extension,l) : null
      ;
  }

  /**
   * The extension and ethereal arguments are ignored; the decision rests only on the name of the
   * next start tag.
   */
  static boolean lookahead(SAXEventStream xs, Extension extension, boolean ethereal) {

    if (xs.lookaheadStartElement(name)) return true; else {
      return false;
    }

  }

    /**
     * Matches the start tag, then the three child groups in content-model order, then the end tag.
     * Ethereals read just after the start tag become preceding ethereals, and those read after the
     * end tag become trailing ones. The listener is told about the result last, after every child
     * has already been reported.
     */
    public static Element_tuplet_normal parse(SAXEventStream xs,Extension __extension,final TypedNode.ParseListener<Element> l) throws TdomAttributeException, TdomContentException, TdomXmlException {
        xs.getLocation();

  
          matchStartElement(xs,name);
          List preElem_tuplet_normal = extractEthereals(xs);
          Element_tuplet_number elem_1_tuplet_number =
              Element_tuplet_number.parseOptional(xs,__extension,l);

          Element_tuplet_type elem_1_tuplet_type =
              Element_tuplet_type.parseOptional(xs,__extension,l);

          Element_tuplet_dot[] elems_1_tuplet_dot =
              Element_tuplet_dot.parseStar(xs,__extension,l);

          xs.getLocation();
          matchEndElement(xs, name);
          final Element_tuplet_normal result =  new Element_tuplet_normal(elem_1_tuplet_number,elem_1_tuplet_type,elems_1_tuplet_dot);

          // Nothing is added when the list is empty, so the lists of an element with no ethereals
          // stay as they are.
          if (preElem_tuplet_normal.size() > 0)
            result.getPrecedingEthereals().addAll(preElem_tuplet_normal);
          final List postElem_tuplet_normal = extractEthereals(xs);
          if (postElem_tuplet_normal.size() > 0)
            result.getEtherealContainer().getTrailingEthereals()
              .addAll(postElem_tuplet_normal);
          if (l != null) l.element(result);

          return result;

    }


  /** Parse factory. */
  static Element_tuplet_normal[] semiparseStar(
      LookaheadIterator<? extends Element> xs)
      throws TdomContentException {
    // Consumes matching elements from the front of the iterator and stops at the first one that
    // does not match, which is left in place for the caller.
    final ArrayList<Element_tuplet_normal> accu = new ArrayList<Element_tuplet_normal>() ;
    while (lookahead(xs, false))
      accu.add(semiparse(xs));
    return accu.toArray(new Element_tuplet_normal[accu.size()]);
  }

  /**
   * The first semiparse runs without a lookahead, so an empty iterator raises the end exception
   * and a wrong element raises a mismatch.
   */
  static Element_tuplet_normal[] semiparsePlus(
      LookaheadIterator<? extends Element> xs)
      throws TdomContentException {
    final ArrayList<Element_tuplet_normal> accu = new ArrayList<Element_tuplet_normal>() ;
    do
      accu.add(semiparse(xs));
    while (lookahead(xs, false));
    return accu.toArray(new Element_tuplet_normal[accu.size()]);
  }

  @Opt
  static Element_tuplet_normal semiparseOptional(LookaheadIterator<? extends Element> xs) throws TdomContentException {
    // Does not consume anything when the next element does not match.
    return
        lookahead(xs, false) ? semiparse(xs) : null
      ;
  }


  static boolean lookahead(LookaheadIterator<? extends Element> xs, boolean ethereal) {
    // Matches on tag index rather than on name, and needs at least one remaining element.
    if (xs.hasNext() && xs.lookahead(0).getTagIndex() == TAG_INDEX)
            return true;

    else
      return false;
  }

  static Element_tuplet_normal semiparse(LookaheadIterator<? extends Element> xs) throws TdomContentException {
    // Running out of input raises an end exception, which is kept apart from a mismatch below.
    if (!xs.hasNext())
      throw new TdomContentEndException(null) ;
    final Element n = xs.lookahead(0);

    // The cast relies on each class reporting its own TAG_INDEX.
    if (n.getTagIndex() == TAG_INDEX)
      return (Element_tuplet_normal) xs.next();

    // Mismatch: the element is not consumed, and its name is carried in the exception.
    throw new TdomContentException(null, n.getName()) ;
  }

  /**
   * Double dispatch: the visitor's overload for this exact class is chosen.
   */
  @Override
  public void host(Visitor v) { v.visit(this) ; }

  @Override
  public void identify(BaseMatcher m) {
    m.action(this);
  }

  /**
   * This element declares no required attributes, so there is nothing to check and the element
   * itself is returned for chaining.
   */
  public final Element_tuplet_normal checkRequiredAttrs()  {
    return this; 
  }


  
    
  @User
  public static TypedDTD.ElementInfo getInterfaceInfo() {
    // Builds a new info object on each call from the element name and class.
    return new TypedDTD.ElementInfo(name, Element_tuplet_normal.class);
  }
}
