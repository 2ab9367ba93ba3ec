/*
 * Models a note element as a typed tree node with four optional text attributes and a fixed child
 * order. The children are an optional chord followed by exactly one of pitch, unpitched or rest,
 * then a required duration and an optional pair of ties. After those come an optional type, any
 * number of dots, an optional accidental, time modification, stem and notehead, and any number of
 * beams and notations. Instances come from a DOM element through a ContentMapping, from a SAX
 * event stream with one-token lookahead, from an array of ready-made child elements (semiparsing),
 * or from a DecodingInputStream. Every one of these paths fills the children in that same order,
 * and encode writes them in it, so a change to the order has to be made in all of them together.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.CDataAttribute;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.ImpliedAttribute;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentEndException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.tdom.runtime.TdomXmlException;
import eu.lorbevio.tools.tdom.runtime.TypedAttribute;
import eu.lorbevio.tools.tdom.runtime.TypedChoice;
import eu.lorbevio.tools.tdom.runtime.TypedContent;
import eu.lorbevio.tools.tdom.runtime.TypedDTD;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedNode;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.TypedSubtree;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Accepts a Visitor and a BaseMatcher. The nested Attr_ classes carry its attributes and the Seq_
 * classes carry its grouped children. TAG_INDEX 53 is the value the semiparsing lookahead compares
 * a child's tag index against.
 */
@User
public class Element_note
extends Element_music_data
implements
  Visitable<Visitor>,
  Matchable<BaseMatcher>
{
/**
 * The element's tag index.
 */
public static final int TAG_INDEX = 53;
/**
 * Holds the optional attack attribute as character data. A single shared unspecified instance
 * stands for absence: from() returns it whenever the attribute is missing, and Element_note starts
 * its field with it, so identity with unspecified means the attribute was never given.
 */
@User
public static class Attr_attack
   extends CDataAttribute
   implements Visitable<Visitor>,
              Matchable<Matcher>,
              ImpliedAttribute
{
   /**
    * The name both from() overloads look up and getNamespaceName reports; it is the same for every
    * instance of the class.
    */
   @User
   public static final NamespaceName namespaceName = new NamespaceName("attack");
   /**
    * There is no default, so getDefaultValue reports null and an absent attribute is represented
    * by the unspecified instance rather than by a value.
    */
   static final String defaultValue = null;
   /**
    * The shared sentinel for absence. The static block below marks it unspecified during class
    * initialisation, before any from() call can hand it out.
    */
   public static final Attr_attack unspecified = new Attr_attack();
   static { unspecified.makeUnspecified(); }
   /**
    * Used for the sentinel and by Element_note.getAttr_attack, which replaces the sentinel with a
    * fresh, separate instance.
    */
   Attr_attack() { super(); }
   /**
    * Reached from both from() overloads only when the lookup found a value, so on those paths
    * value is non-null.
    */
   Attr_attack(@Opt String value) { super(safeValues, value); }

   /**
    * Double dispatch: the call selects the visitor's visit overload for Attr_attack by the static
    * type of this.
    */
   @Override public void host(Visitor v) { v.visit(this); }
   /**
    * Same double dispatch for matchers, selecting the Matcher action overload for this attribute
    * type.
    */
   @Override public void identify(Matcher m) { m.action(this); }

   @Override public final NamespaceName getNamespaceName() { return namespaceName; }

   /**
    * Routes every later value change through the same safeValues argument the value constructor
    * passes to the superclass.
    */
   @Override public void setValue(String newValue) { super.setValue(newValue, safeValues); }

   /**
    * Check whether the parameters are set correctly, and signal an error if not. This
    * may be the case if
    * <ul>
    * <li>a <em>#REQUIRED</em> attribute has <b>no value</b>s</li>
    * <li>a <em>#FIXED</em> attribute is <em>not equal</em> to the fixed
    * value</li> <li>an enumeration typed attribute is <em>not set to one
    * of its allowed values</em> <li>an ID typed attribute <em>has the
    * wrong type of values</em>
    * </ul>
    * If the attribute is optional, it will always pass the test.
    */
      @Override
      public void checkRequired() {

      }
   /**
    * Reads the attribute from a DOM element. A missing attribute yields the shared unspecified
    * instance instead of null, so callers of from() never receive null.
    */
   @User
   public static Attr_attack from(org.w3c.dom.Element asElement)
   {
      @Opt
      String value = find(asElement, namespaceName);
      return value != null ? new Attr_attack(value) : unspecified;
   }
   /**
    * Same lookup against SAX attributes, used by Element_note.initAttrs(Attributes). For example,
    * a note start tag without attack gives unspecified, while one with attack gives a new instance
    * holding that value.
    */
   @User
   public static Attr_attack from(Attributes atts)
   {
      @Opt
      String value = find(atts, namespaceName);
      return value != null ? new Attr_attack(value) : unspecified;
   }


  /**
   * Always true for this attribute, which is why checkRequired above has nothing to enforce.
   */
  @Override
  public final boolean isOptional() {  return true;  }
  @Override
  public final boolean isFixed() {  return false;  }
  @Override
  public final String getDefaultValue() {  return defaultValue;  }
  /**
   * Pairs the attribute name with this class; Element_note.getInterfaceInfo collects the four such
   * descriptions into the element's description.
   */
  public static TypedDTD.AttributeInfo getInterfaceInfo()
   {  return new TypedDTD.AttributeInfo(namespaceName, Attr_attack.class);  }
}
/**
 * The optional dynamics attribute, built exactly like Attr_attack: a shared unspecified sentinel
 * marks absence, and each given value gets a new instance.
 */
@User
public static class Attr_dynamics
   extends CDataAttribute
   implements Visitable<Visitor>,
              Matchable<Matcher>,
              ImpliedAttribute
{
   @User
   public static final NamespaceName namespaceName = new NamespaceName("dynamics");
   static final String defaultValue = null;
   /**
    * The makeUnspecified call on the next line runs during class initialisation, so even the first
    * from() call returns an already marked sentinel.
    */
   public static final Attr_dynamics unspecified = new Attr_dynamics();
   static { unspecified.makeUnspecified(); }
   Attr_dynamics() { super(); }
   Attr_dynamics(@Opt String value) { super(safeValues, value); }

   @Override public void host(Visitor v) { v.visit(this); }
   @Override public void identify(Matcher m) { m.action(this); }

   @Override public final NamespaceName getNamespaceName() { return namespaceName; }

   @Override public void setValue(String newValue) { super.setValue(newValue, safeValues); }

   /**
    * Check whether the parameters are set correctly, and signal an error if not. This
    * may be the case if
    * <ul>
    * <li>a <em>#REQUIRED</em> attribute has <b>no value</b>s</li>
    * <li>a <em>#FIXED</em> attribute is <em>not equal</em> to the fixed
    * value</li> <li>an enumeration typed attribute is <em>not set to one
    * of its allowed values</em> <li>an ID typed attribute <em>has the
    * wrong type of values</em>
    * </ul>
    * If the attribute is optional, it will always pass the test.
    */
      @Override
      public void checkRequired() {

      }
   /**
    * Called by the DOM constructor of Element_note. The shared unspecified instance comes back
    * when the element has no dynamics attribute.
    */
   @User
   public static Attr_dynamics from(org.w3c.dom.Element asElement)
   {
      @Opt
      String value = find(asElement, namespaceName);
      return value != null ? new Attr_dynamics(value) : unspecified;
   }
   /**
    * The SAX counterpart, used by Element_note.initAttrs(Attributes) with the start tag's
    * attributes.
    */
   @User
   public static Attr_dynamics from(Attributes atts)
   {
      @Opt
      String value = find(atts, namespaceName);
      return value != null ? new Attr_dynamics(value) : unspecified;
   }


  @Override
  public final boolean isOptional() {  return true;  }
  @Override
  public final boolean isFixed() {  return false;  }
  @Override
  public final String getDefaultValue() {  return defaultValue;  }
  public static TypedDTD.AttributeInfo getInterfaceInfo()
   {  return new TypedDTD.AttributeInfo(namespaceName, Attr_dynamics.class);  }
}
/**
 * The XML name of this attribute carries a hyphen, end-dynamics, while the Java name uses an
 * underscore; both from() lookups use the hyphenated namespaceName.
 */
@User
public static class Attr_end_dynamics
   extends CDataAttribute
   implements Visitable<Visitor>,
              Matchable<Matcher>,
              ImpliedAttribute
{
   @User
   public static final NamespaceName namespaceName = new NamespaceName("end-dynamics");
   static final String defaultValue = null;
   /**
    * Compared by identity in Element_note.getAttr_end_dynamics, so this must remain one shared
    * instance.
    */
   public static final Attr_end_dynamics unspecified = new Attr_end_dynamics();
   static { unspecified.makeUnspecified(); }
   Attr_end_dynamics() { super(); }
   Attr_end_dynamics(@Opt String value) { super(safeValues, value); }

   @Override public void host(Visitor v) { v.visit(this); }
   @Override public void identify(Matcher m) { m.action(this); }

   @Override public final NamespaceName getNamespaceName() { return namespaceName; }

   @Override public void setValue(String newValue) { super.setValue(newValue, safeValues); }

   /**
    * Check whether the parameters are set correctly, and signal an error if not. This
    * may be the case if
    * <ul>
    * <li>a <em>#REQUIRED</em> attribute has <b>no value</b>s</li>
    * <li>a <em>#FIXED</em> attribute is <em>not equal</em> to the fixed
    * value</li> <li>an enumeration typed attribute is <em>not set to one
    * of its allowed values</em> <li>an ID typed attribute <em>has the
    * wrong type of values</em>
    * </ul>
    * If the attribute is optional, it will always pass the test.
    */
      @Override
      public void checkRequired() {

      }
   /**
    * Yields unspecified when the DOM element lacks end-dynamics and a new instance otherwise, so
    * two notes with the same value hold two distinct objects.
    */
   @User
   public static Attr_end_dynamics from(org.w3c.dom.Element asElement)
   {
      @Opt
      String value = find(asElement, namespaceName);
      return value != null ? new Attr_end_dynamics(value) : unspecified;
   }
   @User
   public static Attr_end_dynamics from(Attributes atts)
   {
      @Opt
      String value = find(atts, namespaceName);
      return value != null ? new Attr_end_dynamics(value) : unspecified;
   }


  @Override
  public final boolean isOptional() {  return true;  }
  @Override
  public final boolean isFixed() {  return false;  }
  @Override
  public final String getDefaultValue() {  return defaultValue;  }
  public static TypedDTD.AttributeInfo getInterfaceInfo()
   {  return new TypedDTD.AttributeInfo(namespaceName, Attr_end_dynamics.class);  }
}
/**
 * The optional release attribute, following the same sentinel-and-from() scheme as the three
 * attributes above.
 */
@User
public static class Attr_release
   extends CDataAttribute
   implements Visitable<Visitor>,
              Matchable<Matcher>,
              ImpliedAttribute
{
   @User
   public static final NamespaceName namespaceName = new NamespaceName("release");
   static final String defaultValue = null;
   /**
    * Shared by every note that has no release attribute; getAttr_release swaps it out before
    * handing an instance to a caller.
    */
   public static final Attr_release unspecified = new Attr_release();
   static { unspecified.makeUnspecified(); }
   Attr_release() { super(); }
   Attr_release(@Opt String value) { super(safeValues, value); }

   @Override public void host(Visitor v) { v.visit(this); }
   @Override public void identify(Matcher m) { m.action(this); }

   @Override public final NamespaceName getNamespaceName() { return namespaceName; }

   @Override public void setValue(String newValue) { super.setValue(newValue, safeValues); }

   /**
    * Check whether the parameters are set correctly, and signal an error if not. This
    * may be the case if
    * <ul>
    * <li>a <em>#REQUIRED</em> attribute has <b>no value</b>s</li>
    * <li>a <em>#FIXED</em> attribute is <em>not equal</em> to the fixed
    * value</li> <li>an enumeration typed attribute is <em>not set to one
    * of its allowed values</em> <li>an ID typed attribute <em>has the
    * wrong type of values</em>
    * </ul>
    * If the attribute is optional, it will always pass the test.
    */
      @Override
      public void checkRequired() {

      }
   @User
   public static Attr_release from(org.w3c.dom.Element asElement)
   {
      @Opt
      String value = find(asElement, namespaceName);
      return value != null ? new Attr_release(value) : unspecified;
   }
   /**
    * Returns the sentinel for a SAX attribute set without release, and a fresh instance with the
    * found string otherwise.
    */
   @User
   public static Attr_release from(Attributes atts)
   {
      @Opt
      String value = find(atts, namespaceName);
      return value != null ? new Attr_release(value) : unspecified;
   }


  @Override
  public final boolean isOptional() {  return true;  }
  @Override
  public final boolean isFixed() {  return false;  }
  @Override
  public final String getDefaultValue() {  return defaultValue;  }
  public static TypedDTD.AttributeInfo getInterfaceInfo()
   {  return new TypedDTD.AttributeInfo(namespaceName, Attr_release.class);  }
}
/**
 * Groups the optional chord with the required choice among pitch, unpitched and rest, forming the
 * first content particle of a note. As a subtree it has no tag of its own: its children are
 * written, parsed and snapshotted inline among the note's other children.
 */
@User
public static class Seq_1
   extends TypedSubtree<Extension>
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   /**
    * Null when no chord precedes the pitch, unpitched or rest.
    */
   Element_chord elem_1_chord;
     // optional


   Seq_1_Choice_1 choice_1;


   /**
    * Public constructor for building a group by hand. The chord may be left null, and the choice
    * goes through checkStrict in set.
    */
   @User
   public Seq_1(Element_chord elem_1_chord, Seq_1_Choice_1 choice_1)
   { super(); set(elem_1_chord, choice_1); }


   /**
    * Builds the group from the DOM content mapping. Slot 0 holds the chord if there is one and
    * slot 1 holds the choice; the post-increment on i walks the slots in that order.
    */
   Seq_1
   (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      super();
      int i = 0;
      elem_1_chord =
        TypedElement.parseOptional
          (Element_chord.getParseClosure(), mapping.getElem(i++), ext,
          parselistener);
      choice_1 =
        Seq_1_Choice_1.parse(mapping.getElem(i++), ext, parselistener);
   }

   /**
    * Only the choice passes through checkStrict. The chord is stored as given, so null records a
    * missing chord.
    */
   public void set
      (Element_chord elem_1_chord, Seq_1_Choice_1 choice_1)
   { this.elem_1_chord = elem_1_chord; this.choice_1 = checkStrict("choice_1", choice_1); }
   /**
    * Writes the chord slot through encodeOptional and then the choice, which is the same order
    * decode reads them back in.
    */
   @Override
   public final void encode(EncodingOutputStream eos, Extension ext)
   throws IOException
   {
      encodeOptional(false, elem_1_chord, eos, ext);
      choice_1.encode(false, eos, ext);
   }

   /**
    * Reads the optional chord first and then the choice. Java evaluates constructor arguments left
    * to right, which keeps the read order equal to encode's write order.
    */
   static Seq_1 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      return new Seq_1
        (TypedElement.decodeOptional(Element_chord.getDecodeClosure(), in, ext),
         Seq_1_Choice_1.decode(in, ext));
   }
   /**
    * Appends the chord only when it is present, then lets the choice add its one child. A chord
    * with a pitch therefore contributes two entries, and a pitch without a chord contributes one.
    */
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot)
   {
      if (elem_1_chord != null) snapshot.add(elem_1_chord);
      choice_1.__dumpElementSnapshot(snapshot);
   }

   static Seq_1 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {  return new Seq_1(mapping, ext, parselistener);  }
   @User
   public boolean hasElem_1_chord() { return elem_1_chord != null; }
   @User
   public @Opt Element_chord getElem_1_chord() { return elem_1_chord; }
   /**
    * Returns the previous chord, which may be null. Unlike set, this path runs the new value
    * through checkStrict.
    */
   @User
   public Element_chord setElem_1_chord(@Opt Element_chord newElem_1_chord)
   {
      Element_chord temp_oldElem_1_chord = getElem_1_chord();
      elem_1_chord = checkStrict("newElem_1_chord", newElem_1_chord);
      return temp_oldElem_1_chord;
   }
   @User
   public Seq_1_Choice_1 getChoice_1()
   { return choice_1; }

   @User
   public Seq_1_Choice_1 setChoice_1(Seq_1_Choice_1 newChoice_1)
   {
      Seq_1_Choice_1 temp_oldChoice_1 = getChoice_1();
      choice_1 = checkStrict("newChoice_1", newChoice_1);
      return temp_oldChoice_1;
   }

   /**
    * Created on the first call to getParseClosure and reused for every later call.
    */
   private static ParsingConstructor<? extends Seq_1,Element,Extension,TdomAttributeException>
   parseClosure;
   /**
    * Returns one ParsingConstructor whose two newInstance methods route a ContentMapping to the
    * DOM path and a SAXEventStream to the streaming parse.
    */
   static ParsingConstructor
         <? extends Seq_1, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_1, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_1 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_1.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_1 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_1.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_1, Extension, TdomAttributeException> decodeClosure;
   /**
    * The same lazily created single instance, used for binary decoding and delegating to decode.
    */
   static DecodingConstructor<? extends Seq_1, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_1,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_1 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_1.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }
   /**
    * Collects groups while lookahead sees one of their first tokens, and returns an empty array
    * when the next token starts none.
    */
   static Seq_1[] parseStar(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_1> parsing_bucket = new ArrayList<Seq_1>();
      while (lookahead(parsing_stream, ext, false))
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      return parsing_bucket.toArray(new Seq_1[parsing_bucket.size()]);
   }
   /**
    * Parses one group unconditionally before looking ahead, so at least one group is required; if
    * none is there, parse raises the error.
    */
   static Seq_1[] parsePlus(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_1> parsing_bucket = new ArrayList<Seq_1>();
      do {
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      } while (lookahead(parsing_stream, ext, false));
      return parsing_bucket.toArray(new Seq_1[parsing_bucket.size()]);
   }
   /**
    * Returns null instead of throwing when the next token cannot start a group.
    */
   static @Opt Seq_1 parseOptional(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      if (lookahead(parsing_stream, ext, false))
         return parse(parsing_stream, ext, parselistener);
      return null;
   }

   /**
    * Returns true when the next stream token can start the group: rest, unpitched, chord or pitch,
    * since the chord is optional and the choice may begin the group. With strict__ set it also
    * accepts duration, the element that follows this group inside a note. Every call in this class
    * passes false.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_rest.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_unpitched.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_chord.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_pitch.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   /**
    * Streaming parse: the chord is taken only if one is present, then the choice must match or
    * Seq_1_Choice_1.parse throws.
    */
   public static Seq_1 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final Element_chord c1 = Element_chord.parseOptional
        (parsing_stream, ext, parseListener);
      final Seq_1_Choice_1 c2 = Seq_1_Choice_1.parse(parsing_stream, ext, parseListener);
      return new Seq_1(c1, c2);
   }

   /**
    * Semiparsing variants over already built child elements, with the same star, plus and optional
    * rules as the stream versions above.
    */
   static Seq_1[] semiparseStar(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_1> parsing_bucket = new ArrayList<Seq_1>();
      while (lookahead(parsing_iter, false))
         parsing_bucket.add(semiparse(parsing_iter));
      return parsing_bucket.toArray(new Seq_1[parsing_bucket.size()]);
   }

   static Seq_1[] semiparsePlus(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_1> parsing_bucket = new ArrayList<Seq_1>();
      do {
         parsing_bucket.add(semiparse(parsing_iter));
      } while (lookahead(parsing_iter, false));
      return parsing_bucket.toArray(new Seq_1[parsing_bucket.size()]);
   }

   static @Opt Seq_1 semiparseOptional(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      if (lookahead(parsing_iter, false))
         return semiparse(parsing_iter);
      return null;
   }

   /**
    * Iterator counterpart of the stream lookahead, checking the same element kinds in the same
    * order.
    */
   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_iter, false))
         return true;
      if (Element_rest.lookahead(parsing_iter, false))
         return true;
      if (Element_unpitched.lookahead(parsing_iter, false))
         return true;
      if (Element_chord.lookahead(parsing_iter, false))
         return true;
      if (Element_pitch.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   /**
    * Consumes an optional chord and then exactly one of rest, unpitched or pitch. For children
    * [chord, pitch, duration] it takes the first two and leaves duration for
    * Element_duration.semiparse.
    */
   static Seq_1 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
     Element_chord child_optional_c1 =
        Element_chord.semiparseOptional(parsing_iter);
      Seq_1_Choice_1 child_c2 =
        Seq_1_Choice_1.semiparse(parsing_iter);
      return new Seq_1( child_optional_c1, child_c2);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
/**
 * Abstract base for the three alternatives of the choice. altIndex 0, 1 and 2 select pitch,
 * unpitched and rest, and each subclass fixes its value through ALT_INDEX. That index is what the
 * binary encoding writes ahead of the chosen child.
 */
@User
public static abstract class Seq_1_Choice_1
   extends TypedChoice<Extension>
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   /**
    * set() is an empty hook here; each subclass adds its own set that takes the child.
    */
   public Seq_1_Choice_1(int altIdx) { super(altIdx); set(); }
   public void set() {  }

   /**
    * Reads the alternative index as an int in the range 0 to 2, matching the writeInt(ALT_INDEX,
    * 0, 2) call of each subclass, then decodes that alternative's child. For example, a stored 2
    * leads to Seq_1_Choice_1_Alt_3 and a rest element.
    */
   static Seq_1_Choice_1 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      switch(in.readInt(0, 2))
      {
         case 0:
         return Seq_1_Choice_1_Alt_1.decode(in, ext);
         case 1:
         return Seq_1_Choice_1_Alt_2.decode(in, ext);
         case 2:
         return Seq_1_Choice_1_Alt_3.decode(in, ext);
         default: return null;
      }
   }
   /**
    * Empty in the base class; each alternative overrides it to add its single child.
    */
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot) {  }

   /**
    * Dispatches on the index the mapping recorded for the chosen branch, and hands that branch's
    * own mapping, getAlt(), to the matching constructor.
    */
   static Seq_1_Choice_1 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      switch (mapping.getIndex())
      {
         case 0:
         return new Seq_1_Choice_1_Alt_1
           (mapping.getAlt(), ext, parselistener);
         case 1:
         return new Seq_1_Choice_1_Alt_2
           (mapping.getAlt(), ext, parselistener);
         case 2:
         return new Seq_1_Choice_1_Alt_3
           (mapping.getAlt(), ext, parselistener);
         default: return null;
      }
   }
   /**
    * Tests altIndex directly, so it agrees with the subclass only while the ALT_INDEX values stay
    * 0, 1 and 2.
    */
   @User
   public final boolean isAlt_1() { return altIndex == 0; }


   /**
    * Returns this cast to the pitch alternative when altIndex is 0, and null for the other two
    * alternatives.
    */
   @User
   public final @Opt Seq_1_Choice_1_Alt_1 toAlt_1()
   {  return altIndex == 0 ? (Seq_1_Choice_1_Alt_1) this : null;  }

   @User
   public final boolean isAlt_2() { return altIndex == 1; }


   @User
   public final @Opt Seq_1_Choice_1_Alt_2 toAlt_2()
   {  return altIndex == 1 ? (Seq_1_Choice_1_Alt_2) this : null;  }

   @User
   public final boolean isAlt_3() { return altIndex == 2; }


   @User
   public final @Opt Seq_1_Choice_1_Alt_3 toAlt_3()
   {  return altIndex == 2 ? (Seq_1_Choice_1_Alt_3) this : null;  }

   /**
    * Factory overloads chosen by argument type: pitch gives index 0, unpitched gives 1 and rest
    * gives 2.
    */
   @User
   public static Seq_1_Choice_1 alt(Element_pitch c1)
   {  return new Seq_1_Choice_1_Alt_1(c1);  }
   @User
   public static Seq_1_Choice_1 alt(Element_unpitched c1)
   {  return new Seq_1_Choice_1_Alt_2(c1);  }
   @User
   public static Seq_1_Choice_1 alt(Element_rest c1)
   {  return new Seq_1_Choice_1_Alt_3(c1);  }

   private static ParsingConstructor<? extends Seq_1_Choice_1,Element,Extension,TdomAttributeException>
   parseClosure;
   /**
    * Lazily built single ParsingConstructor for the choice, following the same scheme as
    * Seq_1.getParseClosure.
    */
   static ParsingConstructor
         <? extends Seq_1_Choice_1, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_1_Choice_1, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_1_Choice_1.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_1_Choice_1 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_1_Choice_1.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_1_Choice_1, Extension, TdomAttributeException> decodeClosure;
   static DecodingConstructor<? extends Seq_1_Choice_1, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_1_Choice_1,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_1_Choice_1.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }
   /**
    * Star, plus and optional helpers for the choice, with the same loop rules as those of Seq_1.
    */
   static Seq_1_Choice_1[] parseStar(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_1_Choice_1> parsing_bucket = new ArrayList<Seq_1_Choice_1>();
      while (lookahead(parsing_stream, ext, false))
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      return parsing_bucket.toArray(new Seq_1_Choice_1[parsing_bucket.size()]);
   }
   static Seq_1_Choice_1[] parsePlus(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_1_Choice_1> parsing_bucket = new ArrayList<Seq_1_Choice_1>();
      do {
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      } while (lookahead(parsing_stream, ext, false));
      return parsing_bucket.toArray(new Seq_1_Choice_1[parsing_bucket.size()]);
   }
   /**
    * Returns null when none of rest, unpitched or pitch comes next.
    */
   static Seq_1_Choice_1 parseOptional(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      if (lookahead(parsing_stream, ext, false))
         return parse(parsing_stream, ext, parselistener);
      return null;
   }

   /**
    * The first tokens of the choice are rest, unpitched and pitch. Unlike in Seq_1, the chord is
    * not among them, because the chord belongs to the enclosing group.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_rest.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_unpitched.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_pitch.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   /**
    * Tries rest, then unpitched, then pitch. If none matches, TdomContentException reports the
    * name at the current stream position.
    */
   public static Seq_1_Choice_1 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      if (Seq_1_Choice_1_Alt_3.lookahead(parsing_stream, ext, false))
         return Seq_1_Choice_1_Alt_3.parse(parsing_stream, ext, parseListener);
      if (Seq_1_Choice_1_Alt_2.lookahead(parsing_stream, ext, false))
         return Seq_1_Choice_1_Alt_2.parse(parsing_stream, ext, parseListener);
      if (Seq_1_Choice_1_Alt_1.lookahead(parsing_stream, ext, false))
         return Seq_1_Choice_1_Alt_1.parse(parsing_stream, ext, parseListener);
      throw new TdomContentException(null, parsing_stream.getNamespaceName());
   }

   static Seq_1_Choice_1[] semiparseStar(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_1_Choice_1> parsing_bucket = new ArrayList<Seq_1_Choice_1>();
      while (lookahead(parsing_iter, false))
         parsing_bucket.add(semiparse(parsing_iter));
      return parsing_bucket.toArray(new Seq_1_Choice_1[parsing_bucket.size()]);
   }

   static Seq_1_Choice_1[] semiparsePlus(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_1_Choice_1> parsing_bucket = new ArrayList<Seq_1_Choice_1>();
      do {
         parsing_bucket.add(semiparse(parsing_iter));
      } while (lookahead(parsing_iter, false));
      return parsing_bucket.toArray(new Seq_1_Choice_1[parsing_bucket.size()]);
   }

   static @Opt Seq_1_Choice_1 semiparseOptional(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      if (lookahead(parsing_iter, false))
         return semiparse(parsing_iter);
      return null;
   }

   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_iter, false))
         return true;
      if (Element_rest.lookahead(parsing_iter, false))
         return true;
      if (Element_unpitched.lookahead(parsing_iter, false))
         return true;
      if (Element_pitch.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   /**
    * Uses the same order as the stream parse but distinguishes the cause of failure: a foreign
    * child is reported by name with TdomContentException, while running out of children raises
    * TdomContentEndException.
    */
   static Seq_1_Choice_1 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      if (Seq_1_Choice_1_Alt_3.lookahead(parsing_iter, false))
         return Seq_1_Choice_1_Alt_3.semiparse(parsing_iter);
      if (Seq_1_Choice_1_Alt_2.lookahead(parsing_iter, false))
         return Seq_1_Choice_1_Alt_2.semiparse(parsing_iter);
      if (Seq_1_Choice_1_Alt_1.lookahead(parsing_iter, false))
         return Seq_1_Choice_1_Alt_1.semiparse(parsing_iter);
      if (parsing_iter.hasNext())
         throw new TdomContentException(null, parsing_iter.lookahead(0).getName());
      throw new TdomContentEndException(null);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
/**
 * The pitch alternative, altIndex 0, holding one required pitch element.
 */
@User
public static class Seq_1_Choice_1_Alt_1
   extends Seq_1_Choice_1
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   public static final int ALT_INDEX = 0;
   Element_pitch elem_1_pitch;

   /**
    * Passes ALT_INDEX up before set runs, so altIndex is already 0 when checkStrict sees the
    * pitch.
    */
   public Seq_1_Choice_1_Alt_1(Element_pitch elem_1_pitch)
   { super(ALT_INDEX); set(elem_1_pitch); }

   /**
    * The mapping passed in already belongs to this alternative, so it goes directly to
    * Element_pitch.parse without a slot lookup.
    */
   Seq_1_Choice_1_Alt_1
   (ContentMapping altChoice_1, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      super(ALT_INDEX);
      int i = 0;
      elem_1_pitch =
        Element_pitch.parse(altChoice_1, ext, parselistener);
   }

   /**
    * Stores the pitch after checkStrict. The public constructor calls this method, so every
    * hand-built instance has passed the check.
    */
   @User
   public void set
      (Element_pitch elem_1_pitch)
   { this.elem_1_pitch = checkStrict("elem_1_pitch", elem_1_pitch); }
   /**
    * Writes index 0 within the range 0 to 2 and then the pitch; Seq_1_Choice_1.decode reads both
    * back in that order.
    */
   @Override
   public final void encode(EncodingOutputStream eos, Extension ext)
   throws IOException
   {
      eos.writeInt(ALT_INDEX, 0, 2);
      elem_1_pitch.encode(false, eos, ext);
   }

   /**
    * Called by Seq_1_Choice_1.decode after that method has consumed the index, so only the pitch
    * is read here.
    */
   static Seq_1_Choice_1_Alt_1 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      return new Seq_1_Choice_1_Alt_1
        (Element_pitch.decode(in, ext));
   }
   /**
    * Adds the pitch, so a snapshot of the enclosing Seq_1 includes it.
    */
   @Override
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot)
   {    snapshot.add(elem_1_pitch);  }
   @User
   public Element_pitch getElem_1_pitch()
   { return elem_1_pitch; }

   @User
   public Element_pitch setElem_1_pitch(Element_pitch newElem_1_pitch)
   {
      Element_pitch temp_oldElem_1_pitch = getElem_1_pitch();
      elem_1_pitch = checkStrict("newElem_1_pitch", newElem_1_pitch);
      return temp_oldElem_1_pitch;
   }

   /**
    * Routes through the base dispatch and casts the result. The cast holds only when the mapping's
    * index is 0; any other index makes it throw ClassCastException.
    */
   static Seq_1_Choice_1_Alt_1 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   { return (Seq_1_Choice_1_Alt_1)
              Seq_1_Choice_1.parse(mapping, ext, parselistener); }
   private static ParsingConstructor<? extends Seq_1_Choice_1_Alt_1,Element,Extension,TdomAttributeException>
   parseClosure;
   static ParsingConstructor
         <? extends Seq_1_Choice_1_Alt_1, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_1_Choice_1_Alt_1, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_1 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_1_Choice_1_Alt_1.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_1_Choice_1_Alt_1 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_1_Choice_1_Alt_1.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_1_Choice_1_Alt_1, Extension, TdomAttributeException> decodeClosure;
   static DecodingConstructor<? extends Seq_1_Choice_1_Alt_1, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_1_Choice_1_Alt_1,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_1 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_1_Choice_1_Alt_1.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }

   /**
    * Returns true for a pitch start. With strict__ set it also accepts duration, which follows the
    * whole group in a note.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_pitch.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   /**
    * Requires a pitch; Element_pitch.parse raises the error if the stream holds something else.
    */
   public static Seq_1_Choice_1_Alt_1 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final Element_pitch c1 = Element_pitch.parse(parsing_stream, ext, parseListener);
      return new Seq_1_Choice_1_Alt_1(c1);
   }
   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_iter, false))
         return true;
      if (Element_pitch.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   /**
    * Takes the next child as a pitch, leaving Element_pitch.semiparse to reject anything else.
    */
   static Seq_1_Choice_1_Alt_1 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      Element_pitch child_c1 =
        Element_pitch.semiparse(parsing_iter);
      return new Seq_1_Choice_1_Alt_1( child_c1);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
/**
 * The unpitched alternative, altIndex 1, holding one required unpitched element.
 */
@User
public static class Seq_1_Choice_1_Alt_2
   extends Seq_1_Choice_1
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   public static final int ALT_INDEX = 1;
   Element_unpitched elem_1_unpitched;

   public Seq_1_Choice_1_Alt_2(Element_unpitched elem_1_unpitched)
   { super(ALT_INDEX); set(elem_1_unpitched); }

   Seq_1_Choice_1_Alt_2
   (ContentMapping altChoice_1, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      super(ALT_INDEX);
      int i = 0;
      elem_1_unpitched =
        Element_unpitched.parse(altChoice_1, ext, parselistener);
   }

   @User
   public void set
      (Element_unpitched elem_1_unpitched)
   { this.elem_1_unpitched = checkStrict("elem_1_unpitched", elem_1_unpitched); }
   @Override
   public final void encode(EncodingOutputStream eos, Extension ext)
   throws IOException
   {
      // Writes index 1, so Seq_1_Choice_1.decode dispatches back to this class.
      eos.writeInt(ALT_INDEX, 0, 2);
      elem_1_unpitched.encode(false, eos, ext);
   }

   static Seq_1_Choice_1_Alt_2 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      return new Seq_1_Choice_1_Alt_2
        (Element_unpitched.decode(in, ext));
   }
   @Override
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot)
   {    snapshot.add(elem_1_unpitched);  }
   @User
   public Element_unpitched getElem_1_unpitched()
   { return elem_1_unpitched; }

   @User
   public Element_unpitched setElem_1_unpitched(Element_unpitched newElem_1_unpitched)
   {
      Element_unpitched temp_oldElem_1_unpitched = getElem_1_unpitched();
      elem_1_unpitched = checkStrict("newElem_1_unpitched", newElem_1_unpitched);
      return temp_oldElem_1_unpitched;
   }

   /**
    * The cast holds only when the mapping's index is 1, which makes the base dispatch build this
    * alternative.
    */
   static Seq_1_Choice_1_Alt_2 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   { return (Seq_1_Choice_1_Alt_2)
              Seq_1_Choice_1.parse(mapping, ext, parselistener); }
   private static ParsingConstructor<? extends Seq_1_Choice_1_Alt_2,Element,Extension,TdomAttributeException>
   parseClosure;
   static ParsingConstructor
         <? extends Seq_1_Choice_1_Alt_2, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_1_Choice_1_Alt_2, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_2 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_1_Choice_1_Alt_2.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_1_Choice_1_Alt_2 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_1_Choice_1_Alt_2.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_1_Choice_1_Alt_2, Extension, TdomAttributeException> decodeClosure;
   static DecodingConstructor<? extends Seq_1_Choice_1_Alt_2, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_1_Choice_1_Alt_2,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_2 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_1_Choice_1_Alt_2.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }

   /**
    * Returns true only for an unpitched start unless strict__ admits duration as well.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_unpitched.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   public static Seq_1_Choice_1_Alt_2 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final Element_unpitched c1 = Element_unpitched.parse(parsing_stream, ext, parseListener);
      return new Seq_1_Choice_1_Alt_2(c1);
   }
   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_iter, false))
         return true;
      if (Element_unpitched.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   static Seq_1_Choice_1_Alt_2 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      Element_unpitched child_c1 =
        Element_unpitched.semiparse(parsing_iter);
      return new Seq_1_Choice_1_Alt_2( child_c1);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
/**
 * The rest alternative, altIndex 2, which is the highest value the 0 to 2 index range allows.
 */
@User
public static class Seq_1_Choice_1_Alt_3
   extends Seq_1_Choice_1
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   public static final int ALT_INDEX = 2;
   Element_rest elem_1_rest;

   public Seq_1_Choice_1_Alt_3(Element_rest elem_1_rest)
   { super(ALT_INDEX); set(elem_1_rest); }

   Seq_1_Choice_1_Alt_3
   (ContentMapping altChoice_1, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      super(ALT_INDEX);
      int i = 0;
      elem_1_rest =
        Element_rest.parse(altChoice_1, ext, parselistener);
   }

   @User
   public void set
      (Element_rest elem_1_rest)
   { this.elem_1_rest = checkStrict("elem_1_rest", elem_1_rest); }
   @Override
   public final void encode(EncodingOutputStream eos, Extension ext)
   throws IOException
   {
      // Writes 2, the upper bound of the range passed to writeInt, ahead of the rest element.
      eos.writeInt(ALT_INDEX, 0, 2);
      elem_1_rest.encode(false, eos, ext);
   }

   static Seq_1_Choice_1_Alt_3 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      return new Seq_1_Choice_1_Alt_3
        (Element_rest.decode(in, ext));
   }
   @Override
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot)
   {    snapshot.add(elem_1_rest);  }
   @User
   public Element_rest getElem_1_rest()
   { return elem_1_rest; }

   @User
   public Element_rest setElem_1_rest(Element_rest newElem_1_rest)
   {
      Element_rest temp_oldElem_1_rest = getElem_1_rest();
      elem_1_rest = checkStrict("newElem_1_rest", newElem_1_rest);
      return temp_oldElem_1_rest;
   }

   /**
    * The cast holds only when the mapping's index is 2.
    */
   static Seq_1_Choice_1_Alt_3 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   { return (Seq_1_Choice_1_Alt_3)
              Seq_1_Choice_1.parse(mapping, ext, parselistener); }
   private static ParsingConstructor<? extends Seq_1_Choice_1_Alt_3,Element,Extension,TdomAttributeException>
   parseClosure;
   static ParsingConstructor
         <? extends Seq_1_Choice_1_Alt_3, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_1_Choice_1_Alt_3, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_3 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_1_Choice_1_Alt_3.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_1_Choice_1_Alt_3 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_1_Choice_1_Alt_3.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_1_Choice_1_Alt_3, Extension, TdomAttributeException> decodeClosure;
   static DecodingConstructor<? extends Seq_1_Choice_1_Alt_3, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_1_Choice_1_Alt_3,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_1_Choice_1_Alt_3 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_1_Choice_1_Alt_3.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }

   /**
    * Checked first by the choice's parse, before the unpitched and pitch tests.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_stream, ext, false))
         return true;
      if (Element_rest.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   public static Seq_1_Choice_1_Alt_3 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final Element_rest c1 = Element_rest.parse(parsing_stream, ext, parseListener);
      return new Seq_1_Choice_1_Alt_3(c1);
   }
   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && Element_duration.lookahead(parsing_iter, false))
         return true;
      if (Element_rest.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   /**
    * Takes the next child as a rest; Seq_1_Choice_1.semiparse has already confirmed one is there
    * through lookahead.
    */
   static Seq_1_Choice_1_Alt_3 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      Element_rest child_c1 =
        Element_rest.semiparse(parsing_iter);
      return new Seq_1_Choice_1_Alt_3( child_c1);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
/**
 * Groups a required tie with an optional second tie. The note holds at most one such group in
 * seq_2, so a note carries zero, one or two ties.
 */
@User
public static class Seq_2
   extends TypedSubtree<Extension>
   implements Visitable<Visitor>, Matchable<BaseMatcher>
{
   /**
    * Always present whenever the group exists.
    */
   Element_tie elem_1_tie;

   /**
    * Null when the group holds only one tie.
    */
   Element_tie elem_2_tie;
     // optional


   @User
   public Seq_2(Element_tie elem_1_tie, Element_tie elem_2_tie)
   { super(); set(elem_1_tie, elem_2_tie); }


   /**
    * Slot 0 of the group mapping holds the first tie and slot 1 the optional second.
    */
   Seq_2
   (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {
      super();
      int i = 0;
      elem_1_tie =
        Element_tie.parse(mapping.getElem(i++), ext, parselistener);
      elem_2_tie =
        TypedElement.parseOptional
          (Element_tie.getParseClosure(), mapping.getElem(i++), ext,
          parselistener);
   }

   /**
    * Only the first tie passes through checkStrict; the second is stored as given, with null
    * meaning there is none.
    */
   public void set
      (Element_tie elem_1_tie, Element_tie elem_2_tie)
   { this.elem_1_tie = checkStrict("elem_1_tie", elem_1_tie); this.elem_2_tie = elem_2_tie; }
   /**
    * Writes the first tie and then the optional second; decode reads them in the same order.
    */
   @Override
   public final void encode(EncodingOutputStream eos, Extension ext)
   throws IOException
   {
      elem_1_tie.encode(false, eos, ext);
      encodeOptional(false, elem_2_tie, eos, ext);
   }

   static Seq_2 decode(DecodingInputStream in, Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      return new Seq_2
        (Element_tie.decode(in, ext),
         TypedElement.decodeOptional(Element_tie.getDecodeClosure(), in, ext));
   }
   /**
    * Adds one or two ties, depending on whether the second is present.
    */
   public void __dumpElementSnapshot
      (List<TypedSubstantial<Extension>> snapshot)
   {
      snapshot.add(elem_1_tie);
      if (elem_2_tie != null) snapshot.add(elem_2_tie);
   }

   static Seq_2 parse
      (ContentMapping mapping, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException
   {  return new Seq_2(mapping, ext, parselistener);  }
   @User
   public Element_tie getElem_1_tie()
   { return elem_1_tie; }

   @User
   public Element_tie setElem_1_tie(Element_tie newElem_1_tie)
   {
      Element_tie temp_oldElem_1_tie = getElem_1_tie();
      elem_1_tie = checkStrict("newElem_1_tie", newElem_1_tie);
      return temp_oldElem_1_tie;
   }
   @User
   public boolean hasElem_2_tie() { return elem_2_tie != null; }
   @User
   public @Opt Element_tie getElem_2_tie() { return elem_2_tie; }
   /**
    * Returns the previous second tie, which may be null, after installing the new one.
    */
   @User
   public Element_tie setElem_2_tie(@Opt Element_tie newElem_2_tie)
   {
      Element_tie temp_oldElem_2_tie = getElem_2_tie();
      elem_2_tie = checkStrict("newElem_2_tie", newElem_2_tie);
      return temp_oldElem_2_tie;
   }

   private static ParsingConstructor<? extends Seq_2,Element,Extension,TdomAttributeException>
   parseClosure;
   static ParsingConstructor
         <? extends Seq_2, Element, Extension, TdomAttributeException>
   getParseClosure()
   {
      if (parseClosure == null)
      {
         parseClosure = new ParsingConstructor
            <Seq_2, Element, Extension, TdomAttributeException>()
         {
            @Override
            public Seq_2 newInstance
               (ContentMapping mapping, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException
            {  return Seq_2.parse(mapping, ext, parselistener);  }

            @Override
            public Seq_2 newInstance
              (SAXEventStream parsing_stream, Extension ext,
               TypedNode.ParseListener<Element> parselistener)
            throws TdomAttributeException, TdomContentException, TdomXmlException
            {  return Seq_2.parse(parsing_stream, ext, parselistener);  }
         };
      }
      return parseClosure;
   }
   private static DecodingConstructor
      <? extends Seq_2, Extension, TdomAttributeException> decodeClosure;
   static DecodingConstructor<? extends Seq_2, Extension, TdomAttributeException>
   getDecodeClosure()
   {
      if (decodeClosure == null)
      {
         decodeClosure = new DecodingConstructor<Seq_2,Extension,TdomAttributeException>()
         {
            @Override
            public Seq_2 newInstance(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException
            {  return Seq_2.decode(in, ext);  }
         };
      }
      return decodeClosure;
   }
   /**
    * Parses consecutive tie groups: [tie, tie, tie] yields two groups, the first holding both of
    * the first two ties and the second holding one.
    */
   static Seq_2[] parseStar(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_2> parsing_bucket = new ArrayList<Seq_2>();
      while (lookahead(parsing_stream, ext, false))
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      return parsing_bucket.toArray(new Seq_2[parsing_bucket.size()]);
   }
   static Seq_2[] parsePlus(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      List<Seq_2> parsing_bucket = new ArrayList<Seq_2>();
      do {
         parsing_bucket.add(parse(parsing_stream, ext, parselistener));
      } while (lookahead(parsing_stream, ext, false));
      return parsing_bucket.toArray(new Seq_2[parsing_bucket.size()]);
   }
   static @Opt Seq_2 parseOptional(SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parselistener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      if (lookahead(parsing_stream, ext, false))
         return parse(parsing_stream, ext, parselistener);
      return null;
   }

   /**
    * A tie starts the group. With strict__ set it also returns true at the note's end tag or at
    * any element that may follow the group (type, dot, accidental, time modification, stem,
    * notehead, beam or notations). Every call in this class passes false.
    */
   static boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
   {
      if (strict__ && parsing_stream.lookaheadEndElement())
         return true;
      if (Element_tie.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_beam.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_notehead.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_notations.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_dot.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_type.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_accidental.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_time_modification.lookahead(parsing_stream, ext, false))
         return true;
      if (strict__ && Element_stem.lookahead(parsing_stream, ext, false))
         return true;
      return false;
   }
   /**
    * Needs one tie and takes a second one if it follows; a third consecutive tie is not consumed
    * here.
    */
   public static Seq_2 parse
      (SAXEventStream parsing_stream, Extension ext,
      TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final Element_tie c1 = Element_tie.parse(parsing_stream, ext, parseListener);
      final Element_tie c2 = Element_tie.parseOptional
        (parsing_stream, ext, parseListener);
      return new Seq_2(c1, c2);
   }

   /**
    * The star semiparse splits ties into groups the same way: [tie, tie, tie] gives a two-tie
    * group followed by a one-tie group.
    */
   static Seq_2[] semiparseStar(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_2> parsing_bucket = new ArrayList<Seq_2>();
      while (lookahead(parsing_iter, false))
         parsing_bucket.add(semiparse(parsing_iter));
      return parsing_bucket.toArray(new Seq_2[parsing_bucket.size()]);
   }

   static Seq_2[] semiparsePlus(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      List<Seq_2> parsing_bucket = new ArrayList<Seq_2>();
      do {
         parsing_bucket.add(semiparse(parsing_iter));
      } while (lookahead(parsing_iter, false));
      return parsing_bucket.toArray(new Seq_2[parsing_bucket.size()]);
   }

   static @Opt Seq_2 semiparseOptional(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      if (lookahead(parsing_iter, false))
         return semiparse(parsing_iter);
      return null;
   }

   /**
    * Iterator version, in which an exhausted iterator plays the role that the end tag plays in the
    * stream version when strict__ is set.
    */
   static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
   {
      if (strict__ && !parsing_iter.hasNext())
         return true;
      if (Element_tie.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_beam.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_notehead.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_notations.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_dot.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_type.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_accidental.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_time_modification.lookahead(parsing_iter, false))
         return true;
      if (strict__ && Element_stem.lookahead(parsing_iter, false))
         return true;
      return false;
   }

   /**
    * For children [tie, tie, type], both ties are taken and type is left for the note; for [tie,
    * type], the second tie is null.
    */
   static Seq_2 semiparse(LookaheadIterator<? extends Element> parsing_iter)
   throws TdomContentException
   {
      Element_tie child_c1 =
        Element_tie.semiparse(parsing_iter);
     Element_tie child_optional_c2 =
        Element_tie.semiparseOptional(parsing_iter);
      return new Seq_2( child_c1, child_optional_c2);
   }

  @Override public void host(Visitor v) { v.visit(this); }
  @Override public void identify(BaseMatcher m) { m.action(this); }
}
   /**
    * Each attribute starts as the shared unspecified instance. Field initialisation assigns it
    * right after the superclass constructor returns and before any constructor body runs.
    */
   private Attr_dynamics attr_dynamics = Attr_dynamics.unspecified;
   private Attr_end_dynamics attr_end_dynamics = Attr_end_dynamics.unspecified;
   private Attr_attack attr_attack = Attr_attack.unspecified;
   private Attr_release attr_release = Attr_release.unspecified;
   /**
    * Required: the optional chord together with pitch, unpitched or rest.
    */
   Seq_1 seq_1;


   /**
    * The required duration, the second child slot.
    */
   Element_duration elem_1_duration;


   /**
    * The optional tie group. The fields after it follow content order: optional ones are null when
    * absent, and star ones are held as arrays, which set requires to be non-null.
    */
   Seq_2 seq_2;
     // optional


   Element_type elem_1_type;
     // optional


   Element_dot[] elems_1_dot;
     // star


   Element_accidental elem_1_accidental;
     // optional


   Element_time_modification elem_1_time_modification;
     // optional


   Element_stem elem_1_stem;
     // optional


   Element_notehead elem_1_notehead;
     // optional


   Element_beam[] elems_1_beam;
     // star


   Element_notations[] elems_1_notations;
     // star


  public static final String TAG_NAME = "note";
  static final String namespaceURI = "", prefix = "", localName = "";
  /**
   * The name matched by the streaming lookahead and passed to the superclass by the hand-building
   * and semiparsing constructors.
   */
  public static final NamespaceName name = new NamespaceName(TAG_NAME);

  /**
   * Lazily created by getParseClosure and getDecodeClosure below.
   */
  private static ParsingConstructor<? extends Element_note, Element, Extension, TdomAttributeException>
    parseClosure;
  private static DecodingConstructor<? extends Element_note, Extension, TdomAttributeException>
    decodeClosure;

  /**
   * Builds a note from ready children. initAttrs() runs before set(). In this class it does
   * nothing, so all four attributes stay unspecified, while the anonymous subclass in the
   * streaming parse overrides it to load the parsed attributes with their source locations. The
   * last parameter is varargs, so notations may be listed directly.
   */
  public Element_note
     (Seq_1 seq_1, Element_duration elem_1_duration,
      Seq_2 seq_2, Element_type elem_1_type, Element_dot[] elems_1_dot,
      Element_accidental elem_1_accidental, Element_time_modification elem_1_time_modification,
      Element_stem elem_1_stem, Element_notehead elem_1_notehead,
      Element_beam[] elems_1_beam, Element_notations... elems_1_notations)
  {
    super(name);
    initAttrs();
    set
      (seq_1, elem_1_duration, seq_2, elem_1_type, elems_1_dot, elem_1_accidental, elem_1_time_modification,
       elem_1_stem, elem_1_notehead, elems_1_beam, elems_1_notations);
  }

  /**
   * DOM path: the DTD turns the element's children into a ContentMapping with one slot per content
   * particle. The post-incremented i reads the slots in content order, from 0 for seq_1 through 10
   * for notations.
   */
  private Element_note
        (org.w3c.dom.Element asElement,
         Extension ext,
         ParseListener<Element> parseListener)
  throws TdomAttributeException, TdomContentException
  {
    super(asElement);
    ContentMapping mapping = DTD.dtd.parseContent(asElement);
    int i = 0;
    // Attributes come straight from the DOM element, and absent ones become the shared unspecified
    // instances.
    attr_dynamics = Attr_dynamics.from(asElement);
    attr_end_dynamics = Attr_end_dynamics.from(asElement);
    attr_attack = Attr_attack.from(asElement);
    attr_release = Attr_release.from(asElement);
    seq_1 =
      Seq_1.parse(mapping.getElem(i++), ext, parseListener);
    elem_1_duration =
      Element_duration.parse(mapping.getElem(i++), ext, parseListener);
    seq_2 =
      TypedElement.parseOptional
        (Seq_2.getParseClosure(), mapping.getElem(i++), ext,
         parseListener);
    elem_1_type =
      TypedElement.parseOptional
        (Element_type.getParseClosure(), mapping.getElem(i++),
         ext, parseListener);
    elems_1_dot =
      TypedElement.parseStar
        (Element_dot.getParseClosure(), mapping.getElem(i++),
        ext, parseListener, Element_dot.class);
    elem_1_accidental =
      TypedElement.parseOptional
        (Element_accidental.getParseClosure(), mapping.getElem(i++),
         ext, parseListener);
    elem_1_time_modification =
      TypedElement.parseOptional
        (Element_time_modification.getParseClosure(), mapping.getElem(i++),
         ext, parseListener);
    elem_1_stem =
      TypedElement.parseOptional
        (Element_stem.getParseClosure(), mapping.getElem(i++),
         ext, parseListener);
    elem_1_notehead =
      TypedElement.parseOptional
        (Element_notehead.getParseClosure(), mapping.getElem(i++),
         ext, parseListener);
    elems_1_beam =
      TypedElement.parseStar
        (Element_beam.getParseClosure(), mapping.getElem(i++),
        ext, parseListener, Element_beam.class);
    elems_1_notations =
      TypedElement.parseStar
        (Element_notations.getParseClosure(), mapping.getElem(i++),
        ext, parseListener, Element_notations.class);
    // The listener hears about the note only after all of its child slots have been built.
    if (parseListener != null) parseListener.element(this);
  }

  /**
   * Used through the parse closure: extracts the DOM element behind the mapping and delegates to
   * the DOM constructor.
   */
  Element_note
     (ContentMapping mapping,
      Extension ext,
      ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException
  {  this(extractElement(mapping), ext, parselistener);  }
  /**
   * The following constructor is not used for normal parsing since it lacks the transmission of
   * the source location information, but only for semiparsing, {@code __preAtts} plays no role.
   */
  @SafeVarargs
  private Element_note(TypedAttribute.__PreAtts  __preAtts, Element ... asChildren)
  throws TdomContentException
  {
    super(name);
    // One iterator is shared by every semiparse call below, and each call consumes the children it
    // accepts.
    LookaheadIterator<Element> parsing_iter = new LookaheadIterator<Element>(asChildren);
    // Java evaluates these arguments left to right, so the children are consumed in content order.
    // For children [pitch, duration, dot, dot, beam], this yields a Seq_1 without a chord, the
    // duration, no tie group, two dots, one beam and no notations.
    set
      (Seq_1.semiparse(parsing_iter), Element_duration.semiparse(parsing_iter), Seq_2.semiparseOptional(parsing_iter), Element_type.semiparseOptional(parsing_iter), Element_dot.semiparseStar(parsing_iter), Element_accidental.semiparseOptional(parsing_iter), Element_time_modification.semiparseOptional(parsing_iter), Element_stem.semiparseOptional(parsing_iter), Element_notehead.semiparseOptional(parsing_iter), Element_beam.semiparseStar(parsing_iter), Element_notations.semiparseStar(parsing_iter));
    // Any child not claimed by a slot makes the construction fail and names that child, for
    // example a second duration right after the first.
    if (parsing_iter.hasNext())
      throw new TdomContentException(null, parsing_iter.next().getName());
  }

  /**
   * @user.doc.remarks The optional attributes may occur in arbitrary order.
   * @param asChildren This is the mapped list of the (never unspecified) children of this element.
   * @throws TdomContentException
   */

  @SemiparsingConstructor
  @SafeVarargs
  public Element_note(@Opt Attributes atts, Element ... asChildren)
  throws TdomContentException
  {
    // Children are placed first, and attributes are read afterwards from the SAX attributes when
    // these are given. A null atts leaves all four attributes unspecified, and the final
    // initAttrs() call does nothing unless a subclass overrides it.
    this(TypedAttribute.__preAtts, asChildren);
    if (atts != null)
      initAttrsSafe(null, null, atts);
    initAttrs();
  }

  @SafeVarargs
  public Element_note(Element ... asChildren)
  throws TdomContentException
  {
    // Without attributes, all four stay at their unspecified instances.
    this(TypedAttribute.__preAtts, asChildren);
  }
  // **************************** Factories/Setters ***************************

  /**
   * Assigns values to all properties in one run. Propagates exceptions if
   * the values are not eligible.
   */
  public void set
     (Seq_1 seq_1, Element_duration elem_1_duration,
      Seq_2 seq_2, Element_type elem_1_type, Element_dot[] elems_1_dot,
      Element_accidental elem_1_accidental, Element_time_modification elem_1_time_modification,
      Element_stem elem_1_stem, Element_notehead elem_1_notehead,
      Element_beam[] elems_1_beam, Element_notations... elems_1_notations)
  {
    // Required children pass through checkStrict, while optional ones are assigned as given, so
    // null marks their absence.
    this.seq_1 = checkStrict("seq_1", seq_1);
    this.elem_1_duration = checkStrict("elem_1_duration", elem_1_duration);
    this.seq_2 = seq_2;
    this.elem_1_type = elem_1_type;
    // Each star array is cloned before checkStar, so later changes to the caller's array do not
    // reach this note; a null array throws NullPointerException at clone().
    this.elems_1_dot = checkStar("elems_1_dot", elems_1_dot.clone());
    this.elem_1_accidental = elem_1_accidental;
    this.elem_1_time_modification = elem_1_time_modification;
    this.elem_1_stem = elem_1_stem;
    this.elem_1_notehead = elem_1_notehead;
    this.elems_1_beam = checkStar("elems_1_beam", elems_1_beam.clone());
    this.elems_1_notations = checkStar("elems_1_notations", elems_1_notations.clone());
  }
  // **************************** encoding *****************************
  @Override
  public final void encode(EncodingOutputStream eos, Extension ext)
         throws java.io.IOException
  {
    // Attributes are written first, in the fixed order dynamics, end-dynamics, attack, release,
    // and then the children in content order.
    AttributeEncoder encoder = new AttributeEncoder(eos);
    encoder.encode(attr_dynamics, ext);
    encoder.encode(attr_end_dynamics, ext);
    encoder.encode(attr_attack, ext);
    encoder.encode(attr_release, ext);
    seq_1.encode(false, eos, ext);
    elem_1_duration.encode(false, eos, ext);
    encodeOptional(false, seq_2, eos, ext);
    encodeOptional(false, elem_1_type, eos, ext);
    encodeStar(false, elems_1_dot, eos, ext);
    encodeOptional(false, elem_1_accidental, eos, ext);
    encodeOptional(false, elem_1_time_modification, eos, ext);
    encodeOptional(false, elem_1_stem, eos, ext);
    encodeOptional(false, elem_1_notehead, eos, ext);
    encodeStar(false, elems_1_beam, eos, ext);
    encodeStar(false, elems_1_notations, eos, ext);
  }
  //**************************** decoding *****************************
  static Element_note decode(DecodingInputStream in, 
     Extension ext)
  throws TdomAttributeException, IOException, TdomContentException
  {
    // Reads the eleven child slots in the order encode writes them; left-to-right argument
    // evaluation keeps the stream reads in sequence.
    return new Element_note
      (Seq_1.decode(in, ext),
       Element_duration.decode(in, ext),
       decodeOptional(Seq_2.getDecodeClosure(), in, ext),
       decodeOptional
         (Element_type.getDecodeClosure(), in, ext),
       decodeStar
         (Element_dot.getDecodeClosure(), in, ext, Element_dot.class),
       decodeOptional
         (Element_accidental.getDecodeClosure(), in, ext),
       decodeOptional
         (Element_time_modification.getDecodeClosure(), in, ext),
       decodeOptional
         (Element_stem.getDecodeClosure(), in, ext),
       decodeOptional
         (Element_notehead.getDecodeClosure(), in, ext),
       decodeStar
         (Element_beam.getDecodeClosure(), in, ext, Element_beam.class),
       decodeStar
         (Element_notations.getDecodeClosure(), in, ext,
          Element_notations.class));
  }
  /**
   * Flattens the children into document order: seq_1 and seq_2 add their members inline, null
   * optional slots are skipped, and each star array adds all of its elements.
   */
  @Override
  public void __dumpElementSnapshot
     (List<TypedSubstantial<Extension>> snapshot)
  {
    seq_1.__dumpElementSnapshot(snapshot);
    snapshot.add(elem_1_duration);
    if (seq_2!= null) seq_2.__dumpElementSnapshot(snapshot);
    if (elem_1_type != null) snapshot.add(elem_1_type);
    for (Element_dot child: elems_1_dot)
      snapshot.add(child);
    if (elem_1_accidental != null) snapshot.add(elem_1_accidental);
    if (elem_1_time_modification != null)
      snapshot.add(elem_1_time_modification);
    if (elem_1_stem != null) snapshot.add(elem_1_stem);
    if (elem_1_notehead != null) snapshot.add(elem_1_notehead);
    for (Element_beam child: elems_1_beam)
      snapshot.add(child);
    for (Element_notations child: elems_1_notations)
      snapshot.add(child);
  }
  // **************************** Access *****************************

  @Override
  public final int getTagIndex() { return TAG_INDEX; }

  /**
   * Never returns {@code null}; an {@code Attr_dynamics.unspecified} value is
   * replaced by a fresh instance first.
   */
  @User
  public final Attr_dynamics getAttr_dynamics() {
    // Identity check: only the shared sentinel is replaced, and a value obtained from from() is
    // returned as it is.
    if (attr_dynamics == Attr_dynamics.unspecified)
      attr_dynamics = new Attr_dynamics();
    return attr_dynamics;
  }
  /**
   * Returns the field without replacing it, so the shared unspecified instance may come back.
   */
  @User
  public final Attr_dynamics readAttr_dynamics() { return attr_dynamics; }

  /**
   * Never returns {@code null}; an {@code Attr_end_dynamics.unspecified} value is
   * replaced by a fresh instance first.
   */
  @User
  public final Attr_end_dynamics getAttr_end_dynamics() {
    if (attr_end_dynamics == Attr_end_dynamics.unspecified)
      attr_end_dynamics = new Attr_end_dynamics();
    return attr_end_dynamics;
  }
  /**
   * Leaves the field untouched, unlike getAttr_end_dynamics.
   */
  @User
  public final Attr_end_dynamics readAttr_end_dynamics() { return attr_end_dynamics; }

  /**
   * Never returns {@code null}; an {@code Attr_attack.unspecified} value is
   * replaced by a fresh instance first.
   */
  @User
  public final Attr_attack getAttr_attack() {
    if (attr_attack == Attr_attack.unspecified)
      attr_attack = new Attr_attack();
    return attr_attack;
  }
  @User
  public final Attr_attack readAttr_attack() { return attr_attack; }

  /**
   * Never returns {@code null}; an {@code Attr_release.unspecified} value is
   * replaced by a fresh instance first.
   */
  @User
  public final Attr_release getAttr_release() {
    if (attr_release == Attr_release.unspecified)
      attr_release = new Attr_release();
    return attr_release;
  }
  /**
   * Leaves the field untouched, unlike getAttr_release, so the result may be the shared sentinel.
   */
  @User
  public final Attr_release readAttr_release() { return attr_release; }

  /**
   * Always returns four entries in declaration order, including the unspecified ones.
   */
  @Override
  protected TypedAttribute[] __getAllAttrs() {
    return new TypedAttribute[]
                { attr_dynamics, attr_end_dynamics, attr_attack, attr_release};
  }

  @User
  public Seq_1 getSeq_1()
  { return seq_1; }

  @User
  public Seq_1 setSeq_1(Seq_1 newSeq_1)
  {
    Seq_1 temp_oldSeq_1 = getSeq_1();
    seq_1 = checkStrict("newSeq_1", newSeq_1);
    return temp_oldSeq_1;
  }

  @User
  public Element_duration getElem_1_duration()
  { return elem_1_duration; }

  @User
  public Element_duration setElem_1_duration(Element_duration newElem_1_duration)
  {
    Element_duration temp_oldElem_1_duration = getElem_1_duration();
    elem_1_duration = checkStrict("newElem_1_duration", newElem_1_duration);
    return temp_oldElem_1_duration;
  }

  @User
  public boolean hasSeq_2() { return seq_2 != null; }
  @User
  public @Opt Seq_2 getSeq_2() { return seq_2; }

  /**
   * Returns the previous tie group, which is null when the note had none.
   */
  @User
  public Seq_2 setSeq_2(@Opt Seq_2 newSeq_2)
  {
    Seq_2 temp_oldSeq_2 = getSeq_2();
    seq_2 = checkStrict("newSeq_2", newSeq_2);
    return temp_oldSeq_2;
  }

  @User
  public boolean hasElem_1_type() { return elem_1_type != null; }
  @User
  public @Opt Element_type getElem_1_type() { return elem_1_type; }

  @User
  public Element_type setElem_1_type(@Opt Element_type newElem_1_type)
  {
    Element_type temp_oldElem_1_type = getElem_1_type();
    elem_1_type = checkStrict("newElem_1_type", newElem_1_type);
    return temp_oldElem_1_type;
  }

  /**
   * Returns the stored array itself, not a copy, so writes into it change this note.
   */
  @User
  public Element_dot[] getElems_1_dot()
  { return elems_1_dot; }
  /**
   * Throws ArrayIndexOutOfBoundsException for any i outside 0 to countElems_1_dot() minus 1.
   */
  @User
  public Element_dot getElem_1_dot(int i)
  {  return elems_1_dot [i]; }
  public int countElems_1_dot()
  { return elems_1_dot.length; }
  /**
   * Visits the dots in array order; an empty array visits nothing.
   */
  @User
  public void visitElems_1_dot(Visitor visitor)
  { for (int i = 0; i < elems_1_dot.length; i++) visitor.visit(elems_1_dot[i]); }

  /**
   * The old element is read through getElem_1_dot first, so an out-of-range index throws before
   * anything is written.
   */
  @User
  public Element_dot setElem_1_dot(int i, Element_dot newDotElem)
  {
    Element_dot temp_oldDotElem = getElem_1_dot(i);
    elems_1_dot[i] = checkStrict("newElem_1_dot", newDotElem);
    return temp_oldDotElem;
  }
  /**
   * Replaces the whole array with a checked clone and returns the old array, which this note no
   * longer references.
   */
  @User
  public Element_dot[] setElems_1_dot(Element_dot... newDotElems)
  {
    Element_dot[] temp_oldDotElems = elems_1_dot;
    elems_1_dot = checkStar("newElems_1_dot", newDotElems.clone());
    return temp_oldDotElems;
  }

  @User
  public boolean hasElem_1_accidental() { return elem_1_accidental != null; }
  @User
  public @Opt Element_accidental getElem_1_accidental() { return elem_1_accidental; }

  @User
  public Element_accidental setElem_1_accidental(@Opt Element_accidental newElem_1_accidental)
  {
    Element_accidental temp_oldElem_1_accidental = getElem_1_accidental();
    elem_1_accidental = checkStrict("newElem_1_accidental", newElem_1_accidental);
    return temp_oldElem_1_accidental;
  }

  @User
  public boolean hasElem_1_time_modification() { return elem_1_time_modification != null; }
  @User
  public @Opt Element_time_modification getElem_1_time_modification() { return elem_1_time_modification; }

  @User
  public Element_time_modification setElem_1_time_modification(@Opt Element_time_modification newElem_1_time_modification)
  {
    Element_time_modification temp_oldElem_1_time_modification = getElem_1_time_modification();
    elem_1_time_modification = checkStrict("newElem_1_time_modification", newElem_1_time_modification);
    return temp_oldElem_1_time_modification;
  }

  @User
  public boolean hasElem_1_stem() { return elem_1_stem != null; }
  @User
  public @Opt Element_stem getElem_1_stem() { return elem_1_stem; }

  @User
  public Element_stem setElem_1_stem(@Opt Element_stem newElem_1_stem)
  {
    Element_stem temp_oldElem_1_stem = getElem_1_stem();
    elem_1_stem = checkStrict("newElem_1_stem", newElem_1_stem);
    return temp_oldElem_1_stem;
  }

  @User
  public boolean hasElem_1_notehead() { return elem_1_notehead != null; }
  @User
  public @Opt Element_notehead getElem_1_notehead() { return elem_1_notehead; }

  @User
  public Element_notehead setElem_1_notehead(@Opt Element_notehead newElem_1_notehead)
  {
    Element_notehead temp_oldElem_1_notehead = getElem_1_notehead();
    elem_1_notehead = checkStrict("newElem_1_notehead", newElem_1_notehead);
    return temp_oldElem_1_notehead;
  }

  /**
   * Returns the stored beam array itself, so changes made through it reach this note.
   */
  @User
  public Element_beam[] getElems_1_beam()
  { return elems_1_beam; }
  @User
  public Element_beam getElem_1_beam(int i)
  {  return elems_1_beam [i]; }
  public int countElems_1_beam()
  { return elems_1_beam.length; }
  @User
  public void visitElems_1_beam(Visitor visitor)
  { for (int i = 0; i < elems_1_beam.length; i++) visitor.visit(elems_1_beam[i]); }

  /**
   * Reads the old beam before writing, so a bad index fails with nothing changed.
   */
  @User
  public Element_beam setElem_1_beam(int i, Element_beam newBeamElem)
  {
    Element_beam temp_oldBeamElem = getElem_1_beam(i);
    elems_1_beam[i] = checkStrict("newElem_1_beam", newBeamElem);
    return temp_oldBeamElem;
  }
  /**
   * Installs a checked clone of the given beams; for example, calling it with no arguments leaves
   * an empty array.
   */
  @User
  public Element_beam[] setElems_1_beam(Element_beam... newBeamElems)
  {
    Element_beam[] temp_oldBeamElems = elems_1_beam;
    elems_1_beam = checkStar("newElems_1_beam", newBeamElems.clone());
    return temp_oldBeamElems;
  }

  /**
   * Returns the stored notations array itself, with no copy made.
   */
  @User
  public Element_notations[] getElems_1_notations()
  { return elems_1_notations; }
  @User
  public Element_notations getElem_1_notations(int i)
  {  return elems_1_notations [i]; }
  public int countElems_1_notations()
  { return elems_1_notations.length; }
  @User
  public void visitElems_1_notations(Visitor visitor)
  { for (int i = 0; i < elems_1_notations.length; i++) visitor.visit(elems_1_notations[i]); }

  /**
   * Reads the old entry first, so an index equal to countElems_1_notations() throws before the
   * array is touched.
   */
  @User
  public Element_notations setElem_1_notations(int i, Element_notations newNotations1Elem)
  {
    Element_notations temp_oldNotations1Elem = getElem_1_notations(i);
    elems_1_notations[i] = checkStrict("newElem_1_notations", newNotations1Elem);
    return temp_oldNotations1Elem;
  }
  /**
   * Installs a checked clone and returns the old array unchanged.
   */
  @User
  public Element_notations[] setElems_1_notations(Element_notations... newNotations1Elems)
  {
    Element_notations[] temp_oldNotations1Elems = elems_1_notations;
    elems_1_notations = checkStar("newElems_1_notations", newNotations1Elems.clone());
    return temp_oldNotations1Elems;
  }

  // **************************** match/identify machinery ***********

  static Element_note parse
    (org.w3c.dom.Element    asElement,
     Extension              ext,
     ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException
  {  return new Element_note(asElement, ext, parselistener);  }
  /**
   * The ContentMapping entry point used by the parse closure.
   */
  static Element_note parse
    (ContentMapping         mapping,
     Extension              ext,
     ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException
  {  return new Element_note(mapping, ext, parselistener);  }
  /**
   * Lazily built and reused ParsingConstructor. Its stream variant goes to the streaming parse
   * below, and its mapping variant goes to the DOM path.
   */
  static ParsingConstructor<? extends Element_note, Element, Extension, TdomAttributeException>
  getParseClosure()
  {
    if (parseClosure == null)
    {
      parseClosure = new ParsingConstructor
         <Element_note, Element, Extension, TdomAttributeException>()
      {
        @Override
        public Element_note newInstance
             (ContentMapping       mapping,
              Extension            ext,
              ParseListener<Element> parselistener)
        throws TdomAttributeException, TdomContentException
        {  return Element_note.parse(mapping, ext, parselistener);  }

        @Override
        public Element_note newInstance
             (SAXEventStream        parsing_stream,
              Extension             ext,
              final ParseListener<Element> parselistener)
        throws TdomAttributeException, TdomContentException, TdomXmlException
        {  return Element_note.parse(parsing_stream, ext, parselistener);  }
      };
    }
    return parseClosure;
  }
  /**
   * The same arrangement for binary decoding, delegating to decode.
   */
  static DecodingConstructor<? extends Element_note, Extension, TdomAttributeException>
  getDecodeClosure()
  {
    if (decodeClosure == null)
    {
      decodeClosure = new DecodingConstructor<Element_note,Extension,TdomAttributeException>()
      {
        @Override
        public Element_note newInstance
             (DecodingInputStream  in, Extension ext)
        throws TdomAttributeException, IOException, TdomContentException
        {  return Element_note.decode(in, ext);  }
      };
    }
    return decodeClosure;
  }

  /**
   * Fills each attribute from a SAX attribute set, and each one not present becomes its
   * unspecified instance.
   */
  @Override
  protected void initAttrs(Attributes atts)
  {
    attr_dynamics = Attr_dynamics.from(atts);
    attr_end_dynamics = Attr_end_dynamics.from(atts);
    attr_attack = Attr_attack.from(atts);
    attr_release = Attr_release.from(atts);
  }

  /**
   * Collects consecutive note elements; when no note follows, the result is an empty array.
   */
  static Element_note[] parseStar
    (SAXEventStream         parsing_stream,
     Extension              ext,
     ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    ArrayList<Element_note> parsing_bucket = new ArrayList<Element_note>();
    while (lookahead(parsing_stream, ext, false))
      parsing_bucket.add(parse(parsing_stream, ext, parselistener));
    return parsing_bucket.toArray(new Element_note[parsing_bucket.size()]);
  }

  /**
   * Requires at least one note: the first parse runs without lookahead and fails if no note starts
   * there.
   */
  static Element_note[] parsePlus
    (SAXEventStream         parsing_stream,
     Extension              ext,
     ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    ArrayList<Element_note> parsing_bucket = new ArrayList<Element_note>();
    do
    {
      parsing_bucket.add(parse(parsing_stream, ext, parselistener));
    } while (lookahead(parsing_stream, ext, false));
    return parsing_bucket.toArray(new Element_note[parsing_bucket.size()]);
  }

  static @Opt Element_note parseOptional
    (SAXEventStream         parsing_stream,
     Extension              ext,
     ParseListener<Element> parselistener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    if (lookahead(parsing_stream, ext, false))
      return parse(parsing_stream, ext, parselistener);
    return null;
  }

  /**
   * Only a start tag named note counts; strict__ is not consulted.
   */
  static  boolean lookahead(SAXEventStream parsing_stream, Extension ext, boolean strict__)
  {
    if (parsing_stream.lookaheadStartElement(name))
      return true;
    return false;
  }
  public static Element_note parse
    (SAXEventStream         parsing_stream,
     Extension              ext,
     ParseListener<Element> parseListener)
  throws TdomAttributeException, TdomContentException, TdomXmlException
  {
    // The begin location is taken before the start tag is consumed and the end location before the
    // end tag, so the pair brackets the whole element.
    final Location begin = parsing_stream.getLocation();
    final Attributes atts = matchStartElement(parsing_stream, name);
    // Ethereal nodes right after the start tag are collected before the first child is parsed, and
    // they are attached to the note's preceding-ethereals list once the note exists.
    List ethereals_1 = extractEthereals(parsing_stream);
    // Children are parsed in content order: missing required slots throw, while optional ones come
    // back null and star ones as arrays.
    final Seq_1 c1 = Seq_1.parse(parsing_stream, ext, parseListener);
    final Element_duration c2 = Element_duration.parse(parsing_stream, ext, parseListener);
    final Seq_2 c3 = Seq_2.parseOptional(parsing_stream, ext, parseListener);
    final Element_type c4 = Element_type.parseOptional(parsing_stream, ext, parseListener);
    final Element_dot[] c5 = Element_dot.parseStar(parsing_stream, ext, parseListener);
    final Element_accidental c6 = Element_accidental.parseOptional(parsing_stream, ext, parseListener);
    final Element_time_modification c7 = Element_time_modification.parseOptional(parsing_stream, ext, parseListener);
    final Element_stem c8 = Element_stem.parseOptional(parsing_stream, ext, parseListener);
    final Element_notehead c9 = Element_notehead.parseOptional(parsing_stream, ext, parseListener);
    final Element_beam[] c10 = Element_beam.parseStar(parsing_stream, ext, parseListener);
    final Element_notations[] c11 = Element_notations.parseStar(parsing_stream, ext, parseListener);
    final Location end = parsing_stream.getLocation();
    matchEndElement(parsing_stream, name);
    // The anonymous subclass overrides initAttrs(), which the constructor calls before set(), so
    // the attributes are initialised from atts with begin and end during construction through the
    // captured final locals.
    Element_note newElement =
      new Element_note(c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11)
        {
          @Override
          protected void initAttrs()
          {
            initAttrsSafe(begin, end, atts);
          }
        };
    if (!ethereals_1.isEmpty())
      newElement.getPrecedingEthereals().addAll(ethereals_1);
    // Ethereal nodes after the end tag go to the trailing list of the ethereal container.
    List ethereals_2 = extractEthereals(parsing_stream);
    if (!ethereals_2.isEmpty())
      newElement.getEtherealContainer().getTrailingEthereals().addAll(ethereals_2);
    // The listener is notified last, after the children and the ethereals are in place.
    if (parseListener != null)
      parseListener.element(newElement);
    return newElement;
  }
  /**
   * Collects consecutive already built notes from the iterator, stopping at the first child that
   * is not a note.
   */
  static Element_note[] semiparseStar(LookaheadIterator<? extends Element> parsing_iter)
  throws TdomContentException
  {
    List<Element_note> parsing_bucket = new ArrayList<Element_note>();
    while (lookahead(parsing_iter, false))
      parsing_bucket.add(semiparse(parsing_iter));
    return parsing_bucket.toArray(new Element_note[parsing_bucket.size()]);
  }

  static Element_note[] semiparsePlus(LookaheadIterator<? extends Element> parsing_iter)
  throws TdomContentException
  {
    List<Element_note> parsing_bucket = new ArrayList<Element_note>();
    do {
      parsing_bucket.add(semiparse(parsing_iter));
    } while (lookahead(parsing_iter, false));
    return parsing_bucket.toArray(new Element_note[parsing_bucket.size()]);
  }

  static @Opt Element_note semiparseOptional(LookaheadIterator<? extends Element> parsing_iter)
  throws TdomContentException
  {
    if (lookahead(parsing_iter, false))
      return semiparse(parsing_iter);
    return null;
  }

  /**
   * Compares tag indices rather than names: a child counts as a note when its getTagIndex()
   * returns 53, and an empty iterator gives false.
   */
  static boolean lookahead(LookaheadIterator<? extends Element> parsing_iter, boolean strict__)
  {
    if (parsing_iter.hasNext() &&
        parsing_iter.lookahead(0).getTagIndex() == Element_note.TAG_INDEX)
      return true;
    return false;
  }

  /**
   * Consumes the next child only if it is a note. An exhausted iterator raises
   * TdomContentEndException, and a different element raises TdomContentException with its name.
   */
  static Element_note semiparse(LookaheadIterator<? extends Element> parsing_iter)
  throws TdomContentException
  {
    if (!parsing_iter.hasNext())
      throw new TdomContentEndException(null);
    Element next = parsing_iter.lookahead(0);
    if (next.getTagIndex() == Element_note.TAG_INDEX)
      return (Element_note) parsing_iter.next();
    throw new TdomContentException(null, next.getName());
  }

    @Override public void host(Visitor v) { v.visit(this); }
    @Override public void identify(BaseMatcher m) { m.action(this); }
    
    
    /**
    * Empty by default; the streaming parser overrides it to initialise the
    * attributes together with their source locations.
    */
    protected void initAttrs() {}


    /**
     * All four attributes are optional, so no check is made and the note itself is returned.
     */
    public final Element_note checkRequiredAttrs() { return this; }

  /**
   * Describes the element for the DTD: its name, this class and the four attribute descriptions,
   * in the same order as __getAllAttrs.
   */
  @User
  public static TypedDTD.ElementInfo getInterfaceInfo() {
    return new TypedDTD.ElementInfo
      (name, Element_note.class,
         Attr_dynamics.getInterfaceInfo(),
         Attr_end_dynamics.getInterfaceInfo(),
         Attr_attack.getInterfaceInfo(),
         Attr_release.getInterfaceInfo());
  }
}
