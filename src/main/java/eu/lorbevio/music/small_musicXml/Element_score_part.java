/*
 * Represents the score-part element as a typed object with one optional id attribute and one
 * part-name child. An instance can be built four ways: from a DOM element, by reading a SAX event
 * stream (start tag, child, end tag, with surrounding ethereal nodes attached), from a list of
 * already-built elements, or by decoding a binary stream. Attribute setup is deferred: the
 * constructors call initAttrs() and initAttrsSafe(), which do nothing here, and the SAX parser
 * overrides initAttrs() in an anonymous subclass to supply the captured attributes and source
 * locations. The parse and decode closures are built on first request and cached in static fields.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.IdAttribute;
import eu.lorbevio.tools.tdom.runtime.Identifiable;
import eu.lorbevio.tools.tdom.runtime.ImpliedAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException;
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
@SuppressWarnings("synthetic-access" )
public class Element_score_part extends Element implements Identifiable, Visitable<Visitor>, Matchable<BaseMatcher> {
  
  /**
   * The lookahead and semiparse methods compare this against getTagIndex() of the next element to
   * recognise a score-part, and the cast in semiparse depends on that match.
   */
  public static final int TAG_INDEX = 82;
  
  
  
  /**
   * An absent id is represented by the shared unspecified instance, never by null, so callers must
   * compare against unspecified rather than test for null.
   */
  @User
  public static class Attr_id extends IdAttribute implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {
    
    @User
    public static final NamespaceName namespaceName = new NamespaceName("id");
    
    /**
     * The id is implied with no default, so getDefaultValue always returns null.
     */
    final static String defaultValue = null;
    
    /**
     * One shared object that stands for an absent id; the from methods hand it to every element
     * whose source carries no id.
     */
    public final static Attr_id unspecified = new Attr_id();
    
    static {
      // Runs once at class load, so unspecified is already marked before any element can receive
      // it.
      unspecified.makeUnspecified();
    }
    
    
    Attr_id() {
    }
    
    
    Attr_id(@Opt String value) throws TdomAttributeSyntaxException {
      super(value);
    }
    
    
    @Override
    public void host(Visitor visitor) {
      visitor.visit(this);
    }

    @Override
    public void identify(Matcher matcher) {
      matcher.action(this);
    }
    
    
    @Override
    public final NamespaceName getNamespaceName() {
      return namespaceName;
    }
    
    /**
     * Empty because the attribute is optional and there is nothing to enforce.
     */
    @Override
    public void checkRequired() {
    }
    
    
    @User
    public static Attr_id from(org.w3c.dom.Element elem) throws TdomAttributeSyntaxException {
      // find returns null when the attribute is missing: <score-part> yields unspecified, while
      // <score-part id="P1"> yields a new Attr_id("P1"), whose constructor may throw a syntax
      // exception.
      @Opt String value = find(elem,namespaceName);
      return (value != null) ? new Attr_id(value) : unspecified;
    }
    
    @User
    public static Attr_id from(Attributes attributes) throws TdomAttributeSyntaxException {
      @Opt String value = find(attributes,namespaceName);
      return (value != null) ? new Attr_id(value) : unspecified;
    }
    
    
    @Override
    public final boolean isOptional() { return true; }
    @Override
    public final boolean isFixed() { return false; }
    @Override
    public final String getDefaultValue() { return defaultValue; }
    
    
    public static TypedDTD.AttributeInfo getInterfaceInfo() {
      return new TypedDTD.AttributeInfo(namespaceName,Attr_id.class);
    }
    
  } /*-Attr_id-*/

  /**
   * Starts as the shared unspecified instance, so the field is non-null even when no attributes
   * are ever supplied.
   */
  @SuppressWarnings({"hiding","unused"})
  private Attr_id attr_id = Attr_id.unspecified;
  Element_part_name elem_1_part_name;
  
  
  public final static String TAG_NAME = "score-part";
  
  
  final static /*PACK*/String/*_TAG*/ namespaceURI = "";
  
  
  final static /*PACK*/String prefix = "";
  
  
  final static /*PACK*/String localName = "";
  
  
  public final static NamespaceName name = new NamespaceName(TAG_NAME);
  
  
  /**
   * Null until getParseClosure first runs and then reused; decodeClosure below follows the same
   * pattern.
   */
  private static TypedContent.ParsingConstructor<? extends Element_score_part,Element,Extension,TdomAttributeException> parseClosure;
  
  private static TypedContent.DecodingConstructor<? extends Element_score_part,Extension,TdomAttributeException> decodeClosure;

  
  /**
   * initAttrs runs before initAttrsSafe and before the child is stored; a syntax error gets this
   * element attached as context and is then rethrown.
   */
  public Element_score_part(Element_part_name elem_1_part_name) throws TdomAttributeSyntaxException {
    super(name);
    try {
      this.initAttrs();
    } catch (TdomAttributeSyntaxException exc) {
      exc.setContext(this);
      throw exc;
    }
    this.initAttrsSafe();
    set(elem_1_part_name);
  }
  
  /**
   * The DOM children are first mapped by the DTD, then the id is read from the DOM attributes and
   * the child is parsed from the mapping; the listener hears about this element only after its
   * child has been parsed.
   */
  private Element_score_part(org.w3c.dom.Element elem, Extension ext, TypedNode.ParseListener<Element> parseListener) throws TdomAttributeException, TdomContentException {
    super(elem);
    ContentMapping all = DTD.dtd.parseContent(elem);
    this.attr_id = Attr_id.from(elem);
    this.elem_1_part_name = Element_part_name.parse(all,ext,parseListener);
    if (parseListener != null) parseListener.element(this);
  }  
  /**
   * extractElement is applied to the mapping before the DOM constructor runs.
   */
  Element_score_part(ContentMapping mapping,
                                Extension ext,
                                TypedNode.ParseListener<Element> parseListener) throws TdomAttributeException,TdomContentException,TdomAttributeSyntaxException {
    this(extractElement(mapping),ext,parseListener);
  }
  
  
  /**
   * Calls neither initAttrs nor the attribute overload, so it declares no syntax exception;
   * safeAtts is not read.
   */
  public Element_score_part(
    TypedAttribute.SafeValues safeAtts,
    Element_part_name elem_1_part_name)
  {
    super(name);
    this.initAttrsSafe();
    set(elem_1_part_name);
  }
  
  
  /**
   * Shared core of the varargs constructors. For (partName) it succeeds; for (partName, partName)
   * it throws with the second element's name; for no arguments, semiparse throws the content-end
   * exception.
   */
  @SafeVarargs
  private Element_score_part(/*PREATTS*/
                        TypedAttribute.__PreAtts preAtts,
                        /*PREDEFS */final Element ...allArgs)
                        throws TdomContentException
  {
    super(name);

    // Wraps the arguments so semiparse can peek before consuming.
    LookaheadIterator<Element> it = new LookaheadIterator<Element>(allArgs);
    set(Element_part_name.semiparse(it));
    if (it.hasNext()) throw new TdomContentException(null,it.next().getName());
  }

  
  /**
   * Conversion to {@code Element}-sequence for content, {@code Attributes}
   * object for attributes.
   */
  @SemiparsingConstructor
  @SafeVarargs
  public Element_score_part(/*O*/Attributes attrs,
                       /*NPREDEFS*/ final Element ...allArgs)
                       throws TdomContentException, TdomAttributeSyntaxException
  {
    // Content is checked first and attributes are applied afterwards. Only initAttrs(attrs)
    // depends on attrs being non-null; the try block and initAttrsSafe after it run in every case.
    this(/*PREATTS*/TypedAttribute.__preAtts,/*PREDEFS*/allArgs);

    /*O*/
    if (attrs!=null) this.initAttrs(attrs);
        try {
          this.initAttrs();
        } catch (TdomAttributeSyntaxException exc) {
          exc.setContext(this);
          throw exc;
        }
        this.initAttrsSafe(); 
  }

 
  /**
   * Passes no attributes, so the id stays at unspecified.
   */
  @SafeVarargs
  public Element_score_part(/*PREDEFS*/final Element ...allArgs)
      throws TdomContentException, TdomAttributeSyntaxException
  {
    this(/*PREATTS*/TypedAttribute.__preAtts,/*PREDEFS*/allArgs);
  }


  
  /**
   * Every constructor except the DOM one stores the child through this method, so all of them go
   * through checkStrict.
   */
  public void set(Element_part_name elem_1_part_name) {
    this.elem_1_part_name = checkStrict("elem_1_part_name",elem_1_part_name);
  }
  
  
  /**
   * The attribute is written before the child, and the child is encoded with a false flag.
   */
  @Override
  public final void encode(EncodingOutputStream out, Extension ext) throws IOException {
    (new TypedElement.AttributeEncoder(out)).encode(this.attr_id,ext);
    this.elem_1_part_name.encode(false,out,ext);
  }
  
  
  /**
   * Builds the element through the public constructor from a single decoded part-name child.
   */
  static Element_score_part decode(DecodingInputStream in,
                            Extension ext) 
          throws TdomAttributeException,IOException,TdomContentException {
    return new Element_score_part(
        Element_part_name.decode(in,ext)
    ); 
  }
  
  
  /**
   * Lists the one child as this element's only substantial node.
   */
  @Override
  public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> nodes) {
    nodes.add(this.elem_1_part_name);
  }
 
  @Override
  public final int getTagIndex() {
    return TAG_INDEX;
  }
  
  

  
  /**
   * Swaps the shared unspecified instance for a fresh one belonging to this element, so changes
   * made through the returned object reach no other element.
   */
  @User
  public final Attr_id getAttr_id() {
    if (this.attr_id == Attr_id.unspecified) {
      this.attr_id = new Attr_id(); // make it specified
    }
    return this.attr_id;
  }
  
  
  /**
   * Unlike getAttr_id, this returns the field as it is, possibly the shared unspecified instance,
   * and never replaces it.
   */
  @User
  public final Attr_id readAttr_id() {
    return this.attr_id;
  }
  
  
  @Override
  @SuppressWarnings("unused")
  protected TypedAttribute[] __getAllAttrs() {
    return new TypedAttribute[]{attr_id};
  }
  
  @User
  public Element_part_name getElem_1_part_name() {
    return this.elem_1_part_name;
  }
  
  
  /**
   * Returns the previous child, so a caller can swap and restore.
   */
  @User
  public Element_part_name setElem_1_part_name(Element_part_name newElem_1_part_name) {
    Element_part_name oldElem_1_part_name = this.getElem_1_part_name();
    this.elem_1_part_name = checkStrict("newElem_1_part_name",newElem_1_part_name);
    return oldElem_1_part_name;
  }



  /*package*/ 
  static Element_score_part parse(org.w3c.dom.Element elem,
                           Extension ext,
                           TypedNode.ParseListener<Element> parseListener) throws TdomAttributeException,TdomContentException {
    return new Element_score_part(elem,ext,parseListener);
  }


  /*package*/ 
  static Element_score_part parse(ContentMapping mapping,
                           Extension ext,
                           TypedNode.ParseListener<Element> parseListener) throws TdomAttributeException,TdomContentException {
    return new Element_score_part(mapping,ext,parseListener);
  }


  
  /**
   * Going through getAttr_id means that even reading the id replaces the shared unspecified
   * instance in this element.
   */
  @Override
  @User
  public String getId() { 
    return this.getAttr_id().getValue(); // attr is IMPLIED
  }
  
  
  @Override
  @User
  public IdAttribute getIdAttribute() { return this.getAttr_id(); }


  /*package*/ static TypedContent.ParsingConstructor<
      ? extends Element_score_part,
      Element,
      Extension,
      TdomAttributeException> getParseClosure() {
    // Built on the first call and reused afterwards; both newInstance methods simply forward to
    // the matching static parse overload.
    if (parseClosure == null) 
      parseClosure = new TypedContent.ParsingConstructor<Element_score_part,
                                                         Element,
                                                         Extension,
                                                         TdomAttributeException>()
                                                         {
        @Override
        public Element_score_part newInstance(ContentMapping mapping,
                                                Extension ext,
                                                TypedNode.ParseListener<Element> parseListener)
            throws TdomAttributeException,TdomContentException
        {
          return Element_score_part.parse(mapping,ext,parseListener);
        }
  
  
        @Override
        public Element_score_part newInstance(SAXEventStream eventStream, 
                                Extension ext,
                                TypedNode.ParseListener<Element> parseListener
          ) throws TdomAttributeException,
                   TdomContentException,
                   TdomXmlException
        {
          return Element_score_part.parse(eventStream,ext,parseListener);
        }
      };
    return parseClosure;
  } 
  
  
  /*package*/ static TypedContent.DecodingConstructor<? extends Element_score_part,Extension,TdomAttributeException> getDecodeClosure() {
    if (decodeClosure == null)
      decodeClosure = new TypedContent.DecodingConstructor<Element_score_part,Extension,TdomAttributeException>(){
        @Override
        public Element_score_part newInstance(DecodingInputStream in,
                                              Extension ext)
            throws TdomAttributeException,IOException,TdomContentException
        {
          return Element_score_part.decode(in,ext);
        }
       };
    return decodeClosure;
  }

  
  /**
   * Replaces any existing id value with the one read from the SAX attributes, or with unspecified
   * when the attribute is missing.
   */
  @Override
  protected void initAttrs(Attributes attrs)  throws TdomAttributeSyntaxException {; this.attr_id = Attr_id.from(attrs);
  }

  
  /*package*/ 
  static Element_score_part[] parseStar(SAXEventStream eventStream,
      Extension ext,
      TypedNode.ParseListener<Element> parseListener
      ) throws TdomAttributeException, TdomContentException, TdomXmlException {
    // Zero or more: stops at the first event that is not a score-part start tag, so empty input
    // gives an empty array.
    ArrayList<Element_score_part> all = new ArrayList<Element_score_part>();
    while (lookahead(eventStream, ext, false)) 
      all.add(parse(eventStream,ext,parseListener));
    return all.toArray(new Element_score_part[all.size()]);
  }
  
  
  /*package*/ 
  static Element_score_part[] parsePlus(SAXEventStream eventStream,
      Extension ext,
      TypedNode.ParseListener<Element> parseListener
      ) throws TdomAttributeException, TdomContentException, TdomXmlException {
    // One or more: the first parse runs without a lookahead, so a missing score-part fails inside
    // parse when the start tag is matched.
    ArrayList<Element_score_part> all = new ArrayList<Element_score_part>();
    while (true) {
      all.add(parse(eventStream,ext,parseListener));
      if (!lookahead(eventStream, ext, false)) break;
    }
    return all.toArray(new Element_score_part[all.size()]);
  }
  
  
  @Opt
  /*package*/ 
  static Element_score_part parseOptional(SAXEventStream eventStream,
      Extension ext,
      TypedNode.ParseListener<Element> parseListener
      ) throws TdomAttributeException, TdomContentException, TdomXmlException {
    // Returns null instead of throwing when the next start tag is not score-part.
    if (lookahead(eventStream, ext,false)) return parse(eventStream,ext,parseListener);
    return null;
  }
  

  /*package*/ 
  static boolean lookahead(SAXEventStream eventStream, Extension ext, @SuppressWarnings("unused") boolean must) {
    // Only the next start tag's name is checked; ext and must are not used.
    if (eventStream.lookaheadStartElement(name)) return true;
    return false;
  }
  
  
  public static Element_score_part parse(SAXEventStream eventStream,
      Extension ext,
      final TypedNode.ParseListener<Element> parseListener
      ) throws TdomAttributeException, TdomContentException, TdomXmlException {
    // begin is taken before the start tag is consumed and end before the end tag, so together they
    // bracket the whole element for initAttrs.
    final Location begin = eventStream.getLocation();
    // attributes::
    final Attributes attrs = matchStartElement(eventStream,name);

    // Ethereal nodes found between the start tag and the child are collected here and later
    // attached as the result's preceding ethereals.
    List preEthereals = extractEthereals(eventStream);

    final Element_part_name elem_1_part_name;
    elem_1_part_name = Element_part_name.parse(eventStream,ext,parseListener);

    final Location end = eventStream.getLocation();
    matchEndElement(eventStream,name);
    // The anonymous subclass overrides initAttrs, so the constructor's own initAttrs call receives
    // the captured attributes and locations. Syntax errors therefore arise inside the constructor
    // and get this element as context.
    Element_score_part result 
   = new Element_score_part(elem_1_part_name
        ) {

      @Override
      protected void initAttrs() throws TdomAttributeSyntaxException {
        super.initAttrs(begin,end,attrs);
      }
      
    };

    if (!preEthereals.isEmpty()) 
        result.getPrecedingEthereals().addAll(preEthereals);
    
    // Ethereals that follow the end tag become the result's trailing ethereals.
    List postEthereals = extractEthereals(eventStream);
    if (!postEthereals.isEmpty()) 
      result.getEtherealContainer().getTrailingEthereals().addAll(postEthereals);
    
    // The listener is notified after both ethereal lists are attached and after the child has
    // already been reported by its own parse.
    if (parseListener != null) parseListener.element(result);
    return result;
  }
  
  
  /*package*/ 
  static Element_score_part[] semiparseStar(LookaheadIterator<? extends Element> it
  ) throws TdomContentException
  {
    ArrayList<Element_score_part> all = new ArrayList<Element_score_part>();
    // Same zero-or-more loop as parseStar, but over already-built elements matched by tag index.
    while (lookahead(it, false)) 
      all.add(semiparse(it));
    return all.toArray(new Element_score_part[all.size()]);
  }
  
  
  /*package*/ 
  static Element_score_part[] semiparsePlus(LookaheadIterator<? extends Element> it
  ) throws TdomContentException
  {
    ArrayList<Element_score_part> all = new ArrayList<Element_score_part>();
    while (true) {
      // The first element is taken without a lookahead, so an empty or mismatched iterator makes
      // semiparse throw.
      all.add(semiparse(it));
      if (!lookahead(it, false)) break;
    }
    return all.toArray(new Element_score_part[all.size()]);
  }
  
  
  @Opt
  /*package*/ 
  static Element_score_part semiparseOptional(LookaheadIterator<? extends Element> it
  ) throws TdomContentException
  {
    if (lookahead(it,false)) return semiparse(it);
    return null;
  }
  

  /*package*/ 
  static boolean lookahead(LookaheadIterator<? extends Element> it, @SuppressWarnings("unused") boolean must) {
    // hasNext is checked first so that lookahead(0) is never called on an exhausted iterator.
    if (it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX) return true;
    return false;
  }


  /*package*/ 
  static Element_score_part semiparse(LookaheadIterator<? extends Element> it
  ) throws TdomContentException
  {
    // An empty iterator gives the content-end exception; a wrong element gives a content exception
    // naming it, and in that case it is not consumed.
    if (!it.hasNext()) throw new TdomContentEndException(null);
    Element lookahead = it.lookahead(0);
    if (lookahead.getTagIndex() == TAG_INDEX) 
      return (Element_score_part)it.next();
    throw new TdomContentException(null,lookahead.getName());
  }

  
  @Override
  public void host(Visitor visitor) {
    // Double dispatch: the visitor's overload for this class is picked at compile time here.
    visitor.visit(this);
  }
  
  
  @Override 
  public void identify(BaseMatcher matcher) {
    matcher.action(this);
  }
  
  
  /** 'lazy' preatts */
  protected void initAttrs() throws TdomAttributeSyntaxException {}
  
  
  /**
   * Called by the constructors after initAttrs; empty here.
   */
  @SuppressWarnings("unused")
  protected void initAttrsSafe() {}
  
  
  /**
   * Nothing to check, because the only attribute is implied.
   */
  @SuppressWarnings("unused")
  public final Element_score_part checkRequiredAttrs() { 
    return this;
  }
  
  /**
   * Describes this element for the DTD by its name, its class and the id attribute's info.
   */
  @User
  public static TypedDTD.ElementInfo getInterfaceInfo() {
    return new TypedDTD.ElementInfo(name,Element_score_part.class,Attr_id.getInterfaceInfo());
  }

}
