package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.CDataAttribute;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.EnumerationAttribute;
import eu.lorbevio.tools.tdom.runtime.EnumerationValue;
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
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

// Reference to MusicXml Documentation: clef
// <!ELEMENT clef (sign, line?, clef-octave-change?)>
// <!ATTLIST clef number CDATA #IMPLIED>
// <!ATTLIST clef additional (yes|no) #IMPLIED>
// <!ATTLIST clef size (full|cue|large) #IMPLIED>
// <!ATTLIST clef after-barline (yes|no) #IMPLIED>

/**
 * This dtd-generated class implements the element type <code>clef</code>.
 * This class implements the interfaces: {@link Visitable}, {@link
 * Matchable<BaseMatcher>}
 */
@eu.lorbevio.tools.tdom.doclet.User
public class Element_clef
extends Element
implements
   Visitable<Visitor>,
   Matchable<BaseMatcher>

{
   /**
    * lookahead and semiparse identify a clef by this index alone, with no type test. It must
    * differ from every other element class of this DTD, or the cast in semiparse can fail.
    */
   public static final int TAG_INDEX = 48;

   @eu.lorbevio.tools.tdom.doclet.User
   public static class Attr_additional
   extends EnumerationAttribute<Attr_additional.Value>
   implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute
   {
      public enum Value implements EnumerationValue {
         Value_yes("yes"),
         Value_no("no")
         ;
         private final String value;
         private Value(String value) {this.value = value;}
         public final String getStringValue(){return value;}
      }

      @eu.lorbevio.tools.tdom.doclet.User
      public static final NamespaceName namespaceName = new NamespaceName("additional");

      /**
       * The keys must equal each Value's getStringValue exactly. A constant added to the enum
       * without a map entry could not be parsed from its string form.
       */
      private static final HashMap<String,Value> valueMap =  new HashMap<String,Value>();
      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }

         /** internal array of enum elements */
         private static final Value[] values = Value.values();

      /**
       * The attribute is #IMPLIED, so there is no DTD default and getDefaultValue returns null.
       */
      static final Value defaultValue = null; // must be valid value!

      /** convenience object, representing the attribute "not set" */
      public static final Attr_additional unspecified = new Attr_additional();
      static { unspecified.makeUnspecified(); }

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_additional() {super();}

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_additional(@Opt Value value) throws TdomAttributeSyntaxException {super(value);}

      /** private constructor for parsing values from string (DTD-semantic checks) */
      Attr_additional(@Opt String value) throws TdomAttributeSyntaxException {super(value);}

      /** Aspect Weaver's enforced method */
      public void host(Visitor _visitor) {_visitor.visit(this);} // AW
      /** Aspect Weaver's enforced method */
      public void identify(Matcher _matcher) {_matcher.action(this);} // AW

      /** 
       * Returns the <code>NamespaceName</code> of this attribute.
       * @see NamespaceName
       */
      public final NamespaceName getNamespaceName() {return namespaceName;}

      public void setValue(Value value) {setValue( value, Attr_additional.safeValues );}

      public void checkRequired() {}

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_additional from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException
      {
         // find yields null when the element does not carry the attribute. The shared unspecified
         // object is returned then, never a new one.
         @Opt String serialized = find(e, namespaceName);
         // Only a present value reaches the string constructor, which is the step that can throw
         // TdomAttributeSyntaxException.
         if (serialized != null) { return new Attr_additional(serialized); }
         else { return unspecified; }
      }

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_additional from(Attributes atts) throws TdomAttributeSyntaxException
      {
         @Opt String serialized = find(atts, namespaceName);
         if (serialized != null) { return new Attr_additional(serialized); }
         else { return unspecified; }
      }


      /** definition of inherited abstract method */
      public final boolean isOptional() {return true;}

      /** 
       * definition of inherited abstract method.
       * Although lack of FIXED is default, it is made explicit here.
       */
      public final boolean isFixed() {return false;}

      /** definition of inherited abstract method */
      protected final HashMap<String,? extends Value> getValueMap() {return valueMap;}

      /** definition of inherited abstract method */      
      protected final Class<Value> getValueClass() {return Value.class;}

      /** definition of inherited abstract method */      
      public final Value getDefaultValue() {return defaultValue;}

      /**
       * Returns the {@link TypedDTD.AttributeInfo}-object associated with this class.
       */
      public static TypedDTD.AttributeInfo getInterfaceInfo() { return new TypedDTD.AttributeInfo(namespaceName, Attr_additional.class) ; }
   } // end Attr_additional


   @eu.lorbevio.tools.tdom.doclet.User
   public static class Attr_after_barline
   extends EnumerationAttribute<Attr_after_barline.Value>
   implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute
   {
      public enum Value implements EnumerationValue {
         Value_yes("yes"),
         Value_no("no")
         ;
         private final String value;
         private Value(String value) {this.value = value;}
         public final String getStringValue(){return value;}
      }

      @eu.lorbevio.tools.tdom.doclet.User
      public static final NamespaceName namespaceName = new NamespaceName("after-barline");

      private static final HashMap<String,Value> valueMap =  new HashMap<String,Value>();
      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }

         /** internal array of enum elements */
         private static final Value[] values = Value.values();

      static final Value defaultValue = null; // must be valid value!

      /** convenience object, representing the attribute "not set" */
      public static final Attr_after_barline unspecified = new Attr_after_barline();
      static { unspecified.makeUnspecified(); }

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_after_barline() {super();}

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_after_barline(@Opt Value value) throws TdomAttributeSyntaxException {super(value);}

      /** private constructor for parsing values from string (DTD-semantic checks) */
      Attr_after_barline(@Opt String value) throws TdomAttributeSyntaxException {super(value);}

      /** Aspect Weaver's enforced method */
      public void host(Visitor _visitor) {_visitor.visit(this);} // AW
      /** Aspect Weaver's enforced method */
      public void identify(Matcher _matcher) {_matcher.action(this);} // AW

      /** 
       * Returns the <code>NamespaceName</code> of this attribute.
       * @see NamespaceName
       */
      public final NamespaceName getNamespaceName() {return namespaceName;}

      public void setValue(Value value) {setValue( value, Attr_after_barline.safeValues );}

      public void checkRequired() {}

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_after_barline from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException
      {
         @Opt String serialized = find(e, namespaceName);
         if (serialized != null) { return new Attr_after_barline(serialized); }
         else { return unspecified; }
      }

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_after_barline from(Attributes atts) throws TdomAttributeSyntaxException
      {
         @Opt String serialized = find(atts, namespaceName);
         if (serialized != null) { return new Attr_after_barline(serialized); }
         else { return unspecified; }
      }


      /** definition of inherited abstract method */
      public final boolean isOptional() {return true;}

      /** 
       * definition of inherited abstract method.
       * Although lack of FIXED is default, it is made explicit here.
       */
      public final boolean isFixed() {return false;}

      /** definition of inherited abstract method */
      protected final HashMap<String,? extends Value> getValueMap() {return valueMap;}

      /** definition of inherited abstract method */      
      protected final Class<Value> getValueClass() {return Value.class;}

      /** definition of inherited abstract method */      
      public final Value getDefaultValue() {return defaultValue;}

      /**
       * Returns the {@link TypedDTD.AttributeInfo}-object associated with this class.
       */
      public static TypedDTD.AttributeInfo getInterfaceInfo() { return new TypedDTD.AttributeInfo(namespaceName, Attr_after_barline.class) ; }
   } // end Attr_after_barline


   @eu.lorbevio.tools.tdom.doclet.User
   public static class Attr_number
   extends CDataAttribute
   implements Visitable<Visitor>
            , Matchable<Matcher>
            , ImpliedAttribute
   {

      @eu.lorbevio.tools.tdom.doclet.User
      public static final NamespaceName namespaceName = new NamespaceName("number");

      /**
       * number is an #IMPLIED CDATA attribute, so there is no default and getDefaultValue returns
       * null.
       */
      static final String defaultValue = null; // must be valid value!

      /** convenience object, representing the attribute "not set" */
      public static final Attr_number unspecified = new Attr_number();
      static { unspecified.makeUnspecified(); }

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_number() {super();}

      /** CDATA attribute needs no syntax check, so we can use super class' constructor */
      Attr_number(@Opt String value) {super(safeValues, value);}

      /** Aspect Weaver's enforced method */
      public void host(Visitor _visitor) {_visitor.visit(this);} // AW
      /** Aspect Weaver's enforced method */
      public void identify(Matcher _matcher) {_matcher.action(this);} // AW

      /** 
       * Returns the <code>NamespaceName</code> of this attribute.
       * @see NamespaceName
       */
      public final NamespaceName getNamespaceName() {return namespaceName;}

      public void setValue(String value) {setValue( value, Attr_number.safeValues );}

      /** nothing to do here, no REQUIRED-attributes */
      public void checkRequired() {}

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_number from(org.w3c.dom.Element e)
      {
         // number is CDATA, so any present string is accepted and this overload declares no syntax
         // exception.
         @Opt String serialized = find(e, namespaceName);
         if (serialized != null) { return new Attr_number(serialized); }
         else { return unspecified; }
      }

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_number from(Attributes atts)
      {
         @Opt String serialized = find(atts, namespaceName);
         if (serialized != null) { return new Attr_number(serialized); }
         else { return unspecified; }
      }


      /** definition of inherited abstract method */
      public final boolean isOptional() {return true;}

      /** 
       * definition of inherited abstract method.
       * Although lack of FIXED is default, it is made explicit here.
       */
      public final boolean isFixed() {return false;}


      /** definition of inherited abstract method */      
      public final String getDefaultValue() {return defaultValue;}


      /**
       * Returns the {@link TypedDTD.AttributeInfo}-object associated with this class.
       */
      public static TypedDTD.AttributeInfo getInterfaceInfo() { return new TypedDTD.AttributeInfo(namespaceName, Attr_number.class) ; }
   } // end class Attr_number


   @eu.lorbevio.tools.tdom.doclet.User
   public static class Attr_size
   extends EnumerationAttribute<Attr_size.Value>
   implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute
   {
      public enum Value implements EnumerationValue {
         Value_full("full"),
         Value_cue("cue"),
         Value_large("large")
         ;
         private final String value;
         private Value(String value) {this.value = value;}
         public final String getStringValue(){return value;}
      }

      @eu.lorbevio.tools.tdom.doclet.User
      public static final NamespaceName namespaceName = new NamespaceName("size");

      private static final HashMap<String,Value> valueMap =  new HashMap<String,Value>();
      static {
         valueMap.put("full", Value.Value_full);
         valueMap.put("cue", Value.Value_cue);
         valueMap.put("large", Value.Value_large);
      }

         /** internal array of enum elements */
         private static final Value[] values = Value.values();

      static final Value defaultValue = null; // must be valid value!

      /** convenience object, representing the attribute "not set" */
      public static final Attr_size unspecified = new Attr_size();
      static { unspecified.makeUnspecified(); }

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_size() {super();}

      /** initializing constructor, NOT for user's code, for internal use only */
      Attr_size(@Opt Value value) throws TdomAttributeSyntaxException {super(value);}

      /** private constructor for parsing values from string (DTD-semantic checks) */
      Attr_size(@Opt String value) throws TdomAttributeSyntaxException {super(value);}

      /** Aspect Weaver's enforced method */
      public void host(Visitor _visitor) {_visitor.visit(this);} // AW
      /** Aspect Weaver's enforced method */
      public void identify(Matcher _matcher) {_matcher.action(this);} // AW

      /** 
       * Returns the <code>NamespaceName</code> of this attribute.
       * @see NamespaceName
       */
      public final NamespaceName getNamespaceName() {return namespaceName;}

      public void setValue(Value value) {setValue( value, Attr_size.safeValues );}

      public void checkRequired() {}

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_size from(org.w3c.dom.Element e) throws TdomAttributeSyntaxException
      {
         @Opt String serialized = find(e, namespaceName);
         if (serialized != null) { return new Attr_size(serialized); }
         else { return unspecified; }
      }

      /**
       * Factory method for attribute objects. It may return
       * <code>unspecified</code> if the attribute given by this element are
       * not present. The caller should take account on that and
       * defensively copy before modifying!
       */
      @eu.lorbevio.tools.tdom.doclet.User
      public static Attr_size from(Attributes atts) throws TdomAttributeSyntaxException
      {
         @Opt String serialized = find(atts, namespaceName);
         if (serialized != null) { return new Attr_size(serialized); }
         else { return unspecified; }
      }


      /** definition of inherited abstract method */
      public final boolean isOptional() {return true;}

      /** 
       * definition of inherited abstract method.
       * Although lack of FIXED is default, it is made explicit here.
       */
      public final boolean isFixed() {return false;}

      /** definition of inherited abstract method */
      protected final HashMap<String,? extends Value> getValueMap() {return valueMap;}

      /** definition of inherited abstract method */      
      protected final Class<Value> getValueClass() {return Value.class;}

      /** definition of inherited abstract method */      
      public final Value getDefaultValue() {return defaultValue;}

      /**
       * Returns the {@link TypedDTD.AttributeInfo}-object associated with this class.
       */
      public static TypedDTD.AttributeInfo getInterfaceInfo() { return new TypedDTD.AttributeInfo(namespaceName, Attr_size.class) ; }
   } // end Attr_size




   // ======================
   // == fields/attributes
   // ======================

   private Attr_number        attr_number        = Attr_number.unspecified;
   /**
    * Every attribute field starts as its class's shared unspecified object. getAttr_* relies on
    * identity comparison with that object to decide whether to make a private copy.
    */
   private Attr_additional    attr_additional    = Attr_additional.unspecified;
   private Attr_size          attr_size          = Attr_size.unspecified;
   private Attr_after_barline attr_after_barline = Attr_after_barline.unspecified;

   /**
    * sign is never null after set or setElem_1_sign, so encode and __dumpElementSnapshot use it
    * without a null test.
    */
   Element_sign    elem_1_sign; // strict
   Element_line    elem_1_line; // null means none
   Element_clef_octave_change    elem_1_clef_octave_change; // null means none



   // ================================================================
   /** purely syntactical info about this element */
   // ================================================================
   public static final String  TAG_NAME      = "clef";
   static final String  namespaceURI        = "";
   static final String  prefix              = "";
   static final String  localName           = "";
   /** Name of element type */
   public static final NamespaceName name = new NamespaceName(TAG_NAME);


   // ================================================================
   // == phantom constructors for parser
   // ================================================================

   /**
    * dummy public constructor.
    * This enables sub-classes to implement e.g. the Visitor pattern even in
    * absence of real elements (like embedded). It should therefore avoid
    * <b>final</b> methods.
    */
   public Element_clef(Element_sign elem_1_sign, Element_line    elem_1_line, Element_clef_octave_change    elem_1_clef_octave_change) {
      // initAttrs() is called before set on purpose. A subclass that overrides it, like the
      // anonymous one built by parse(SAXEventStream), fills the attributes during construction.
      // The base version does nothing, so plain callers get all four attributes unspecified.
      super(name);
      initAttrs();
      set(elem_1_sign, elem_1_line, elem_1_clef_octave_change);
   }

   /**
    * The __PreAtts parameter type keeps this overload apart from the public varargs constructors.
    * Without it, this(...) calls from them could resolve back to themselves.
    */
   private Element_clef(org.w3c.dom.Element reference, Extension __X, TypedNode.ParseListener<Element> __listener)
      throws TdomAttributeException, TdomContentException
   {
      super(reference);

      // ContentMapping slots are read by a running index in content-model order: sign, line,
      // clef-octave-change. Each optional slot still consumes one index, so reordering these lines
      // shifts every later child.
      final ContentMapping __content = DTD.dtd.parseContent(reference);
      int ii = 0;

      // Attributes are read straight from the DOM element. Absent ones become the shared
      // unspecified objects.
      attr_number        = Attr_number.from(reference);
      attr_additional    = Attr_additional.from(reference);
      attr_size          = Attr_size.from(reference);
      attr_after_barline = Attr_after_barline.from(reference);

      // sign is mandatory and comes first in the content model, at slot 0.
      elem_1_sign = Element_sign.parse(__content.getElem(ii++), __X, __listener); //-- strict

      // -- optional embedded element
      elem_1_line = TypedElement.parseOptional(Element_line.getParseClosure(), __content.getElem(ii++), __X, __listener);

      // -- optional embedded element
      elem_1_clef_octave_change = TypedElement.parseOptional(Element_clef_octave_change.getParseClosure(), __content.getElem(ii++), __X, __listener);
      if (__listener != null) __listener.element(this);
   }

   /** build object from mapping returned by <code>DTD.content(Element)</code> */
   Element_clef(ContentMapping __content, Extension __X, TypedNode.ParseListener<Element> __listener)
      throws TdomAttributeException, TdomContentException
   { this(extractElement(__content), __X, __listener); }


      // ================================================================
   /** parsing of element from array of already parsed embedded elements. */
   @SafeVarargs
   private Element_clef(TypedAttribute.__PreAtts __a, Element ... __content) throws TdomContentException
   {
      super(name);

      final LookaheadIterator<Element> __it = new LookaheadIterator<Element>(__content);
      set(Element_sign.semiparse(__it), Element_line.semiparseOptional(__it), Element_clef_octave_change.semiparseOptional(__it));

      // Content may hold only one sign, an optional line and an optional clef-octave-change, in
      // that order. Anything left over is rejected with the name of the first surplus element and
      // no location.
      if (__it.hasNext())
         throw new TdomContentException(null, __it.next().getName());
   }

   /**
    * parsing of element from array of already parsed embedded elements.
    * @param __atts
    * @param __content
    * @throws TdomContentException
    */
   @SemiparsingConstructor
   @SafeVarargs
   public Element_clef(@Opt Attributes __atts, Element ... __content)
      throws TdomContentException
      , TdomAttributeSyntaxException
   {
      // This delegates to the private constructor, which parses content but never touches
      // attributes. The given SAX attributes are then applied, and only after that is the
      // initAttrs() hook run, so an override sees the parsed values. With null __atts all four
      // stay unspecified.
      this(TypedAttribute.__preAtts, __content);
      if (__atts != null) {initAttrs(__atts);}
      initAttrs();
   }

   /**
    * This constructor parses content only and never calls initAttrs, so all four attributes stay
    * unspecified.
    */
   @SafeVarargs
   public Element_clef(Element ... __content) throws TdomContentException {this(TypedAttribute.__preAtts, __content); }



   // ================================================================
   // == setters
   // ================================================================
   
   public void set(Element_sign elem_1_sign, Element_line    elem_1_line, Element_clef_octave_change    elem_1_clef_octave_change) {
      // sign is mandatory in the content model, so only it goes through checkStrict. line and
      // clef-octave-change keep null, which means absent.
      this.elem_1_sign    = checkStrict ("elem_1_sign", elem_1_sign);
      this.elem_1_line    = elem_1_line;
      this.elem_1_clef_octave_change    = elem_1_clef_octave_change;
   }





   // ================================================================
   // == members of {@link eu.lorbevio.tools.tdom.runtime.TypedNode}
   // ================================================================

   /**
    * Encode this element into stream. If extension is not null then behave according to it.
    */
   public final void encode(EncodingOutputStream out, Extension __X) throws IOException
   {
      // -- write attributes
      TypedElement.AttributeEncoder ae = new TypedElement.AttributeEncoder(out);
      // Attributes are written in the same order as __getAllAttrs and getInterfaceInfo list them:
      // number, additional, size, after-barline.
      ae.encode(attr_number, __X);
      ae.encode(attr_additional, __X);
      ae.encode(attr_size, __X);
      ae.encode(attr_after_barline, __X);

      // -- write elements
      elem_1_sign.encode(false, out, __X);
      // line and clef-octave-change may be null; encodeOptional and the matching decodeOptional
      // calls in decode pair up on whether each one is present.
      encodeOptional(false, elem_1_line, out, __X);
      encodeOptional(false, elem_1_clef_octave_change, out, __X);
   }

   static Element_clef decode(DecodingInputStream in, Extension __X)
      throws TdomAttributeException, IOException, TdomContentException
   {
      // decode goes through the three-argument constructor, so the initAttrs() hook runs and all
      // attributes start unspecified.
      return new Element_clef( Element_sign.decode( in, __X)
               , decodeOptional(Element_line.getDecodeClosure(), in, __X)
               , decodeOptional(Element_clef_octave_change.getDecodeClosure(), in, __X)
            );
   }


   // ================================================================
   /** dump directly embedded elements into <i>list</i> */
   // ================================================================
   public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> __list)
   {
      // The snapshot follows content-model order and skips absent optional children, so its length
      // is 1 to 3.
      __list.add(elem_1_sign);
      if (null != elem_1_line) __list.add(elem_1_line);
      if (null != elem_1_clef_octave_change) __list.add(elem_1_clef_octave_change);
   }


   // ================================================================
   /** implementation of interface method */
   // ================================================================
   public final int getTagIndex() { return TAG_INDEX; }

   @User
   public final Attr_number getAttr_number()
   {
      // The shared unspecified singleton is swapped for a fresh instance before it is handed out
      // for modification. Changing it in place would change the attribute for every element still
      // holding the singleton. The read accessor returns the field as is, which may be that shared
      // object, so it must not be modified.
      if (attr_number == Attr_number.unspecified)
      {
         attr_number = new Attr_number();
      }
      return attr_number;
   }

      // ================================================================
   @User
   public final Attr_number readAttr_number()
   {
      return attr_number;
   }


   @User
   public final Attr_additional getAttr_additional()
   {
      if (attr_additional == Attr_additional.unspecified)
      {
         attr_additional = new Attr_additional();
      }
      return attr_additional;
   }

      // ================================================================
   @User
   public final Attr_additional readAttr_additional()
   {
      return attr_additional;
   }


   @User
   public final Attr_size getAttr_size()
   {
      if (attr_size == Attr_size.unspecified)
      {
         attr_size = new Attr_size();
      }
      return attr_size;
   }

      // ================================================================
   @User
   public final Attr_size readAttr_size()
   {
      return attr_size;
   }


   @User
   public final Attr_after_barline getAttr_after_barline()
   {
      if (attr_after_barline == Attr_after_barline.unspecified)
      {
         attr_after_barline = new Attr_after_barline();
      }
      return attr_after_barline;
   }

      // ================================================================
   @User
   public final Attr_after_barline readAttr_after_barline()
   {
      return attr_after_barline;
   }


   // ================================================================
   /** implementation of interface method */
   // ================================================================
   protected TypedAttribute[] __getAllAttrs() {
      // This order must match the attribute order in encode and getInterfaceInfo.
      return new TypedAttribute[] {
            attr_number
         ,  attr_additional
         ,  attr_size
         ,  attr_after_barline
};
   }


   @User
   public Element_sign getElem_1_sign() { return elem_1_sign; }

      // ================================================================
   @User
   public Element_sign setElem_1_sign(Element_sign newElem_1_sign)
   {
      // The setter returns the previous sign, so a caller can swap children without a separate
      // get.
      final Element_sign res = getElem_1_sign();
      elem_1_sign = checkStrict ("newElem_1_sign", newElem_1_sign); 
      return res;
   }


   @User
   public boolean hasElem_1_line() { return null != elem_1_line; }
   
   @User
   @Opt
   public Element_line getElem_1_line() { return elem_1_line; }

      // ================================================================
   @User
   public Element_line setElem_1_line(@Opt Element_line newElem_1_line)
   {
      final Element_line res = getElem_1_line();
      elem_1_line = checkStrict ("newElem_1_line", newElem_1_line); 
      return res;
   }


   @User
   public boolean hasElem_1_clef_octave_change() { return null != elem_1_clef_octave_change; }
   
   @User
   @Opt
   public Element_clef_octave_change getElem_1_clef_octave_change() { return elem_1_clef_octave_change; }

      // ================================================================
   @User
   public Element_clef_octave_change setElem_1_clef_octave_change(@Opt Element_clef_octave_change newElem_1_clef_octave_change)
   {
      final Element_clef_octave_change res = getElem_1_clef_octave_change();
      elem_1_clef_octave_change = checkStrict ("newElem_1_clef_octave_change", newElem_1_clef_octave_change); 
      return res;
   }



   // ================================================================
   // == parsing methods
   // ================================================================

   static Element_clef parse(org.w3c.dom.Element reference, Extension __X, TypedNode.ParseListener<Element> __listener)
      throws TdomAttributeException, TdomContentException
   { return new Element_clef(reference, __X, __listener); }

   static Element_clef parse(ContentMapping __content, Extension __X, TypedNode.ParseListener<Element> __listener)
      throws TdomAttributeException, TdomContentException
   { return new Element_clef(__content, __X, __listener); }


      // ================================================================
   private static TypedContent.ParsingConstructor<? extends Element_clef, Element, Extension, TdomAttributeException> parseClosure = null;

      // ================================================================
   static TypedContent.ParsingConstructor<? extends Element_clef, Element, Extension, TdomAttributeException> getParseClosure()
   {
      // The closure is built on first use and then reused. This is not synchronized, so concurrent
      // first calls may each build one; they behave the same.
      if (null == parseClosure)
      {
         parseClosure = new TypedContent.ParsingConstructor<Element_clef, Element, Extension, TdomAttributeException> ()
         {
            public Element_clef newInstance(ContentMapping __content, Extension __X, TypedNode.ParseListener<Element> __listener)
            throws TdomAttributeException, TdomContentException
            { return Element_clef.parse( __content, __X, __listener); }

               // implements ParsingConstructor
            public Element_clef newInstance(SAXEventStream __source, Extension __X, TypedNode.ParseListener<Element> __listener) throws TdomAttributeException, TdomContentException, TdomXmlException
            { return Element_clef.parse( __source, __X, __listener); }
         };
      }
      return parseClosure;
   }


      // ================================================================
   private static TypedContent.DecodingConstructor<? extends Element_clef, Extension, TdomAttributeException> decodeClosure = null;

      // ================================================================
   static TypedContent.DecodingConstructor<? extends Element_clef, Extension, TdomAttributeException> getDecodeClosure()
   {
      // Built lazily on first use, the same way as parseClosure.
      if (null == decodeClosure)
      {
         decodeClosure = new TypedContent.DecodingConstructor<Element_clef, Extension, TdomAttributeException> ()
         {
            public Element_clef newInstance(
                  DecodingInputStream __in, Extension __X) throws TdomAttributeException, IOException, TdomContentException
            { return Element_clef.decode( __in, __X); }
         };
      }
      return decodeClosure;
   }


   // ================================================================
   /**
    * implementation of method of superclass {@link TypedElement}.
    * It is called <em>after</em> parsing of content and should extract, parse and
    * store attributes.
    */
   // ================================================================
   protected void initAttrs(Attributes __atts)
      throws TdomAttributeSyntaxException
   {
      // --- no pre-initialization needed for attributes ---

      // ---- initialize each attribute ----
      attr_number        = Attr_number.from(__atts);
      attr_additional    = Attr_additional.from(__atts);
      attr_size          = Attr_size.from(__atts);
      attr_after_barline = Attr_after_barline.from(__atts);

      // ---- check REQUIRED-conditions ----
      // nothing to do here
   }

      // ================================================================
   static Element_clef[] parseStar(SAXEventStream __source, Extension __X, TypedNode.ParseListener<Element> __listener) throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final List<Element_clef> __res = new ArrayList<Element_clef>();
      // Zero or more clefs: an empty array is returned when the next start tag is not clef.
      while (lookahead(__source, __X, false))
      {
         __res.add(Element_clef.parse(__source, __X, __listener));
      }
      
      return __res.toArray(new Element_clef[__res.size()]);
   }


      // ================================================================
   static Element_clef[] parsePlus(SAXEventStream __source, Extension __X, TypedNode.ParseListener<Element> __listener) throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      final List<Element_clef> __res = new ArrayList<Element_clef>();
      // One or more clefs: the first parse is unconditional, so a missing clef fails instead of
      // returning an empty array.
      do
      {
         __res.add(Element_clef.parse(__source, __X, __listener));
      }
      while (lookahead(__source, __X, false));
      
      return __res.toArray(new Element_clef[__res.size()]);
   }


      // ================================================================
   static Element_clef parseOptional(SAXEventStream __source, Extension __X, TypedNode.ParseListener<Element> __listener) throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      // null means the next start tag is not clef; nothing is consumed then.
      if (lookahead(__source, __X, false))
         return Element_clef.parse(__source, __X, __listener);
      else
         return null;
   }


   // ================================================================
   // == lookahead ==
   // ================================================================

   static boolean lookahead(SAXEventStream __source, Extension X, boolean strict)
   {
      boolean res = false;
      // Only the start-tag name is checked; the X and strict arguments do not affect the result.
      if (__source.lookaheadStartElement(name))
      {
         res = true;
      }
      return res;
   }


   // ================================================================
   /**
    * Parsing static factory method for this class.
    */
   // ================================================================
   public static Element_clef parse(SAXEventStream __source, Extension __X, TypedNode.ParseListener<Element> __listener)
      throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      // --- remember location -> begin of this element
      final Location __begin = __source.getLocation();
      // --- check BEGIN-tag and accumulate attributes
      final Attributes __atts = matchStartElement(__source, name);
      // --- remember ethereals inside element (before content)
      final List __ethereals = extractEthereals(__source);
      // --- parse the embedded elements
      final Element_sign   __tmp_elem_1_sign   = Element_sign.parse(__source, __X, __listener); // mandatory (strict)
      // Children are parsed in content-model order. Each optional one gives null when the next
      // start tag is not its own.
      final Element_line   __tmp_elem_1_line   = Element_line.parseOptional(__source, __X, __listener); // optional
      final Element_clef_octave_change   __tmp_elem_1_clef_octave_change   = Element_clef_octave_change.parseOptional(__source, __X, __listener); // optional

      // --- remember location -> end of this element
      final Location __end = __source.getLocation();
      // --- check END-tag
      matchEndElement(__source, name);
      // --- create new element with initializing attributes and sub-elements
      final Element_clef __result = new Element_clef(__tmp_elem_1_sign, __tmp_elem_1_line, __tmp_elem_1_clef_octave_change) {
         // This runs from inside the Element_clef constructor (it is called before set), not after
         // this anonymous body. It may only use the captured final locals __begin, __end and
         // __atts, because no field of the anonymous subclass would be set up yet. The checked
         // syntax exception is wrapped unchecked because initAttrs() cannot declare it.
         @Override protected void initAttrs()
         { try { initAttrs(__begin, __end, __atts); }
           catch (TdomAttributeSyntaxException e) { throw new RuntimeException("cannot happen", e); }
         }
      }; // initAttrs() overridden
      // Ethereals found right after the start tag are attached as preceding ones. Ethereals after
      // the end tag go to the trailing list, so their position survives a round trip.
      if (!__ethereals.isEmpty()) __result.getPrecedingEthereals().addAll(__ethereals);
      // --- remember ethereals after this element
      final List __after_ethereals = extractEthereals(__source);
      if (!__after_ethereals.isEmpty()) __result.getEtherealContainer().getTrailingEthereals().addAll(__after_ethereals);
      // --- parser callback needed?
      if (__listener != null)
      {
         // The listener is told only after attributes, children and ethereals are all in place.
         __listener.element(__result);
      }
      return __result;
   }


   /**
    * Static quasi-parsing method. This receives a lookahead iterator that
    * has already returned element(s) of running application.
    */
   // ====================
   static Element_clef[] semiparseStar(LookaheadIterator<? extends Element> __it)
   throws TdomContentException
   {
      final List<Element_clef> __res = new ArrayList<Element_clef>();
      while (lookahead(__it, false)) {__res.add(Element_clef.semiparse(__it));}
      
      return __res.toArray(new Element_clef[__res.size()]);
   }
   // ====================
   static Element_clef[] semiparsePlus(LookaheadIterator<? extends Element> __it)
   throws TdomContentException
   {
      final List<Element_clef> __res = new ArrayList<Element_clef>();
      do {__res.add(Element_clef.semiparse(__it));}
      while (lookahead(__it, false));
      
      return __res.toArray(new Element_clef[__res.size()]);
   }
   // ====================
   @Opt
   static Element_clef semiparseOptional(LookaheadIterator<? extends Element> __it)
   throws TdomContentException
   {
      if (lookahead(__it, false))
         return Element_clef.semiparse(__it);
      else
         return null;
   }

   // ===================
   // == lookahead
   // ===================
   static boolean lookahead(LookaheadIterator<? extends Element> __it, boolean strict)
   {
      boolean             res;
      // hasNext is tested first so that lookahead(0) is never asked for past the end of the
      // content.
      if (__it.hasNext() && (__it.lookahead(0).getTagIndex() == TAG_INDEX))
      {
         res = true;
      }
      else
      {
         res = false;
      }
      return res;
   }

   // ====================
   static Element_clef semiparse(LookaheadIterator<? extends Element> __it)
      throws TdomContentException
   {
      Element_clef result;
      
      // Running out of content gives TdomContentEndException, while a wrong element gives
      // TdomContentException naming that element. Callers can tell the two cases apart.
      if (!__it.hasNext())
      {
         throw new TdomContentEndException(null);
      }
      Element __e = __it.lookahead(0);
      if (__e.getTagIndex() == TAG_INDEX)
      {
         // The cast relies on tag index 48 meaning Element_clef only.
         result = (Element_clef)__it.next();
      }
      else
      {
         throw new TdomContentException(null, __e.getName());
      }
     
      return result;
   }

   // ================================================================
   // == embedded pure abstract classes to implement callback
   // == patterns Visitable and Matchable (for aspect weaving).
   // ================================================================

   public void host(Visitor v)
   {
      v.visit(this);
   }

   /**
    * This dispatches to the clef-specific action of the matcher; the attribute classes use their
    * own Matcher type.
    */
   public void identify(BaseMatcher m) { m.action(this); } // AW


   // ================================================================
   // == element initializer
   // ================================================================
   protected void initAttrs() {}

   /**
    * Checks all attributes marked <code>REQUIRED</code> in the DTD. This
    * method should be called after setting all attributes and before serialization
    * if the element is generated by hand. If not, the serialized file may NOT
    * pass validation.
    */
   public final Element_clef checkRequiredAttrs()
   {
      //-- attribute Attr_number unconditionally optional;
      //-- attribute Attr_additional unconditionally optional;
      //-- attribute Attr_size unconditionally optional;
      //-- attribute Attr_after_barline unconditionally optional;
      return this;
   }


   // ================================================================
   // == interface information for content stream filters.
   // ================================================================

   /**
    * Returns the {@link TypedDTD.ElementInfo}-object associated with this class.
    */
   @User public static TypedDTD.ElementInfo
      getInterfaceInfo()
      {
         // Attribute infos are listed in the same order as __getAllAttrs returns the attributes.
         return new TypedDTD.ElementInfo(
               name // NamespaceName
               , Element_clef.class // element class
               , Attr_number.getInterfaceInfo()
               , Attr_additional.getInterfaceInfo()
               , Attr_size.getInterfaceInfo()
               , Attr_after_barline.getInterfaceInfo() // attributes
            );
      }
   
}
