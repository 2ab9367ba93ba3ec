/*
 * Models a "part" element that holds an id attribute and a sequence of measure child elements.
 * Instances are built from a DOM element, a content mapping, a SAX event stream, a binary decoding
 * stream, or by semiparsing a list of elements that already exist. Each of these routes ends in
 * checkRequiredAttrs, which rejects a part whose id is still unspecified. The protected hooks
 * initAttrs and initAttrsSafe run inside the public constructors, so subclasses, such as the
 * anonymous one in parse(SAXEventStream), can fill in attributes before that check. Visitors and
 * matchers reach the element and its attribute through host and identify.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.IdRefAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeMissingException;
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
public class Element_part
    extends Element
    implements Visitable<Visitor>, Matchable<BaseMatcher>
{

  /**
   * Semiparsing compares this index, not the tag name, to recognise part elements in an element
   * list.
   */
  public static final int TAG_INDEX = 85;

  /**
   * Holds the id attribute. isOptional returns false, and checkRequired throws when the value is
   * unspecified.
   */
  @User
  public static class Attr_id
      extends IdRefAttribute
      implements Visitable<Visitor>, Matchable<Matcher>
  {

    @User
    public static final NamespaceName namespaceName = new NamespaceName("id");
    static final String defaultValue = null;
    /**
     * A single shared sentinel marks an absent id. The from methods return it when no value is
     * found, and callers compare against it by reference.
     */
    public static final Attr_id unspecified = new Attr_id();


    static {
      unspecified.makeUnspecified();
    }


    Attr_id() {
      super();
    }


    Attr_id(String value)
        throws TdomAttributeSyntaxException
    {
      super(value);
    }


    @Override
    public void host(Visitor visitor)
    {
      visitor.visit(this);
    }


    @Override
    public void identify(Matcher matcher)
    {
      matcher.action(this);
    }


    @Override
    public final NamespaceName getNamespaceName()
    {
      return namespaceName;
    }


    @Override
    public void checkRequired()
        throws TdomAttributeMissingException
    {
      // The null context is filled in later by the element's own checkRequiredAttrs, which calls
      // setContext before rethrowing.
      if (!isSpecified())
        throw new TdomAttributeMissingException(null, this);
    }


    @User
    public static Attr_id from(org.w3c.dom.Element element)
        throws TdomAttributeSyntaxException
    {
      @Opt
      String value = find(element, namespaceName);
      // A missing attribute gives the shared unspecified sentinel, not a new object. A present but
      // malformed value makes the constructor throw TdomAttributeSyntaxException.
      return ((value != null) ? new Attr_id(value) : unspecified);
    }


    @User
    public static Attr_id from(Attributes attributes)
        throws TdomAttributeSyntaxException
    {
      @Opt
      String value = find(attributes, namespaceName);
      return ((value != null) ? new Attr_id(value) : unspecified);
    }


    @Override
    public final boolean isOptional()
    {
      return false;
    }


    @Override
    public final boolean isFixed()
    {
      return false;
    }


    @Override
    public final String getDefaultValue()
    {
      return defaultValue;
    }


    public static TypedDTD.AttributeInfo getInterfaceInfo()
    {
      return new TypedDTD.AttributeInfo(namespaceName, Attr_id.class);
    }

  }


  /**
   * Starts as the shared sentinel, so a part with no assigned id fails checkRequiredAttrs.
   */
  private Attr_id attr_id = Attr_id.unspecified;
  Element_measure[] elems_1_measure;
  public static final String TAG_NAME = "part";
  static final String namespaceURI = "";
  static final String prefix = "";
  static final String localName = "";
  public static final NamespaceName name = new NamespaceName(TAG_NAME);
  private static final Element_measure[] ZERO_CONSTRUCTOR_ARG =
      new Element_measure[0];
  /**
   * Created lazily by getParseClosure and then reused. The same applies to decodeClosure below.
   */
  private static TypedContent.ParsingConstructor<? extends Element_part, Element, Extension, TdomAttributeException> parseClosure

  ;
  private static TypedContent.DecodingConstructor<? extends Element_part, Extension, TdomAttributeException> decodeClosure;


  /**
   * With the default empty hooks, attr_id stays the unspecified sentinel, and the final
   * checkRequiredAttrs throws. The id must be assigned by an initAttrs override for this
   * constructor to succeed.
   */
  public Element_part(Element_measure... elems_1_measure_1)
      throws TdomAttributeMissingException,
             TdomAttributeSyntaxException
  {
    super(name);
    try {
      initAttrs();
    }
    catch (TdomAttributeSyntaxException cause) {
      // Attaches this partly built element to the syntax error so the report can say which element
      // it came from.
      cause.setContext(this);
      throw cause;
    }
    initAttrsSafe();
    set(elems_1_measure_1);
    checkRequiredAttrs();
  }


  private Element_part(org.w3c.dom.Element it, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException
  {
    // Reads the DOM content, the id and one or more measures, in that order. The listener is told
    // about this element only after its attributes and children are in place.
    super(it);
    ContentMapping mapping = DTD.dtd.parseContent(it);
    attr_id = Attr_id.from(it);
    elems_1_measure =
        TypedElement.parsePlus(Element_measure.getParseClosure(), mapping, x,
            listener, Element_measure.class);
    checkRequiredAttrs();
    if (listener != null) listener.element(this);
  }


  Element_part(ContentMapping mapping, Extension x, TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomAttributeMissingException,
             TdomContentException,
             TdomAttributeSyntaxException
  {
    // Pulls the DOM element out of the mapping and delegates to the DOM constructor.
    this(extractElement(mapping), x, listener);
  }


  /**
   * Skips the initAttrs hook, so the syntax exception cannot occur here. Only initAttrsSafe can
   * supply the id before the required check.
   */
  public Element_part(TypedAttribute.SafeValues safe, Element_measure... elems_1_measure_1)
      throws TdomAttributeMissingException
  {
    super(name);
    initAttrsSafe();
    set(elems_1_measure_1);
    checkRequiredAttrs();
  }


  public Element_part()
      throws TdomAttributeMissingException,
             TdomAttributeSyntaxException
  {
    // Passes an empty measure array to the varargs constructor. That constructor still applies its
    // checks to the empty array.
    this(ZERO_CONSTRUCTOR_ARG);
  }


  public Element_part(TypedAttribute.SafeValues safe)
      throws TdomAttributeMissingException
  {
    this(safe, ZERO_CONSTRUCTOR_ARG);
  }


  @SafeVarargs
  private Element_part(TypedAttribute.__PreAtts marker, Element... semi)
      throws TdomContentException
  {
    super(name);
    // Consumes the leading measure elements from semi. If anything remains afterwards, for example
    // a trailing element with another tag, it is reported by name as unexpected content.
    LookaheadIterator<? extends Element> iter = new LookaheadIterator(semi);
    set(Element_measure.semiparsePlus(iter));

    if (iter.hasNext()) {
      throw new TdomContentException(null, iter.next().getName());
    }
  }


  @SemiparsingConstructor
  @SafeVarargs
  public Element_part(
      @Opt
      org.xml.sax.Attributes attributes, Element... semi)
      throws TdomAttributeMissingException,
             TdomContentException,
             TdomAttributeSyntaxException
  {
    // Builds the content first, then applies the given SAX attributes if there are any. The hooks
    // run next, and the required check comes last. With a null attributes argument and default
    // hooks, the id is never set and the check throws.
    this(TypedAttribute.__preAtts, semi);
    if (attributes != null) {
      initAttrs(attributes);
    }
    try {
      initAttrs();
    }
    catch (TdomAttributeSyntaxException cause) {
      cause.setContext(this);
      throw cause;
    }
    initAttrsSafe();
    checkRequiredAttrs();
  }


  @SafeVarargs
  public Element_part(Element... semi)
      throws TdomAttributeMissingException,
             TdomContentException,
             TdomAttributeSyntaxException
  {
    // The cast selects the semiparsing constructor over this one, which avoids recursive
    // self-dispatch.
    this((org.xml.sax.Attributes) null, semi);
  }


  public void set(Element_measure... elems_1_measure_1)
  {
    // Cloning means that later writes to the caller's array do not change this element. The clone
    // is shallow, so the measure objects themselves are shared.
    this.elems_1_measure =
        checkPlus("elems_1_measure", elems_1_measure_1.clone());
  }


  @Override
  public final void encode(EncodingOutputStream out, Extension x)
      throws java.io.IOException
  {
    // Writes the id attribute first, then the measure sequence.
    new TypedElement.AttributeEncoder(out).encode(attr_id, x);
    encodePlus(false, elems_1_measure, out, x);
  }


  static Element_part decode(DecodingInputStream in, Extension x)
      throws TdomAttributeException,
             java.io.IOException,
             TdomContentException
  {
    // Rebuilds only the measure sequence from the stream and passes it to the varargs constructor,
    // which runs the same hooks and required check as direct construction.
    return new Element_part(decodePlus(Element_measure.getDecodeClosure(), in, x,
        Element_measure.class));
  }


  @Override
  public void __dumpElementSnapshot(java.util.List<TypedSubstantial<Extension>> snapshot)
  {
    // Adds only the child measures, in document order. The id attribute is not part of the
    // snapshot.
    for (Element_measure elem_1 : this.elems_1_measure) {
      snapshot.add(elem_1);
    }
  }


  @Override
  public final int getTagIndex()
  {
    return TAG_INDEX;
  }


  @User
  public final Attr_id getAttr_id()
  {
    // Swaps the shared sentinel for a fresh instance owned by this element, so a caller holding
    // the result never holds the sentinel itself. readAttr_id, by contrast, returns the field as
    // it is.
    if (attr_id == Attr_id.unspecified) {
      attr_id = new Attr_id();
    }
    return attr_id;
  }


  @User
  public final Attr_id readAttr_id()
  {
    return this.attr_id;
  }


  @Override
  protected TypedAttribute[] __getAllAttrs()
  {
    return new TypedAttribute[] { attr_id };
  }


  @User
  public Element_measure[] getElems_1_measure()
  {
    // Returns the internal array itself, so writes into it change this element without going
    // through checkPlus or checkStrict.
    return elems_1_measure;
  }


  @User
  public Element_measure getElem_1_measure(int i)
  {
    return elems_1_measure[i];
  }


  public int countElems_1_measure()
  {
    return elems_1_measure.length;
  }


  @User
  public void visitElems_1_measure(Visitor visitor)
  {
    for (int i = 0; i < elems_1_measure.length; i++) {
      visitor.visit(elems_1_measure[i]);
    }
  }


  @User
  public Element_measure setElem_1_measure(int i, Element_measure newElem_1_measure)
  {
    // Reading the old value first makes a bad index fail before anything is written. For example,
    // with three measures and i = 3, the array access throws and the content stays unchanged.
    Element_measure $ = getElem_1_measure(i);
    this.elems_1_measure[i] = checkStrict("newElem_1_measure", newElem_1_measure);
    return $;
  }


  @User
  public Element_measure[] setElems_1_measure(Element_measure... newElems_1_measure)
  {
    // Returns the array that was held before the call. The new contents are cloned and checked
    // just as in set.
    Element_measure[] $ = elems_1_measure;
    this.elems_1_measure =
        checkPlus("newElems_1_measure", newElems_1_measure.clone());
    return $;
  }


  static Element_part parse(org.w3c.dom.Element it, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException
  {
    return new Element_part(it, x, listener);
  }


  static Element_part parse(ContentMapping mapping, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException
  {
    return new Element_part(mapping, x, listener);
  }


  /**
   * All callers share one instance, whose two methods forward to the static parse overloads for
   * content mappings and SAX streams.
   */
  static TypedContent.ParsingConstructor<? extends Element_part, Element, Extension, TdomAttributeException> getParseClosure()
  {
    if (parseClosure == null) {
      parseClosure = new TypedContent.ParsingConstructor<Element_part, Element, Extension, TdomAttributeException>() {
          @Override
          public Element_part newInstance(ContentMapping mapping, Extension x,
              TypedNode.ParseListener<Element> listener)
              throws TdomAttributeException,
                     TdomContentException
          {
            return Element_part.parse(mapping, x, listener);
          }


          @Override
          public Element_part newInstance(SAXEventStream stream, Extension x,
              TypedNode.ParseListener<Element> listener)
              throws TdomAttributeException,
                     TdomContentException,
                     TdomXmlException
          {
            return Element_part.parse(stream, x, listener);
          }

        };
    }
    return parseClosure;
  }


  static TypedContent.DecodingConstructor<? extends Element_part, Extension, TdomAttributeException> getDecodeClosure()
  {
    if (decodeClosure == null) {
      decodeClosure = new TypedContent.DecodingConstructor<Element_part, Extension, TdomAttributeException>() {
          @Override
          public Element_part newInstance(DecodingInputStream in, Extension x)
              throws TdomAttributeException,
                     java.io.IOException,
                     TdomContentException
          {
            return Element_part.decode(in, x);
          }

        };
    }
    return decodeClosure;
  }


  @Override
  protected void initAttrs(org.xml.sax.Attributes attributes)
      throws TdomAttributeSyntaxException
  {
    // Called by the semiparsing constructor only when its attributes argument is non-null. A
    // missing id gives the unspecified sentinel.
    this.attr_id = Attr_id.from(attributes);
  }


  static Element_part[] parseStar(SAXEventStream stream, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException,
             TdomXmlException
  {
    ArrayList<Element_part> vec = new ArrayList<Element_part>();
    // Collects zero or more parts. For example, two part start tags followed by a different
    // element give an array of length 2, and that element is left unconsumed.
    while (lookahead(stream, x, false)) {
      vec.add(parse(stream, x, listener));
    }
    return vec.toArray(new Element_part[vec.size()]);
  }


  static Element_part[] parsePlus(SAXEventStream stream, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException,
             TdomXmlException
  {
    ArrayList<Element_part> vec = new ArrayList<Element_part>();
    // The first parse is made without a lookahead, so an absent part is reported by that call
    // instead of yielding an empty array.
    do {
      vec.add(parse(stream, x, listener));
    }
    while (lookahead(stream, x, false));
    return vec.toArray(new Element_part[vec.size()]);
  }


  static Element_part parseOptional(SAXEventStream stream, Extension x,
      TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException,
             TdomXmlException
  {
    // Returns null when the next start tag is not a part.
    return (lookahead(stream, x, false)) ? parse(stream, x, listener) : null;
  }


  static boolean lookahead(SAXEventStream stream, Extension x, boolean unconsumed)
  {
    // Only the element name decides the result. x and unconsumed are not used.
    return (stream.lookaheadStartElement(name));
  }


  public static Element_part parse(SAXEventStream stream, Extension x, TypedNode.ParseListener<Element> listener)
      throws TdomAttributeException,
             TdomContentException,
             TdomXmlException
  {
    // The start location is captured before the start tag is consumed, and the end location before
    // the end tag. The initAttrs override below uses both for attribute errors.
    final Location begin = stream.getLocation();
    final Attributes attrs = matchStartElement(stream, name);
    // Ethereal nodes between the start tag and the first measure are kept and attached to the new
    // element as preceding ethereals.
    final List preceding = extractEthereals(stream);

    Element_measure[] elems_1_measure_1 =
        Element_measure.parsePlus(stream, x, listener);

    final Location end = stream.getLocation();
    matchEndElement(stream, name);

    // The anonymous subclass overrides initAttrs so that, inside the constructor, the source
    // attributes and their locations are applied before the required check.
    Element_part $ = new Element_part(elems_1_measure_1) {
        @Override
        protected void initAttrs()
            throws TdomAttributeSyntaxException
        {
          initAttrs(begin, end, attrs);
        }

      };

    try {
      $.checkRequiredAttrs();
    }
    catch (TdomAttributeMissingException cause) {
      // Adds the start location, so a missing id is reported at the element's position in the
      // source.
      cause.setContextAndLocation($, begin);
      throw cause;
    }
    if (!preceding.isEmpty()) {
      $.getPrecedingEthereals().addAll(preceding);
    }

    // Ethereals after the end tag are taken from the stream here and stored as this element's
    // trailing ethereals.
    final List trailing = extractEthereals(stream);

    if (!trailing.isEmpty()) {
      $.getEtherealContainer().getTrailingEthereals().addAll(trailing);
    }

    if (listener != null) {
      listener.element($);
    }
    return $;
  }


  static Element_part[] semiparseStar(LookaheadIterator<? extends Element> iter)
      throws TdomContentException
  {
    ArrayList<Element_part> vec = new ArrayList<Element_part>();
    // Zero or more parts, stopping at the first element with a different tag index or at the end
    // of the list.
    while (lookahead(iter, false)) {
      vec.add(semiparse(iter));
    }
    return vec.toArray(new Element_part[vec.size()]);
  }


  static Element_part[] semiparsePlus(LookaheadIterator<? extends Element> iter)
      throws TdomContentException
  {
    ArrayList<Element_part> vec = new ArrayList<Element_part>();
    // At least one part is required. An empty iterator fails in semiparse with
    // TdomContentEndException.
    do {
      vec.add(semiparse(iter));
    }
    while (lookahead(iter, false));
    return vec.toArray(new Element_part[vec.size()]);
  }


  @Opt
  static Element_part semiparseOptional(LookaheadIterator<? extends Element> iter)
      throws TdomContentException
  {
    return (lookahead(iter, false)) ? semiparse(iter) : null;
  }


  static boolean lookahead(LookaheadIterator<? extends Element> iter, boolean unconsumed)
  {
    // Looks at the next element without consuming it. unconsumed is not used.
    return (iter.hasNext() && (iter.lookahead(0).getTagIndex() == TAG_INDEX));
  }


  static Element_part semiparse(LookaheadIterator<? extends Element> iter)
      throws TdomContentException
  {
    // An exhausted iterator and a wrong tag are reported with different exceptions: end of content
    // versus the name of the unexpected element.
    if (!iter.hasNext())
      throw new TdomContentEndException(null);
    Element lookahead = iter.lookahead(0);
    // The cast depends on TAG_INDEX matching only Element_part instances. The element is consumed
    // only when the tag index matches.
    if (lookahead.getTagIndex() == TAG_INDEX)
      return ((Element_part) iter.next());
    throw new TdomContentException(null, lookahead.getName());
  }


  @Override
  public void host(Visitor visitor)
  {
    visitor.visit(this);
  }


  @Override
  public void identify(BaseMatcher matcher)
  {
    matcher.action(this);
  }


  /**
   * Runs in the public building constructors before initAttrsSafe and checkRequiredAttrs. A syntax
   * error thrown here is given this element as context.
   */
  protected void initAttrs()
      throws TdomAttributeSyntaxException
  {
    // Users can define this method
  }


  /**
   * Runs after initAttrs in the building constructors, and is the only hook used by the SafeValues
   * constructors.
   */
  protected void initAttrsSafe()
  {
    // Users can define this method
  }


  /**
   * Returns this, so the call can be chained. A missing-id error has this element set as its
   * context before it is rethrown.
   */
  public final Element_part checkRequiredAttrs()
      throws TdomAttributeMissingException
  {
    try {
      this.attr_id.checkRequired();
    }
    catch (TdomAttributeMissingException cause) {
      cause.setContext(this);
      throw cause;
    }
    return this;
  }


  @User
  public static TypedDTD.ElementInfo getInterfaceInfo()
  {
    // Describes the element by its name and class, together with the interface info of its single
    // id attribute.
    return new TypedDTD.ElementInfo(name, Element_part.class, Attr_id.getInterfaceInfo());
  }

}
