/*
 * Models one accidental element of a typed XML document: a list of character-data content items
 * plus five optional enumerated attributes (cautionary, editorial, parentheses, bracket, size).
 * Each attribute is a nested type that maps the attribute text to an enum constant and marks
 * absence with one shared unspecified instance. Elements can be built in several ways: from a DOM
 * element or content mapping, from a SAX event stream, from a binary DecodingInputStream, from
 * child content that is already built (semiparsing), or directly by callers. Encoding writes the
 * attributes in a fixed order and then the content. The content factory and the parse and decode
 * closures are static, created on first use and then reused.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.tdom.doclet.User;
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
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.umod.runtime.CheckedList;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <p>Un elemento <em>SÍMBOLO ALTERADOR</em> (<code>accidental</code>).
 * 
 * <p>
 * Un <strong><code>accidental</code></strong> 
 * está formado por 
 * <ul> 
 * <li>contenido mixto, específicamente: información PCDATA como carácter</li>
 * </ul>
 *  
 * <p>y tiene los siguientes atributos:</p>
 * 
 * <table class="elementattrs">
 * 	<tr>
 * 		<td><em>CAUTIONARY</em></td>   <td>El atributo <code>cautionary</code> es opcional, no tiene valor por defecto y admite los valores <code>yes</code> y <code>no</code>.
 *     </td>
 * </tr>
 * <tr>
 * 		<td><em>EDITORIAL</em></td>   <td>El atributo <code>editorial</code> es opcional, no tiene valor por defecto y admite los valores <code>yes</code> y <code>no</code>.
 *     </td>
 * </tr>
 * <tr>
 * 		<td><em>PARENTHESES</em></td>  <td>El atributo <code>parentheses</code> es opcional, no tiene valor por defecto y admite los valores <code>yes</code> y <code>no</code>.
 *  </td>
 * </tr>
 * <tr>
 * 		<td><em>BRACKET</em></td>   <td>El atributo <code>bracket</code> es opcional, no tiene valor por defecto y admite los valores <code>yes</code> y <code>no</code>.
 * </td>
 * </tr>
 * <tr>
 * 		<td><em>SIZE</em></td>     <td>El atributo <code>size</code> es opcional, no tiene valor por defecto y admite los valores <code>full</code>, <code>cue</code> y <code>large</code>.
 * 		</td>
 * </tr>
 * </table>    
 * 
 */
@User
public class Element_accidental extends Element implements TypedElement.PCDataContainer, Visitable<Visitor>, Matchable<BaseMatcher> {
   
   /**
    * Typesafe EnumerationClass für Attribut <em>CAUTIONARY</em>.
    */
   @User
   public static class Attr_cautionary extends EnumerationAttribute<Attr_cautionary.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {

      /**
       * Mögliche Stringwerte von CAUTIONARY:
       * <ul>
       * <li><code>{@link #Value_yes}</code></li>
       * <li><code>{@link #Value_no}</code></li>
       * </ul>
       */
      @SuppressWarnings("EnumeratedConstantNamingConvention")
      public enum Value implements EnumerationValue {
         /**
          * Each constant carries the exact attribute text it stands for, which getStringValue
          * returns; keep these strings in step with the keys put into valueMap below.
          */
         Value_yes("yes"),
         Value_no("no");

         private final String value;

         Value(String value) {
            this.value = value;
         }

         @Override
         public final String getStringValue() {
            return value;
         }
      }

      /**
       * The attribute name that both from() methods look up and that getNamespaceName and
       * getInterfaceInfo report.
       */
      @User
      public final static NamespaceName namespaceName = new NamespaceName("cautionary");
      /**
       * Maps attribute text to its constant and is handed to the base class through getValueMap;
       * keys are plain strings, so lookup is case-sensitive: "yes" maps to Value_yes while "Yes"
       * has no entry.
       */
      private static final HashMap<String, Attr_cautionary.Value> valueMap = new HashMap<String, Attr_cautionary.Value>();

      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }
      private final static Value[] values = Value.values();
      /**
       * getDefaultValue returns this null, so a missing attribute gets no value supplied and stays
       * unspecified.
       */
      static final Value defaultValue = null;

      /**
       * Called only to create the shared unspecified instance and from getAttr_cautionary, which
       * needs a private instance in place of that sentinel.
       */
      Attr_cautionary() {
         // leerer Konstruktor für das "unspezifizierte" Modell
      }

      Attr_cautionary(@Opt Attr_cautionary.Value value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * Builds from raw attribute text; from() only calls this with non-null text, and the base
       * class may reject it with TdomAttributeSyntaxException.
       */
      Attr_cautionary(@Opt String value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * One instance, shared by every element, standing for "attribute absent": element fields
       * start out pointing at it and from() returns it when the attribute is missing, and
       * getAttr_cautionary detects it by reference (==); a value set on it would show up on every
       * element that shares it.
       */
      public final static Attr_cautionary unspecified = new Attr_cautionary();

      static {
         // Static initializers run in textual order, so the field above is assigned before this
         // block marks it unspecified; moving this block above the field would hit a null
         // reference.
         unspecified.makeUnspecified();
      }
      // ------------------------------------------------
      // Support für Visitor-Pattern
      // ------------------------------------------------
      @Override
      public void host(Visitor _visitor) {
         // Double dispatch: because the argument's static type is Attr_cautionary, the compiler
         // picks the visit overload for that type.
         _visitor.visit(this);
      }

      @Override
      public void identify(Matcher m) {
         // Same double dispatch for matchers: the action overload for Attr_cautionary is chosen at
         // compile time.
         m.action(this);
      }

      @Override
      public final NamespaceName getNamespaceName() {
         return namespaceName;
      }

      @Override
      public void setValue(Attr_cautionary.Value value) {
         setValue(value, safeValues);
      }

      /**
       * Empty because the attribute is optional (isOptional returns true); the element's
       * checkRequiredAttrs also checks nothing.
       */
      @Override
      public void checkRequired() {
         // nichts zu tun: nicht zwingend verlangt
      }

      @User
      public static Attr_cautionary from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException {
         // find returns null when the DOM element lacks the attribute.
         String text = find(element, namespaceName);
         // Absent gives the shared unspecified instance; present gives a new instance, e.g.
         // cautionary="yes" becomes a new attribute built from the text "yes", which valueMap
         // pairs with Value_yes.
         return text != null ? new Attr_cautionary(text) : unspecified;
      }

      @User
      public static Attr_cautionary from(Attributes atts) throws TdomAttributeSyntaxException {
         // SAX variant of the same rule, used by the element's initAttrs(Attributes).
         String text = find(atts, namespaceName);
         return text != null ? new Attr_cautionary(text) : unspecified;
      }

      @Override
      public final boolean isOptional() {
         return true;
      }

      @Override
      public final boolean isFixed() {
         return false;
      }

      @Override
      @SuppressWarnings("ReturnOfCollectionOrArrayField")
      protected final HashMap<String, ? extends Attr_cautionary.Value> getValueMap() {
         // Returns the static map itself, not a copy, so every caller shares the same map.
         return valueMap;
      }

      @Override
      protected final Class<Attr_cautionary.Value> getValueClass() {
         return Attr_cautionary.Value.class;
      }

      @Override
      public final Attr_cautionary.Value getDefaultValue() {
         return defaultValue;
      }

      public static TypedDTD.AttributeInfo getInterfaceInfo() {
         // Describes this attribute by name and class; the element's getInterfaceInfo collects it
         // together with the other four.
         return new TypedDTD.AttributeInfo(namespaceName, Attr_cautionary.class);
      }
   }

   /**
    * Typesafe EnumerationClass für Attribut <em>EDITORIAL</em>.
    */
   @User
   public static class Attr_editorial extends EnumerationAttribute<Attr_editorial.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {

      /**
       * Mögliche Stringwerte von EDITORIAL:
       * <ul>
       * <li><code>{@link #Value_yes}</code></li>
       * <li><code>{@link #Value_no}</code></li>
       * </ul>
       */
      @SuppressWarnings("EnumeratedConstantNamingConvention")
      public enum Value implements EnumerationValue {
         /**
          * Same yes/no pair as the cautionary attribute, but a separate enum type, so a cautionary
          * constant cannot be passed to this attribute's setter.
          */
         Value_yes("yes"),
         Value_no("no");

         private final String value;

         Value(String value) {
            this.value = value;
         }

         @Override
         public final String getStringValue() {
            return value;
         }
      }

      @User
      public final static NamespaceName namespaceName = new NamespaceName("editorial");
      /**
       * Filled once in the static block below; "yes" maps to Value_yes and "no" to Value_no, and
       * any other text has no entry.
       */
      private static final HashMap<String, Attr_editorial.Value> valueMap = new HashMap<String, Attr_editorial.Value>();

      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }
      private final static Value[] values = Value.values();

      static final Value defaultValue = null;

      Attr_editorial() {
         // leerer Konstruktor für das "unspezifizierte" Modell
      }

      Attr_editorial(@Opt Attr_editorial.Value value) throws TdomAttributeSyntaxException {
         super(value);
      }

      Attr_editorial(@Opt String value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * Shared marker for a missing editorial attribute, detected by reference in
       * getAttr_editorial.
       */
      public final static Attr_editorial unspecified = new Attr_editorial();

      static {
         // Must run after the field above is assigned, as the static initializers run in textual
         // order.
         unspecified.makeUnspecified();
      }
      // ------------------------------------------------
      // Support für Visitor-Pattern
      // ------------------------------------------------
      @Override
      public void host(Visitor _visitor) {
         _visitor.visit(this);
      }

      @Override
      public void identify(Matcher m) {
         m.action(this);
      }

      @Override
      public final NamespaceName getNamespaceName() {
         return namespaceName;
      }

      @Override
      public void setValue(Attr_editorial.Value value) {
         setValue(value, safeValues);
      }

      @Override
      public void checkRequired() {
         // nichts zu tun: nicht zwingend verlangt
      }

      @User
      public static Attr_editorial from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException {
         String text = find(element, namespaceName);
         // A missing attribute yields the shared unspecified instance; editorial="no" yields a new
         // instance built from "no".
         return text != null ? new Attr_editorial(text) : unspecified;
      }

      @User
      public static Attr_editorial from(Attributes atts) throws TdomAttributeSyntaxException {
         String text = find(atts, namespaceName);
         return text != null ? new Attr_editorial(text) : unspecified;
      }

      @Override
      public final boolean isOptional() {
         return true;
      }

      @Override
      public final boolean isFixed() {
         return false;
      }

      @Override
      @SuppressWarnings("ReturnOfCollectionOrArrayField")
      protected final HashMap<String, ? extends Attr_editorial.Value> getValueMap() {
         return valueMap;
      }

      @Override
      protected final Class<Attr_editorial.Value> getValueClass() {
         return Attr_editorial.Value.class;
      }

      @Override
      public final Attr_editorial.Value getDefaultValue() {
         return defaultValue;
      }

      public static TypedDTD.AttributeInfo getInterfaceInfo() {
         return new TypedDTD.AttributeInfo(namespaceName, Attr_editorial.class);
      }
   }

   /**
    * Typesafe EnumerationClass für Attribut <em>PARENTHESES</em>.
    */
   @User
   public static class Attr_parentheses extends EnumerationAttribute<Attr_parentheses.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {

      /**
       * Mögliche Stringwerte von PARENTHESES:
       * <ul>
       * <li><code>{@link #Value_yes}</code></li>
       * <li><code>{@link #Value_no}</code></li>
       * </ul>
       */
      @SuppressWarnings("EnumeratedConstantNamingConvention")
      public enum Value implements EnumerationValue {
         /**
          * Another independent yes/no enum, this one for the parentheses attribute.
          */
         Value_yes("yes"),
         Value_no("no");

         private final String value;

         Value(String value) {
            this.value = value;
         }

         @Override
         public final String getStringValue() {
            return value;
         }
      }

      @User
      public final static NamespaceName namespaceName = new NamespaceName("parentheses");
      private static final HashMap<String, Attr_parentheses.Value> valueMap = new HashMap<String, Attr_parentheses.Value>();

      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }
      private final static Value[] values = Value.values();

      static final Value defaultValue = null;

      Attr_parentheses() {
         // leerer Konstruktor für das "unspezifizierte" Modell
      }

      Attr_parentheses(@Opt Attr_parentheses.Value value) throws TdomAttributeSyntaxException {
         super(value);
      }

      Attr_parentheses(@Opt String value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * Shared absent marker for parentheses; getAttr_parentheses swaps it for a private instance
       * before handing it out.
       */
      public final static Attr_parentheses unspecified = new Attr_parentheses();

      static {
         unspecified.makeUnspecified();
      }
      // ------------------------------------------------
      // Support für Visitor-Pattern
      // ------------------------------------------------
      @Override
      public void host(Visitor _visitor) {
         _visitor.visit(this);
      }

      @Override
      public void identify(Matcher m) {
         m.action(this);
      }

      @Override
      public final NamespaceName getNamespaceName() {
         return namespaceName;
      }

      @Override
      public void setValue(Attr_parentheses.Value value) {
         setValue(value, safeValues);
      }

      @Override
      public void checkRequired() {
         // nichts zu tun: nicht zwingend verlangt
      }

      @User
      public static Attr_parentheses from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException {
         String text = find(element, namespaceName);
         // A missing attribute yields the shared unspecified instance; otherwise the text is
         // handed to the String constructor.
         return text != null ? new Attr_parentheses(text) : unspecified;
      }

      @User
      public static Attr_parentheses from(Attributes atts) throws TdomAttributeSyntaxException {
         String text = find(atts, namespaceName);
         return text != null ? new Attr_parentheses(text) : unspecified;
      }

      @Override
      public final boolean isOptional() {
         return true;
      }

      @Override
      public final boolean isFixed() {
         return false;
      }

      @Override
      @SuppressWarnings("ReturnOfCollectionOrArrayField")
      protected final HashMap<String, ? extends Attr_parentheses.Value> getValueMap() {
         return valueMap;
      }

      @Override
      protected final Class<Attr_parentheses.Value> getValueClass() {
         return Attr_parentheses.Value.class;
      }

      @Override
      public final Attr_parentheses.Value getDefaultValue() {
         return defaultValue;
      }

      public static TypedDTD.AttributeInfo getInterfaceInfo() {
         return new TypedDTD.AttributeInfo(namespaceName, Attr_parentheses.class);
      }
   }

   /**
    * Typesafe EnumerationClass für Attribut <em>BRACKET</em>.
    */
   @User
   public static class Attr_bracket extends EnumerationAttribute<Attr_bracket.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {

      /**
       * Mögliche Stringwerte von BRACKET:
       * <ul>
       * <li><code>{@link #Value_yes}</code></li>
       * <li><code>{@link #Value_no}</code></li>
       * </ul>
       */
      @SuppressWarnings("EnumeratedConstantNamingConvention")
      public enum Value implements EnumerationValue {
         /**
          * Independent yes/no enum for the bracket attribute.
          */
         Value_yes("yes"),
         Value_no("no");

         private final String value;

         Value(String value) {
            this.value = value;
         }

         @Override
         public final String getStringValue() {
            return value;
         }
      }

      @User
      public final static NamespaceName namespaceName = new NamespaceName("bracket");
      private static final HashMap<String, Attr_bracket.Value> valueMap = new HashMap<String, Attr_bracket.Value>();

      static {
         valueMap.put("yes", Value.Value_yes);
         valueMap.put("no", Value.Value_no);
      }
      private final static Value[] values = Value.values();

      static final Value defaultValue = null;

      Attr_bracket() {
         // leerer Konstruktor für das "unspezifizierte" Modell
      }

      Attr_bracket(@Opt Attr_bracket.Value value) throws TdomAttributeSyntaxException {
         super(value);
      }

      Attr_bracket(@Opt String value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * Shared absent marker for bracket; every element without the attribute refers to this same
       * object.
       */
      public final static Attr_bracket unspecified = new Attr_bracket();

      static {
         unspecified.makeUnspecified();
      }
      // ------------------------------------------------
      // Support für Visitor-Pattern
      // ------------------------------------------------
      @Override
      public void host(Visitor _visitor) {
         _visitor.visit(this);
      }

      @Override
      public void identify(Matcher m) {
         m.action(this);
      }

      @Override
      public final NamespaceName getNamespaceName() {
         return namespaceName;
      }

      @Override
      public void setValue(Attr_bracket.Value value) {
         setValue(value, safeValues);
      }

      @Override
      public void checkRequired() {
         // nichts zu tun: nicht zwingend verlangt
      }

      @User
      public static Attr_bracket from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException {
         String text = find(element, namespaceName);
         // A missing attribute yields the shared unspecified instance; bracket="yes" yields a new
         // instance built from "yes".
         return text != null ? new Attr_bracket(text) : unspecified;
      }

      @User
      public static Attr_bracket from(Attributes atts) throws TdomAttributeSyntaxException {
         String text = find(atts, namespaceName);
         return text != null ? new Attr_bracket(text) : unspecified;
      }

      @Override
      public final boolean isOptional() {
         return true;
      }

      @Override
      public final boolean isFixed() {
         return false;
      }

      @Override
      @SuppressWarnings("ReturnOfCollectionOrArrayField")
      protected final HashMap<String, ? extends Attr_bracket.Value> getValueMap() {
         return valueMap;
      }

      @Override
      protected final Class<Attr_bracket.Value> getValueClass() {
         return Attr_bracket.Value.class;
      }

      @Override
      public final Attr_bracket.Value getDefaultValue() {
         return defaultValue;
      }

      public static TypedDTD.AttributeInfo getInterfaceInfo() {
         return new TypedDTD.AttributeInfo(namespaceName, Attr_bracket.class);
      }
   }

   /**
    * Typesafe EnumerationClass für Attribut <em>SIZE</em>.
    */
   @User
   public static class Attr_size extends EnumerationAttribute<Attr_size.Value> implements Visitable<Visitor>, Matchable<Matcher>, ImpliedAttribute {

      /**
       * Mögliche Stringwerte von SIZE:
       * <ul>
       * <li><code>{@link #Value_full}</code></li>
       * <li><code>{@link #Value_cue}</code></li>
       * <li><code>{@link #Value_large}</code></li>
       * </ul>
       */
      @SuppressWarnings("EnumeratedConstantNamingConvention")
      public enum Value implements EnumerationValue {
         /**
          * The only attribute here with three values rather than a yes/no pair.
          */
         Value_full("full"),
         Value_cue("cue"),
         Value_large("large");

         private final String value;

         Value(String value) {
            this.value = value;
         }

         @Override
         public final String getStringValue() {
            return value;
         }
      }

      @User
      public final static NamespaceName namespaceName = new NamespaceName("size");
      private static final HashMap<String, Attr_size.Value> valueMap = new HashMap<String, Attr_size.Value>();

      static {
         // Three keys, one per constant: "full", "cue" and "large"; text such as "small" has no
         // entry.
         valueMap.put("full", Value.Value_full);
         valueMap.put("cue", Value.Value_cue);
         valueMap.put("large", Value.Value_large);
      }
      private final static Value[] values = Value.values();

      static final Value defaultValue = null;

      Attr_size() {
         // leerer Konstruktor für das "unspezifizierte" Modell
      }

      Attr_size(@Opt Attr_size.Value value) throws TdomAttributeSyntaxException {
         super(value);
      }

      Attr_size(@Opt String value) throws TdomAttributeSyntaxException {
         super(value);
      }

      /**
       * Shared absent marker for size, detected by reference in getAttr_size.
       */
      public final static Attr_size unspecified = new Attr_size();

      static {
         unspecified.makeUnspecified();
      }
      // ------------------------------------------------
      // Support für Visitor-Pattern
      // ------------------------------------------------
      @Override
      public void host(Visitor _visitor) {
         _visitor.visit(this);
      }

      @Override
      public void identify(Matcher m) {
         m.action(this);
      }

      @Override
      public final NamespaceName getNamespaceName() {
         return namespaceName;
      }

      @Override
      public void setValue(Attr_size.Value value) {
         setValue(value, safeValues);
      }

      @Override
      public void checkRequired() {
         // nichts zu tun: nicht zwingend verlangt
      }

      @User
      public static Attr_size from(org.w3c.dom.Element element) throws TdomAttributeSyntaxException {
         String text = find(element, namespaceName);
         // size="cue" gives a new instance built from "cue", which valueMap pairs with Value_cue;
         // a missing size gives the unspecified instance.
         return text != null ? new Attr_size(text) : unspecified;
      }

      @User
      public static Attr_size from(Attributes atts) throws TdomAttributeSyntaxException {
         String text = find(atts, namespaceName);
         return text != null ? new Attr_size(text) : unspecified;
      }

      @Override
      public final boolean isOptional() {
         return true;
      }

      @Override
      public final boolean isFixed() {
         return false;
      }

      @Override
      @SuppressWarnings("ReturnOfCollectionOrArrayField")
      protected final HashMap<String, ? extends Attr_size.Value> getValueMap() {
         return valueMap;
      }

      @Override
      protected final Class<Attr_size.Value> getValueClass() {
         return Attr_size.Value.class;
      }

      @Override
      public final Attr_size.Value getDefaultValue() {
         return defaultValue;
      }

      public static TypedDTD.AttributeInfo getInterfaceInfo() {
         return new TypedDTD.AttributeInfo(namespaceName, Attr_size.class);
      }
   }
   //############################################################################
   // Instanz-Variablen
   //############################################################################   
   private Attr_cautionary attr_cautionary = Attr_cautionary.unspecified;
   /**
    * Like attr_cautionary above, each field starts at its type's shared unspecified instance; the
    * constructors, initAttrs(Attributes) and the get accessors later replace the reference.
    */
   private Attr_editorial attr_editorial = Attr_editorial.unspecified;
   private Attr_parentheses attr_parentheses = Attr_parentheses.unspecified;
   private Attr_bracket attr_bracket = Attr_bracket.unspecified;
   private Attr_size attr_size = Attr_size.unspecified;

   /**
    * Stays null until factory() first creates it; after that every parse, decode and semiparse
    * call shares the one instance.
    */
   private static ContentFactory factory;

   /**
    * Tells the inherited mixed-content helpers how to turn parsed text into content items for this
    * element.
    */
   private static class ContentFactory extends TypedElement.MixedContentFactory<UnmixedContent, Element, Extension, TdomAttributeException> {

      private ContentFactory() {
         super(false);
      }
      private static final ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>> parseClosures = new ArrayList<TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException>>();
      private static final ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>> decodeClosures = new ArrayList<TypedContent.DecodingConstructor<?, Extension, TdomAttributeException>>();

      @Override
      public Element.UnmixedContent createContent(String pcdata) {
         // Each run of text becomes one UnmixedContent item.
         return new Element.UnmixedContent(pcdata);
      }

      @Override
      public Element.UnmixedContent createContent(int tagIndex, TypedElement nestedElement) {
         // Nested elements are not part of this element's content, so this branch counts as a
         // programming error when assertions are on; with assertions off it returns null.
         assert false : false;
         return null;
      }

      @Override
      public TypedContent.ParsingConstructor<?, Element, Extension, TdomAttributeException> getParseClosure(int index) {
         return parseClosures.get(index);
      }

      @Override
      public TypedContent.DecodingConstructor<?, Extension, TdomAttributeException> getDecodeClosure(int index) {
         return decodeClosures.get(index);
      }
   }

   @Override
   public final void encode(EncodingOutputStream out, Extension extension) throws IOException {
      // A fresh attribute encoder wraps the output stream for this one call.
      TypedElement.AttributeEncoder attrcodec = new TypedElement.AttributeEncoder(out);
      // Attributes are written in the fixed order cautionary, editorial, parentheses, bracket,
      // size, which is the same order __getAllAttrs and getInterfaceInfo use.
      attrcodec.encode(attr_cautionary, extension);
      attrcodec.encode(attr_editorial, extension);
      attrcodec.encode(attr_parentheses, extension);
      attrcodec.encode(attr_bracket, extension);
      attrcodec.encode(attr_size, extension);
      // The item count goes before the items, e.g. an accidental holding one text run passes 1 and
      // then that run.
      encodeMixed(out, extension, content.size(), content.iterator());
   }

   @SuppressWarnings("unchecked")
   static Element_accidental decode(DecodingInputStream in, Extension extension) throws TdomAttributeException, IOException, TdomContentException {
      // Builds the result through the UnmixedContent constructor, so initAttrs() and set() run
      // just as for an element built by a caller.
      return new Element_accidental(decodeMixed(factory(), in, extension, UnmixedContent.class, -1));
   }

   @Override
   public void __dumpElementSnapshot(List<TypedSubstantial<Extension>> list) {
      // Appends the substance of each content item to the caller's list in content order, keeping
      // the entries already there.
      for (UnmixedContent c : content) {
         list.add(c.getContent());
      }
   }

   @Override
   public final int getTagIndex() {
      // Returns the constant below for every instance; the semiparsing lookahead recognises this
      // element type by comparing against it.
      return TAG_INDEX;
   }
   /**
    * Tag-Index
    */
   public final static int TAG_INDEX = 67;

   /**
    * Attributzugriff. Verändert das Attribut durch seinen Effekt.
    * 
    * @return Attribut <em>CAUTIONARY</em> (niemals <code>unspecified</code> oder <code>null</code>).
    * @see #readAttr_cautionary()
    */
   @User
   public final Attr_cautionary getAttr_cautionary() {
      // Replaces the shared sentinel with a private instance before returning it, so a value set
      // through the result affects only this element.
      if (attr_cautionary == Attr_cautionary.unspecified) {
         attr_cautionary = new Attr_cautionary();
      }
      return attr_cautionary;
   }

   /**
    * Attributzugriff. Verändert das Attribut niemals durch seinen Effekt.
    * 
    * @return Attr_cautionary
    * @see #getAttr_cautionary()
    */
   @User
   public final Attr_cautionary readAttr_cautionary() {
      // Returns the field as it is, which can be the shared unspecified instance; compare it with
      // == against Attr_cautionary.unspecified to test whether the attribute is absent.
      return attr_cautionary;
   }

   /**
    * Attributzugriff. Verändert das Attribut durch seinen Effekt.
    * 
    * @return Attribut <em>EDITORIAL</em> (niemals <code>unspecified</code> oder <code>null</code>).
    * @see #readAttr_editorial()
    */
   @User
   public final Attr_editorial getAttr_editorial() {
      // Same replacement of the sentinel as for cautionary, so the result can be changed without
      // touching other elements.
      if (attr_editorial == Attr_editorial.unspecified) {
         attr_editorial = new Attr_editorial();
      }
      return attr_editorial;
   }

   /**
    * Attributzugriff. Verändert das Attribut niemals durch seinen Effekt.
    * 
    * @return Attr_editorial
    * @see #getAttr_editorial()
    */
   @User
   public final Attr_editorial readAttr_editorial() {
      // May return the shared sentinel; the field is left unchanged.
      return attr_editorial;
   }

   /**
    * Attributzugriff. Verändert das Attribut durch seinen Effekt.
    * 
    * @return Attribut <em>PARENTHESES</em> (niemals <code>unspecified</code> oder <code>null</code>).
    * @see #readAttr_parentheses()
    */
   @User
   public final Attr_parentheses getAttr_parentheses() {
      // Same replacement of the sentinel, for the parentheses attribute.
      if (attr_parentheses == Attr_parentheses.unspecified) {
         attr_parentheses = new Attr_parentheses();
      }
      return attr_parentheses;
   }

   /**
    * Attributzugriff. Verändert das Attribut niemals durch seinen Effekt.
    * 
    * @return Attr_parentheses
    * @see #getAttr_parentheses()
    */
   @User
   public final Attr_parentheses readAttr_parentheses() {
      return attr_parentheses;
   }

   /**
    * Attributzugriff. Verändert das Attribut durch seinen Effekt.
    * 
    * @return Attribut <em>BRACKET</em> (niemals <code>unspecified</code> oder <code>null</code>).
    * @see #readAttr_bracket()
    */
   @User
   public final Attr_bracket getAttr_bracket() {
      // Same replacement of the sentinel, for the bracket attribute.
      if (attr_bracket == Attr_bracket.unspecified) {
         attr_bracket = new Attr_bracket();
      }
      return attr_bracket;
   }

   /**
    * Attributzugriff. Verändert das Attribut niemals durch seinen Effekt.
    * 
    * @return Attr_bracket
    * @see #getAttr_bracket()
    */
   @User
   public final Attr_bracket readAttr_bracket() {
      return attr_bracket;
   }

   /**
    * Attributzugriff. Verändert das Attribut durch seinen Effekt.
    * 
    * @return Attribut <em>SIZE</em> (niemals <code>unspecified</code> oder <code>null</code>).
    * @see #readAttr_size()
    */
   @User
   public final Attr_size getAttr_size() {
      // Same replacement of the sentinel, for the size attribute.
      if (attr_size == Attr_size.unspecified) {
         attr_size = new Attr_size();
      }
      return attr_size;
   }

   /**
    * Attributzugriff. Verändert das Attribut niemals durch seinen Effekt.
    * 
    * @return Attr_size
    * @see #getAttr_size()
    */
   @User
   public final Attr_size readAttr_size() {
      // May return Attr_size.unspecified when no size was given.
      return attr_size;
   }

   @Override
   @SuppressWarnings("ReturnOfCollectionOrArrayField")
   protected TypedAttribute[] __getAllAttrs() {
      // Builds a new array on each call, in encode order; entries can be the shared unspecified
      // instances.
      return new TypedAttribute[]{attr_cautionary, attr_editorial, attr_parentheses, attr_bracket, attr_size};
   }

   @SuppressWarnings("unchecked")
   @Override
   public String getPCData() {
      // Hands this element to the inherited static helper, which assembles the text of the content
      // items.
      return getPCData(this);
   }
   /**
    * Leerer Content
    */
   @User
   public final static UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[0];

   private static ContentFactory factory() {
      // Creates the factory on the first call and returns the cached one afterwards.
      if (factory == null) {
         factory = new ContentFactory();
      }
      return factory;
   }
   
   @User
   public final CheckedList<Element.UnmixedContent> content = new CheckedList<Element.UnmixedContent>();
   /**
    * Typsicherer Contentzugriff
    * @param content zu setzender Content
    */
   @User
   public void setContent(Element.UnmixedContent... content) {
      // Clears first, so the call replaces the content instead of appending to it; a call with no
      // arguments leaves the content empty.
      this.content.clear();
      this.content.addAll(Arrays.asList(content));
   }
   /**
    * Contentzugriff
    * 
    * @return Childnodes
    */
   @Override
   @User
   public List<Element.UnmixedContent> getContent() {
      // Returns the same list object, so changes made through it change this element's content.
      return content;
   }
   /**
    * tag-Name
    */
   public final static String TAG_NAME = "accidental";
   /**
    * XML-Namespace
    */
   static final String namespaceURI = "";
   /**
    * Prefix
    */
   static final String prefix = "";
   /**
    * Lokalname
    */
   static final String localName = "";
   /**
    * name
    */
   public final static NamespaceName name = new NamespaceName(TAG_NAME);

   static Element_accidental parse(org.w3c.dom.Element e, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException {
      // Delegates to the private DOM constructor, which reads the attributes and content from the
      // DOM element.
      return new Element_accidental(e, extension, listener);
   }

   static Element_accidental parse(ContentMapping cmap, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException {
      // The content mapping is reduced to its DOM element by the constructor this calls.
      return new Element_accidental(cmap, extension, listener);
   }
   private static TypedContent.ParsingConstructor<? extends Element_accidental, Element, Extension, TdomAttributeException> parseClosure;

   static TypedContent.ParsingConstructor<? extends Element_accidental, Element, Extension, TdomAttributeException> getParseClosure() {
      // Created on the first request and cached; both newInstance overloads forward to the static
      // parse methods of this class.
      if (parseClosure == null) {
         parseClosure = new TypedContent.ParsingConstructor<Element_accidental, Element, Extension, TdomAttributeException>() {

            @Override
            public Element_accidental newInstance(ContentMapping contentroot, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException {
               return Element_accidental.parse(contentroot, extension, listener);
            }

            @Override
            public Element_accidental newInstance(SAXEventStream events, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException, TdomXmlException {
               return Element_accidental.parse(events, extension, listener);
            }
         };
      }
      return parseClosure;
   }
   private static TypedContent.DecodingConstructor<? extends Element_accidental, Extension, TdomAttributeException> decodeClosure;

   static TypedContent.DecodingConstructor<? extends Element_accidental, Extension, TdomAttributeException> getDecodeClosure() {
      // Created on the first request and cached; newInstance forwards to decode.
      if (decodeClosure == null) {
         decodeClosure = new TypedContent.DecodingConstructor<Element_accidental, Extension, TdomAttributeException>() {

            @Override
            public Element_accidental newInstance(DecodingInputStream input, Extension extension) throws TdomAttributeException, IOException, TdomContentException {
               return Element_accidental.decode(input, extension);
            }
         };
      }
      return decodeClosure;
   }

   @Override
   protected void initAttrs(Attributes attrs) throws TdomAttributeSyntaxException {
      // Each attribute missing from attrs becomes its unspecified instance, so this call also
      // resets any attribute that was set earlier.
      attr_cautionary = Attr_cautionary.from(attrs);
      attr_editorial = Attr_editorial.from(attrs);
      attr_parentheses = Attr_parentheses.from(attrs);
      attr_bracket = Attr_bracket.from(attrs);
      attr_size = Attr_size.from(attrs);
   }

   static Element_accidental[] parseStar(SAXEventStream events, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException, TdomXmlException {
      ArrayList<Element_accidental> list = new ArrayList<Element_accidental>();
      // Parses as long as the next start tag is accidental; if none follows, the result is an
      // empty array.
      while (lookahead(events, extension, false)) {
         list.add(Element_accidental.parse(events, extension, listener));
      }
      return list.toArray(new Element_accidental[list.size()]);
   }

   static Element_accidental[] parsePlus(SAXEventStream events, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException, TdomXmlException {
      ArrayList<Element_accidental> list = new ArrayList<Element_accidental>();
      // The first element is parsed without a lookahead, so a missing accidental surfaces as a
      // failure in matchStartElement; two consecutive accidental elements give an array of length
      // 2.
      do {
         list.add(Element_accidental.parse(events, extension, listener));
      } while (lookahead(events, extension, false));
      return list.toArray(new Element_accidental[list.size()]);
   }

   static Element_accidental parseOptional(SAXEventStream events, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException, TdomXmlException {
      // Returns null instead of failing when the next start tag is not accidental.
      if (lookahead(events, extension, false)) {
         return Element_accidental.parse(events, extension, listener);
      }
      return null;
   }

   static boolean lookahead(SAXEventStream events, Extension extension, boolean noEthereals) {
      // Only compares the next start tag with name; extension and noEthereals are not consulted.
      if (events.lookaheadStartElement(name)) {
         return true;
      }
      return false;
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public static Element_accidental parse(SAXEventStream events, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException, TdomXmlException {
      // This is the location before the start tag. The other location, end, is taken after the
      // content and before the end tag is matched, so together they bracket the whole element.
      final Location begin = events.getLocation();
      final Attributes attrs = matchStartElement(events, name);
      // Collects the ethereals that sit between the start tag and the content, so they can be
      // attached as preceding ethereals once the element exists.
      List preeth = extractEthereals(events);
      // EMPTY_CONTENT gives the helper a typed zero-length array to fill.
      Element_accidental.UnmixedContent[] content = parseMixed(factory(), events, extension, listener, EMPTY_CONTENT);
      final Location end = events.getLocation();
      matchEndElement(events, name);
      // The attributes are not set here. The constructor calls initAttrs(), which this subclass
      // sends to initAttrs(begin, end, attrs), so they are applied from the start tag just read,
      // along with the start and end locations.
      Element_accidental element = new Element_accidental(content) {

         @Override
         protected void initAttrs() {
            try {
               initAttrs(begin, end, attrs);
            } catch (TdomAttributeSyntaxException ex) {
               // initAttrs() declares no checked exceptions, so a syntax exception from the
               // three-argument call is rethrown wrapped in an unchecked RuntimeException.
               throw new RuntimeException("cannot happen", ex);
            }
         }
      };
      if (!preeth.isEmpty()) {
         element.getPrecedingEthereals().addAll(preeth);
      }
      // Taken after the end tag is matched, so these ethereals follow the element and are stored
      // as trailing ethereals.
      List posteth = extractEthereals(events);
      if (!posteth.isEmpty()) {
         element.getEtherealContainer().getTrailingEthereals().addAll(posteth);
      }
      // The listener is told about the element only after its content and ethereals are attached;
      // a null listener is skipped.
      if (listener != null) {
         listener.element(element);
      }
      return element;
   }

   static Element_accidental[] semiparseStar(LookaheadIterator<? extends Element> it) throws TdomContentException {
      ArrayList<Element_accidental> list = new ArrayList<Element_accidental>();
      // Collects consecutive accidental elements from the iterator; if none comes next, the result
      // is an empty array.
      while (lookahead(it, false)) {
         list.add(Element_accidental.semiparse(it));
      }
      return list.toArray(new Element_accidental[list.size()]);
   }

   static Element_accidental[] semiparsePlus(LookaheadIterator<? extends Element> it) throws TdomContentException {
      ArrayList<Element_accidental> list = new ArrayList<Element_accidental>();
      // The first call runs without a lookahead, so an empty iterator or a different element
      // raises an exception from semiparse.
      do {
         list.add(Element_accidental.semiparse(it));
      } while (lookahead(it, false));
      return list.toArray(new Element_accidental[list.size()]);
   }

   @Opt
   static Element_accidental semiparseOptional(LookaheadIterator<? extends Element> it) throws TdomContentException {
      // Returns null instead of throwing when the next element is not accidental.
      if (lookahead(it, false)) {
         return Element_accidental.semiparse(it);
      }
      return null;
   }

   static boolean lookahead(LookaheadIterator<? extends Element> it, boolean noEthereals) {
      // Only peeks: the iterator is advanced by semiparse, not here; noEthereals is not consulted.
      return it.hasNext() && it.lookahead(0).getTagIndex() == TAG_INDEX;
   }

   static Element_accidental semiparse(LookaheadIterator<? extends Element> it) throws TdomContentException {
      if (!it.hasNext()) {
         // An exhausted iterator means the expected accidental is missing, reported as an
         // end-of-content exception.
         throw new TdomContentEndException(null);
      }
      Element e = it.lookahead(0);
      if (e.getTagIndex() == TAG_INDEX) {
         // The cast relies on TAG_INDEX identifying this class; the element is taken from the
         // iterator only after the match.
         return (Element_accidental) it.next();
      }
      // A different element is left in the iterator, and its name goes into the exception.
      throw new TdomContentException(null, e.getName());
   }

   @SemiparsingConstructor
   @SafeVarargs
   public Element_accidental(@Opt Attributes atts, TypedSubstantial<Extension>... content) throws TdomContentException, TdomAttributeSyntaxException {
      // The private constructor is chosen by the __preAtts marker, which keeps this call apart
      // from the public varargs constructor.
      this(TypedAttribute.__preAtts, content);
      // With null attributes every attribute stays at its unspecified instance.
      if (atts != null) {
         initAttrs(atts);
      }
      // The initAttrs() hook runs after the attributes are read, so an override sees them already
      // set.
      initAttrs();
   }

   @SafeVarargs
   private Element_accidental(TypedAttribute.__PreAtts __preAtts, TypedSubstantial<Extension>... content) throws TdomContentException {
      super(name);
      // Sorts the given children into this element's content list; set() is called afterwards.
      semiparseMixed(factory(), content, this.content);
      set();
   }

   @SafeVarargs
   public Element_accidental(TypedSubstantial<Extension>... content) throws TdomContentException {
      // Builds the element without attributes: all five stay unspecified.
      this(TypedAttribute.__preAtts, content);
   }

   @User
   public Element_accidental(String pcdata) {
      // Wraps the text in one content item, e.g. "sharp" gives a content list of length 1.
      this(new UnmixedContent(pcdata));
   }

   public Element_accidental(UnmixedContent... content) {
      // Content is added before initAttrs(), and the anonymous subclass built in the SAX parse
      // method reaches its attribute setup through this constructor.
      super(name);
      this.content.addAll(Arrays.asList(content));
      initAttrs();
      set();
   }
   
   @User
   public Element_accidental() {
      // No attributes and no content.
      this(EMPTY_CONTENT);
   }
   
   private Element_accidental(org.w3c.dom.Element element, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException {
      super(element);
      // Attributes are read from the DOM element before its children are parsed into the content
      // list.
      attr_cautionary = Attr_cautionary.from(element);
      attr_editorial = Attr_editorial.from(element);
      attr_parentheses = Attr_parentheses.from(element);
      attr_bracket = Attr_bracket.from(element);
      attr_size = Attr_size.from(element);
      parseMixed(factory(), extension, listener, element, content);
      // A null listener is skipped; otherwise it is told about the element after its content is
      // filled.
      if (listener != null) listener.element(this);
   }

   Element_accidental(ContentMapping cmap, Extension extension, ParseListener<Element> listener) throws TdomAttributeException, TdomContentException {
      // Reduces the mapping to its DOM element and continues with the DOM constructor.
      this(extractElement(cmap), extension, listener);
   }

   /**
    * Empty hook; several constructors call it after the content is filled.
    */
   public void set() {
   }

   /**
    * Empty here; the SAX parse method overrides it in an anonymous subclass to apply the
    * attributes and locations.
    */
   protected void initAttrs() {
   }

   /**
    * Returns this for chaining; there is nothing to check because all five attributes are
    * optional.
    */
   public final Element_accidental checkRequiredAttrs() {
      return this;
   }

   @User
   public static TypedDTD.ElementInfo getInterfaceInfo() {
      // Describes the element by name and class, with the attribute descriptions in the same order
      // that encode writes them.
      return new TypedDTD.ElementInfo(name, Element_accidental.class,
         Attr_cautionary.getInterfaceInfo(),
         Attr_editorial.getInterfaceInfo(),
         Attr_parentheses.getInterfaceInfo(),
         Attr_bracket.getInterfaceInfo(),
         Attr_size.getInterfaceInfo());
   }

   @Override
   public void host(Visitor _visitor) {
      // Double dispatch to the visit overload for Element_accidental.
      _visitor.visit(this);
   }

   @Override
   public void identify(BaseMatcher m) {
      // Double dispatch to the matcher's action overload for Element_accidental.
      m.action(this);
   }

}
