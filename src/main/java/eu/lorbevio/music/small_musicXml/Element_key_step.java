/*
 * Models the key-step element as an element whose content is a list of text items only. Instances
 * come from ready items, from content patterns, from a W3C DOM element, from a stream of SAX
 * events or from a decoding stream, and `encode` writes them back. The single SAX parse matches
 * the start tag, keeps ethereals found right after it, parses the content through the lazily built
 * factory, matches the end tag and then claims trailing ethereals. The star, plus and optional
 * forms repeat that parse while a name lookahead succeeds, and the semiparse family does the same
 * over an iterator of built elements by comparing tag indexes.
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

import org.xml.sax.Attributes;

// [key-step]
@User
public class Element_key_step extends Element
   implements TypedElement.PCDataContainer,
      Visitable<Visitor>,
      Matchable<BaseMatcher>
{
   // [key-step-TagIndex]
   public static final int TAG_INDEX = 36;
   /**
    * Returns the constant that the iterator lookahead and `semiparse` compare against, so a built
    * element is recognised as key-step by this number rather than by its name.
    */
   public final int getTagIndex() { return TAG_INDEX; }

   // [ContentFactory]
   private static class ContentFactory
   extends TypedElement.MixedContentFactory<UnmixedContent,Element,Extension,TdomAttributeException>
   {
      /**
       * Read by position in `getParseClosure(int)`, so the tag index passed in is used directly as
       * the list index.
       */
      private final static ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>>
         parseClosures = new ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>>();

      private final static ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>>
         decodeClosures = new ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>>();

      ContentFactory() { super(false); }

      /**
       * Turns one string into one content item of this element's list.
       */
      @Override
      public UnmixedContent createContent(String syntheticString) { return new UnmixedContent(syntheticString); }
      // pcdata-only content: element children never occur here
      public <C extends TypedElement> UnmixedContent createContent(int tagIndex, C element)
      {
         // With assertions on, reaching this branch fails at once; with them off it returns null.
         assert false : false;
         return null;
      }
      /**
       * Returns whatever closure sits at that index of the static list above.
       */
      public TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>
         getParseClosure(int tagIndex)
      { return parseClosures.get(tagIndex); }
      public TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>
         getDecodeClosure(int tagIndex)
      { return decodeClosures.get(tagIndex); }
   }

   // [UnmixedContent]
   @User
   public final CheckedList<UnmixedContent> content = new CheckedList<UnmixedContent>();
   /**
    * One zero-length array shared by the no-argument constructor and the SAX content parse;
    * sharing it is harmless because an empty array has no slots to change.
    */
   @User
   public final static UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[] { };

   // [Element.name]
   public final static String TAG_NAME = "key-step";
   static final String namespaceURI = "";
   static final String prefix = "";
   static final String localName = "";
   /**
    * Built from the tag name alone; tag matching in the SAX parse, the name lookahead and
    * `getInterfaceInfo` all use this value.
    */
   public final static NamespaceName name = new NamespaceName(TAG_NAME);

   // [Element.constructors]
   public Element_key_step(UnmixedContent... substantial)
   {
      // Items are appended in argument order, then `set()` runs; with no arguments the list stays
      // empty.
      super(name);
      this.content.addAll(Arrays.asList(substantial));
      set();
   }
   private Element_key_step(org.w3c.dom.Element nativeElement,
		 Extension ext,TypedNode.ParseListener<Element> parseListener)
      throws TdomAttributeException,TdomContentException
   {
      // Fills the list from the DOM element's children and tells the listener only afterwards, so
      // it sees a complete element; `set()` is not called on this path.
      super(nativeElement);
      parseMixed(factory(),ext,parseListener,nativeElement,this.content);
      if (parseListener != null) parseListener.element(this);
   }
   //[Element.@Unrestrictable]
   Element_key_step(ContentMapping cm,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   { this(extractElement(cm),ext,parseListener); }
   /**
    * Wraps the string as a single item, e.g. "A" gives a list holding one entry.
    */
   @User
   public Element_key_step(String pcdata) { this(new UnmixedContent(pcdata)); }
   @SemiparsingConstructor
   @SafeVarargs
   public Element_key_step(@Opt
      Attributes xmlAttributes,TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   {
      // Attributes are applied after the content patterns are matched, and only when the optional
      // argument is non-null.
      this(TypedAttribute.__preAtts,contentPattern);
      if (xmlAttributes != null) this.initAttrsSafe(null,null,xmlAttributes);
   }
   @SafeVarargs
   public Element_key_step(TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   { this(TypedAttribute.__preAtts,contentPattern); }
   @SafeVarargs
   private Element_key_step(TypedAttribute.__PreAtts __preAtts,
		 TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   {
      // The marker argument is not read; it gives this constructor a signature distinct from the
      // public varargs one. `semiparseMixed` fills the list before `set()` runs.
      super(name);
      semiparseMixed(factory(),contentPattern,this.content);
      set();
   }
   /**
    * Delegates with the shared empty array, so the element starts with no items.
    */
   @User
   public Element_key_step() { this(EMPTY_CONTENT); }
    /**
     * Runs at the end of the item and pattern constructors, and so also after `decode` and the SAX
     * parse, but not after the DOM constructor; it does nothing here.
     */
    public void set()
    {
          // application-defined!
    }

   // [Element.encode]
   public final void encode(EncodingOutputStream eos,Extension ext) throws IOException
   {
      // Passes the current item count and an iterator over the list to the mixed encoder, so items
      // are written in list order.
      encodeMixed(eos,ext,this.content.size(),this.content.iterator());
   }

   // [Element.decode]
   static Element_key_step decode(DecodingInputStream in,Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      // The decoded array goes through the varargs constructor, so decoded elements also get
      // `set()`.
      return new Element_key_step(decodeMixed(factory(),in,ext,UnmixedContent.class,-1));
   }

   // [Element.__dumpElementSnapshot]
   public void __dumpElementSnapshot(java.util.List<TypedSubstantial<Extension>> result)
   {
      // Appends each item's wrapped content in order without clearing the caller's list.
      for (UnmixedContent item : this.content) result.add(item.getContent());
   }

   // [PCDataContainer.getPCData]
   public String getPCData() { return getPCData(this); }

   // [ContentFactory-instantiation]
   private static ContentFactory factory_instance = null;
   /**
    * The first call creates the factory and later calls return that same instance.
    */
   private static ContentFactory factory()
   { if (factory_instance == null) factory_instance = new ContentFactory(); return factory_instance; }

   // [Element.setContent]
   @User
   public void setContent(UnmixedContent... newContent)
   {
      // Clears before adding, so calling it with no arguments empties the element; `set()` is not
      // run here.
      this.content.clear();
      this.content.addAll(Arrays.asList(newContent));
   }

   // [PCDataContainer.content]
   @User
   public java.util.List<UnmixedContent> getContent() { return this.content; }

   // [Element.parse]
   static Element_key_step parse(org.w3c.dom.Element domElement,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   {
      return new Element_key_step(domElement,ext,parseListener);
   }
   static Element_key_step parse(ContentMapping cm,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   {
      // Goes through the `ContentMapping` constructor, which pulls out the DOM element and then
      // follows the DOM path.
      return new Element_key_step(cm,ext,parseListener);
   }
   private static TypedContent.ParsingConstructor<? extends Element_key_step,Element,Extension,TdomAttributeException> parseClosure = null;
   static TypedContent.ParsingConstructor<? extends Element_key_step,Element,Extension,TdomAttributeException>
      getParseClosure()
   { if (parseClosure == null) {
      // Built on first use and cached; both `newInstance` forms forward to the matching static
      // `parse`, letting generic code create key-step elements through the interface.
      parseClosure = new TypedContent.ParsingConstructor<Element_key_step,Element,Extension,TdomAttributeException>() {

		public Element_key_step newInstance(ContentMapping contentMapping, Extension context,
				TypedNode.ParseListener<Element> parseListener)throws TdomAttributeException,
		TdomContentException {
			return Element_key_step.parse(contentMapping, context, parseListener);
		}

		public Element_key_step newInstance(SAXEventStream in, Extension context, TypedNode.ParseListener<Element> parseListener)
				throws TdomAttributeException, TdomContentException,
				TdomXmlException {
			return Element_key_step.parse(in, context,parseListener);
		}};}
   return parseClosure;
   }

   // [Element.decode.inst]
   static TypedContent.DecodingConstructor<? extends Element_key_step,Extension,TdomAttributeException>
   getDecodeClosure()
   {
      // Cached like the parse closure; a static field declared further down may still be used
      // inside a method.
      if (decodeClosure == null) {
         decodeClosure = new TypedContent.DecodingConstructor<Element_key_step,Extension,TdomAttributeException>()
            { public Element_key_step newInstance(DecodingInputStream in,Extension ext)
              throws TdomAttributeException, IOException, TdomContentException
            {
               return Element_key_step.decode(in,ext);
            } };
      }
      return decodeClosure;
   }
   private static TypedContent.DecodingConstructor<? extends Element_key_step,Extension,TdomAttributeException>
      decodeClosure = null;

   // [Element.parse.star]
   static Element_key_step[] parseStar(SAXEventStream in,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      // Zero or more: loops while the next event is a key-step start tag, so no match gives an
      // empty array.
      ArrayList<Element_key_step> result = new ArrayList<Element_key_step>();
      while (lookahead(in,ext,false))
      {
         result.add(parse(in,ext,parseListener));
      }
      return result.toArray(new Element_key_step[result.size()]);
   }
   // [Element.parse.plus]
   static Element_key_step[] parsePlus(SAXEventStream in,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      ArrayList<Element_key_step> result = new ArrayList<Element_key_step>();
      // One or more: the first parse has no lookahead before it, so at least one parse is always
      // attempted.
      do {
         result.add(parse(in,ext,parseListener));
      } while (lookahead(in,ext,false));
      return result.toArray(new Element_key_step[result.size()]);
   }
   // [Element.parse.qmark]
   static Element_key_step parseOptional(SAXEventStream in,Extension ext,
         TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      // Returns null when no key-step start tag comes next.
      if (lookahead(in,ext,false)) return parse(in,ext,parseListener);
      else return null;
   }

   // [Element.lookahead]
   static boolean lookahead(SAXEventStream in, Extension ext, boolean stripWS)
   {
      // Only the element name decides; neither the extension nor the whitespace flag is consulted.
      if (in.lookaheadStartElement(name)) return true;
      else return false;
   }

   // [Element.parse.single.main]
   public static Element_key_step parse(SAXEventStream in,Extension ext,
         TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      in.getLocation(); // for remembering current position
      matchStartElement(in,name);
      // Ethereals read right after the start tag are held and later attached to the result as
      // preceding ones.
      java.util.List preceding = extractEthereals(in);
      // Parses the text content between the tags through the shared factory.
      UnmixedContent[] content =
         parseMixed(factory(),in,ext,parseListener,EMPTY_CONTENT);
      in.getLocation(); // for remembering current position
      matchEndElement(in,name);
      // The element is built only after the end tag matched, through the varargs constructor, so
      // `set()` sees the full content.
      Element_key_step result = new Element_key_step(content);
      if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
      // Ethereals after the end tag become this element's trailing ones before the listener is
      // told.
      java.util.List trailing = extractEthereals(in);
      if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
      if (parseListener != null) parseListener.element(result);
      return result;
   }

   // [Element.semiparse.star]
   static Element_key_step[] semiparseStar(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      ArrayList<Element_key_step> result = new ArrayList<Element_key_step>();
      // Takes consecutive key-step elements, stopping at the iterator's end or at the first
      // element with another tag index.
      while (lookahead(it,false))
      {
         result.add(semiparse(it));
      }
      return result.toArray(new Element_key_step[result.size()]);
   }
   // [Element.semiparse.plus]
   static Element_key_step[] semiparsePlus(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      ArrayList<Element_key_step> result = new ArrayList<Element_key_step>();
      // Runs `semiparse` once before any lookahead, so an empty iterator raises the end exception.
      do {
         result.add(semiparse(it));
      } while (lookahead(it,false));
      return result.toArray(new Element_key_step[result.size()]);
   }
   // [Element.semiparse.qmark]
   static @Opt Element_key_step semiparseOptional(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      // Returns null when the next element is missing or of another kind.
      if (lookahead(it,false)) return semiparse(it);
      else return null;
   }

   // [Element.lookahead]
   static boolean lookahead(LookaheadIterator<? extends Element> it,boolean stripWS)
   {
      // An exhausted iterator counts as no match; the next element is only peeked, not consumed.
      if (it.hasNext())
      {
         Element element = it.lookahead(0);
         if (element.getTagIndex() == TAG_INDEX) return true;
      }
      return false;
   }

   // [Element.semiparse.single.main]
   static Element_key_step semiparse(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      // Throws the end exception when nothing is left and a content exception naming the element
      // when its tag index differs; only a match advances the iterator.
      if (!it.hasNext()) throw new TdomContentEndException(null);
      Element element = it.lookahead(0);
      if (element.getTagIndex() == TAG_INDEX)
      {
         // The cast holds because the index matched 36; an element with another index, such as 50,
         // is left in place and reported below.
         return (Element_key_step)it.next();
      }
      throw new TdomContentException(null,element.getName());
   }

   // [Visitable.host]
   public void host(Visitor v) { v.visit(this); }

   // [Matchable.identify]
   public void identify(BaseMatcher m) { m.action(this); }

   // [Element.checkRequiredAttrs]
   public final Element_key_step checkRequiredAttrs()
   {
      // Nothing is checked; the element itself is returned so calls can be chained.
      return this;
   }

   // [Element.getInterfaceInfo]
   @User
   public static TypedDTD.ElementInfo getInterfaceInfo() { return new TypedDTD.ElementInfo(Element_key_step.name,Element_key_step.class); }
}
