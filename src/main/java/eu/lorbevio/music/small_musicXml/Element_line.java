/*
 * Models the line element as a holder of text-only content items. An element can be made from
 * items, from content patterns, from a W3C DOM element, from SAX events or from a decoding stream,
 * and `encode` writes it out again. The main SAX parse matches the start tag, keeps ethereals
 * found after it, parses content with the lazily made factory, matches the end tag and then
 * attaches trailing ethereals. Star, plus and optional variants repeat it while a name lookahead
 * holds, and the semiparse variants do the same on an iterator of built elements by tag index.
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

// [line]
@User
public class Element_line extends Element
   implements TypedElement.PCDataContainer,
      Visitable<Visitor>,
      Matchable<BaseMatcher>
{
   // [line-TagIndex]
   public static final int TAG_INDEX = 50;
   /**
    * Returns the number that the iterator lookahead and `semiparse` test, so built elements are
    * recognised as line by index, not by name.
    */
   public final int getTagIndex() { return TAG_INDEX; }

   // [ContentFactory]
   private static class ContentFactory
   extends TypedElement.MixedContentFactory<UnmixedContent,Element,Extension,TdomAttributeException>
   {
      /**
       * Read by position in `getParseClosure(int)`; the tag index passed in serves directly as the
       * list position.
       */
      private final static ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>>
         parseClosures = new ArrayList<TypedContent.ParsingConstructor<?,Element,Extension,TdomAttributeException>>();

      private final static ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>>
         decodeClosures = new ArrayList<TypedContent.DecodingConstructor<?,Extension,TdomAttributeException>>();

      ContentFactory() { super(false); }

      /**
       * Makes one content item from one string.
       */
      @Override
      public UnmixedContent createContent(String syntheticString) { return new UnmixedContent(syntheticString); }
      // pcdata-only content: element children never occur here
      public <C extends TypedElement> UnmixedContent createContent(int tagIndex, C element)
      {
         // Fails at once when assertions are enabled; otherwise null comes back.
         assert false : false;
         return null;
      }
      /**
       * Returns the closure at that position of the static list.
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
    * A single zero-length array reused by the no-argument constructor and the SAX content parse;
    * an empty array has nothing to modify, so sharing it is harmless.
    */
   @User
   public final static UnmixedContent[] EMPTY_CONTENT = new UnmixedContent[] { };

   // [Element.name]
   public final static String TAG_NAME = "line";
   static final String namespaceURI = "";
   static final String prefix = "";
   static final String localName = "";
   /**
    * Made from the tag name alone and used for start and end tag matching, the name lookahead and
    * `getInterfaceInfo`.
    */
   public final static NamespaceName name = new NamespaceName(TAG_NAME);

   // [Element.constructors]
   public Element_line(UnmixedContent... substantial)
   {
      // Appends the given items in order and then runs `set()`; no arguments leaves the list
      // empty.
      super(name);
      this.content.addAll(Arrays.asList(substantial));
      set();
   }
   private Element_line(org.w3c.dom.Element nativeElement,
		 Extension ext,TypedNode.ParseListener<Element> parseListener)
      throws TdomAttributeException,TdomContentException
   {
      // The DOM element's children fill the list first, and the listener is notified only after
      // that; `set()` is skipped on this path.
      super(nativeElement);
      parseMixed(factory(),ext,parseListener,nativeElement,this.content);
      if (parseListener != null) parseListener.element(this);
   }
   //[Element.@Unrestrictable]
   Element_line(ContentMapping cm,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   { this(extractElement(cm),ext,parseListener); }
   /**
    * The string becomes the only item, e.g. "x" gives a one-entry list.
    */
   @User
   public Element_line(String pcdata) { this(new UnmixedContent(pcdata)); }
   @SemiparsingConstructor
   @SafeVarargs
   public Element_line(@Opt
      Attributes xmlAttributes,TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   {
      // Content patterns are matched first; attributes follow only when the optional argument is
      // non-null.
      this(TypedAttribute.__preAtts,contentPattern);
      if (xmlAttributes != null) this.initAttrsSafe(null,null,xmlAttributes);
   }
   @SafeVarargs
   public Element_line(TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   { this(TypedAttribute.__preAtts,contentPattern); }
   /**
    * The marker argument is unused here; it only makes this signature differ from the public
    * varargs constructor. The list is filled by `semiparseMixed` before `set()` runs.
    */
   @SafeVarargs
   private Element_line(TypedAttribute.__PreAtts __preAtts,
		 TypedSubstantial<Extension>... contentPattern)
   throws TdomContentException
   {
      super(name);
      semiparseMixed(factory(),contentPattern,this.content);
      set();
   }
   /**
    * Starts with no items by passing the shared empty array.
    */
   @User
   public Element_line() { this(EMPTY_CONTENT); }
    /**
     * Runs after the item and pattern constructors, and so after `decode` and SAX parsing too, but
     * not after the DOM constructor; empty here.
     */
    public void set()
    {
          // application-defined!
    }

   // [Element.encode]
   public final void encode(EncodingOutputStream eos,Extension ext) throws IOException
   {
      // Hands the item count and a list iterator to the mixed encoder, which sees the items in
      // list order.
      encodeMixed(eos,ext,this.content.size(),this.content.iterator());
   }

   // [Element.decode]
   static Element_line decode(DecodingInputStream in,Extension ext)
   throws TdomAttributeException, IOException, TdomContentException
   {
      // Decoded items reach the varargs constructor, so `set()` also runs for decoded elements.
      return new Element_line(decodeMixed(factory(),in,ext,UnmixedContent.class,-1));
   }

   // [Element.__dumpElementSnapshot]
   public void __dumpElementSnapshot(java.util.List<TypedSubstantial<Extension>> result)
   {
      // Appends each item's wrapped content in order; the caller's list is not cleared.
      for (UnmixedContent item : this.content) result.add(item.getContent());
   }

   // [PCDataContainer.getPCData]
   public String getPCData() { return getPCData(this); }

   // [ContentFactory-instantiation]
   private static ContentFactory factory_instance = null;
   /**
    * Makes the factory once and returns it on every later call.
    */
   private static ContentFactory factory()
   { if (factory_instance == null) factory_instance = new ContentFactory(); return factory_instance; }

   // [Element.setContent]
   @User
   public void setContent(UnmixedContent... newContent)
   {
      // Replaces instead of appending, so an empty call removes every item; `set()` is not run.
      this.content.clear();
      this.content.addAll(Arrays.asList(newContent));
   }

   // [PCDataContainer.content]
   @User
   public java.util.List<UnmixedContent> getContent() { return this.content; }

   // [Element.parse]
   static Element_line parse(org.w3c.dom.Element domElement,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   {
      return new Element_line(domElement,ext,parseListener);
   }
   static Element_line parse(ContentMapping cm,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException,TdomContentException
   {
      // Extracts the DOM element from the mapping and continues on the DOM path.
      return new Element_line(cm,ext,parseListener);
   }
   private static TypedContent.ParsingConstructor<? extends Element_line,Element,Extension,TdomAttributeException> parseClosure = null;
   static TypedContent.ParsingConstructor<? extends Element_line,Element,Extension,TdomAttributeException>
      getParseClosure()
   { if (parseClosure == null) {
      // Created once and cached; each `newInstance` forwards to the static `parse` of the same
      // input type, letting generic code build line elements.
      parseClosure = new TypedContent.ParsingConstructor<Element_line,Element,Extension,TdomAttributeException>() {

		public Element_line newInstance(ContentMapping contentMapping, Extension context,
				TypedNode.ParseListener<Element> parseListener)throws TdomAttributeException,
		TdomContentException {
			return Element_line.parse(contentMapping, context, parseListener);
		}

		public Element_line newInstance(SAXEventStream in, Extension context, TypedNode.ParseListener<Element> parseListener)
				throws TdomAttributeException, TdomContentException,
				TdomXmlException {
			return Element_line.parse(in, context,parseListener);
		}};}
   return parseClosure;
   }

   // [Element.decode.inst]
   static TypedContent.DecodingConstructor<? extends Element_line,Extension,TdomAttributeException>
   getDecodeClosure()
   {
      // Cached the same way as the parse closure, using the static field declared below.
      if (decodeClosure == null) {
         decodeClosure = new TypedContent.DecodingConstructor<Element_line,Extension,TdomAttributeException>()
            { public Element_line newInstance(DecodingInputStream in,Extension ext)
              throws TdomAttributeException, IOException, TdomContentException
            {
               return Element_line.decode(in,ext);
            } };
      }
      return decodeClosure;
   }
   private static TypedContent.DecodingConstructor<? extends Element_line,Extension,TdomAttributeException>
      decodeClosure = null;

   // [Element.parse.star]
   static Element_line[] parseStar(SAXEventStream in,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      // Zero or more: parses while a line start tag is next; no match returns an empty array.
      ArrayList<Element_line> result = new ArrayList<Element_line>();
      while (lookahead(in,ext,false))
      {
         result.add(parse(in,ext,parseListener));
      }
      return result.toArray(new Element_line[result.size()]);
   }
   // [Element.parse.plus]
   static Element_line[] parsePlus(SAXEventStream in,Extension ext,TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      ArrayList<Element_line> result = new ArrayList<Element_line>();
      // One or more: parses before looking ahead, so one parse is always attempted.
      do {
         result.add(parse(in,ext,parseListener));
      } while (lookahead(in,ext,false));
      return result.toArray(new Element_line[result.size()]);
   }
   // [Element.parse.qmark]
   static Element_line parseOptional(SAXEventStream in,Extension ext,
         TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException,TdomXmlException
   {
      // Null when the next event is not a line start tag.
      if (lookahead(in,ext,false)) return parse(in,ext,parseListener);
      else return null;
   }

   // [Element.lookahead]
   static boolean lookahead(SAXEventStream in, Extension ext, boolean stripWS)
   {
      // Decides by element name alone; the extension and whitespace flag play no part.
      if (in.lookaheadStartElement(name)) return true;
      else return false;
   }

   // [Element.parse.single.main]
   public static Element_line parse(SAXEventStream in,Extension ext,
         TypedNode.ParseListener<Element> parseListener)
   throws TdomAttributeException, TdomContentException, TdomXmlException
   {
      in.getLocation(); // for remembering current position
      matchStartElement(in,name);
      // Ethereals right after the start tag are stored and later added as the result's preceding
      // ones.
      java.util.List preceding = extractEthereals(in);
      // Parses the text between the tags through the shared factory.
      UnmixedContent[] content =
         parseMixed(factory(),in,ext,parseListener,EMPTY_CONTENT);
      in.getLocation(); // for remembering current position
      matchEndElement(in,name);
      // Built after the end tag matched, via the varargs constructor, so `set()` sees all content.
      Element_line result = new Element_line(content);
      if (!preceding.isEmpty()) result.getPrecedingEthereals().addAll(preceding);
      // Ethereals following the end tag become trailing ones before the listener runs.
      java.util.List trailing = extractEthereals(in);
      if (!trailing.isEmpty()) result.getEtherealContainer().getTrailingEthereals().addAll(trailing);
      // The listener receives the finished element with its ethereals attached.
      if (parseListener != null) parseListener.element(result);
      return result;
   }

   // [Element.semiparse.star]
   static Element_line[] semiparseStar(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      // Collects consecutive line elements until the iterator ends or an element with another tag
      // index appears.
      ArrayList<Element_line> result = new ArrayList<Element_line>();
      while (lookahead(it,false))
      {
         result.add(semiparse(it));
      }
      return result.toArray(new Element_line[result.size()]);
   }
   // [Element.semiparse.plus]
   static Element_line[] semiparsePlus(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      ArrayList<Element_line> result = new ArrayList<Element_line>();
      // Calls `semiparse` before any lookahead, so an empty iterator yields the end exception.
      do {
         result.add(semiparse(it));
      } while (lookahead(it,false));
      return result.toArray(new Element_line[result.size()]);
   }
   // [Element.semiparse.qmark]
   static @Opt Element_line semiparseOptional(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      // Null when the next element is absent or is not a line.
      if (lookahead(it,false)) return semiparse(it);
      else return null;
   }

   // [Element.lookahead]
   static boolean lookahead(LookaheadIterator<? extends Element> it,boolean stripWS)
   {
      // No next element counts as no match; peeking does not consume it.
      if (it.hasNext())
      {
         Element element = it.lookahead(0);
         if (element.getTagIndex() == TAG_INDEX) return true;
      }
      return false;
   }

   // [Element.semiparse.single.main]
   static Element_line semiparse(LookaheadIterator<? extends Element> it)
   throws TdomContentException
   {
      // End exception when the iterator is empty, content exception naming the element when its
      // index differs; only a match consumes.
      if (!it.hasNext()) throw new TdomContentEndException(null);
      Element element = it.lookahead(0);
      if (element.getTagIndex() == TAG_INDEX)
      {
         // The cast is sound because the index equals 50; e.g. an element with index 36 stays in
         // the iterator and is reported below.
         return (Element_line)it.next();
      }
      throw new TdomContentException(null,element.getName());
   }

   // [Visitable.host]
   public void host(Visitor v) { v.visit(this); }

   // [Matchable.identify]
   public void identify(BaseMatcher m) { m.action(this); }

   // [Element.checkRequiredAttrs]
   public final Element_line checkRequiredAttrs()
   {
      // Performs no checks and returns the element itself, allowing chained calls.
      return this;
   }

   // [Element.getInterfaceInfo]
   @User
   public static TypedDTD.ElementInfo getInterfaceInfo() { return new TypedDTD.ElementInfo(Element_line.name,Element_line.class); }
}
