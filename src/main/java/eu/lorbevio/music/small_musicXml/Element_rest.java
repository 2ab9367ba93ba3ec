/*
 * Models an element tagged "rest" as a typed tree node: an optional enumerated attribute "measure"
 * taking "yes" or "no", and an optional nested Seq_1 made of a display-step element followed by a
 * display-octave element. Instances come from a DOM element via a content mapping, from a SAX
 * event stream via lookahead and parse, from already built child elements via semiparse on a
 * lookahead iterator, or from a binary stream via decode. The static star, plus and optional
 * variants let an enclosing element consume zero-or-more, one-or-more or zero-or-one occurrences.
 * Lazily built closures hand parse and decode to the runtime's generic helpers, and host and
 * identify dispatch visitors and matchers on the concrete type.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.SemiparsingConstructor;

import java.util.ArrayList;
import java.util.HashMap;

@User
public class Element_rest extends Element
	implements
		eu.lorbevio.tools.tdom.runtime.Visitable<Visitor>,
		eu.lorbevio.tools.tdom.runtime.Matchable<BaseMatcher>
{
	/**
	 * Holds the optional "measure" attribute as one of two enum constants; when absent from the
	 * input, the shared unspecified instance stands in instead of a fresh object.
	 */
	@User
	public static class Attr_measure extends eu.lorbevio.tools.tdom.runtime.EnumerationAttribute<Attr_measure.Value>
		implements
			eu.lorbevio.tools.tdom.runtime.Visitable<Visitor>,
			eu.lorbevio.tools.tdom.runtime.Matchable<Matcher>,
			eu.lorbevio.tools.tdom.runtime.ImpliedAttribute
	{
		/**
		 * Each constant carries the exact attribute text it is read from and written as, so the
		 * enum name and the XML text are decoupled.
		 */
		public static enum Value
			implements
				eu.lorbevio.tools.tdom.runtime.EnumerationValue
		{
			Value_yes("yes"),
			Value_no("no");
	
			private final String value;
	
			private Value( String value)
			{
				this.value = value;
			}
	
			@Override
			public final String getStringValue()
			{
				return this.value;
			}
		}
	
		@User
		public static final eu.lorbevio.tools.util.NamespaceName namespaceName = new eu.lorbevio.tools.util.NamespaceName( "measure");
		
		/**
		 * Maps attribute text to its constant; filled once in the static block below and handed to
		 * the superclass through getValueMap, presumably for string-to-enum lookup.
		 */
		private static final java.util.HashMap<String,Value> valueMap = new java.util.HashMap<>();
		
		private static final Value[] values = Value.values();

		/**
		 * No default is declared, so an absent attribute yields a null default rather than one of
		 * the two constants.
		 */
		static final Value defaultValue = null;
		
		/**
		 * Shared sentinel returned by both from methods whenever the attribute is missing;
		 * getAttr_measure on the element swaps it for a private instance before handing it out for
		 * change.
		 */
		public static final Attr_measure unspecified = new Attr_measure();
		static {
			// The static initializer runs after the fields above in text order, so values and
			// valueMap already exist here. Entries go in by array index, relying on declaration
			// order: index 0 is the "yes" constant, index 1 the "no" constant. Adding a constant
			// means adding a put here too.
			unspecified.makeUnspecified();
			valueMap.put(values[0].getStringValue(), values[0]);
			valueMap.put(values[1].getStringValue(), values[1]);
		}

		/**
		 * Creates an attribute with no value set; used for the sentinel and for the private copy
		 * made by getAttr_measure.
		 */
		Attr_measure()
		{
		}

		Attr_measure(@Opt Value value) throws eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
		{
			super(value);
		}

		Attr_measure(@Opt String value) throws eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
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
		public final eu.lorbevio.tools.util.NamespaceName getNamespaceName()
		{
			return namespaceName;
		}

		/**
		 * Routes every assignment through the superclass overload together with the inherited
		 * safeValues field.
		 */
		@Override
		public void setValue(Value value)
		{
			super.setValue(value, safeValues);
		}

		/**
		 * Left empty because the attribute is optional, matching isOptional returning true.
		 */
		@Override
		public void checkRequired()
		{
		}

		/**
		 * Looks the attribute up by namespaceName on a DOM element; a present value is parsed by
		 * the string constructor, which may throw for text outside the map, and an absent one
		 * yields the shared unspecified instance.
		 */
		@User
		public static Attr_measure from(org.w3c.dom.Element domElement)
			throws eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
		{
			final @Opt String value = find(domElement, namespaceName);
			return (value!=null) ? new Attr_measure(value) : unspecified;
		}

		/**
		 * Same lookup as the DOM variant but against SAX attributes, used by initAttrs on the
		 * element.
		 */
		@User
		public static Attr_measure from(org.xml.sax.Attributes attributes)
			throws eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
		{
			final @Opt String value = find(attributes, namespaceName);
			return (value!=null) ? new Attr_measure(value) : unspecified;
		}

		@Override
		public final boolean isOptional()
		{
			return true;
		}

		@Override
		public final boolean isFixed()
		{
			return false;
		}

		@Override
		protected final HashMap<String, ? extends Value> getValueMap()
		{
			return valueMap;
		}

		@Override
		protected final Class<Value> getValueClass()
		{
			return Value.class;
		}

		@Override
		public final Value getDefaultValue()
		{
			return defaultValue;
		}

		/**
		 * Describes this attribute to the typed DTD by name and class; the element's
		 * getInterfaceInfo embeds this result.
		 */
		public static eu.lorbevio.tools.tdom.runtime.TypedDTD.AttributeInfo getInterfaceInfo()
		{
			return new eu.lorbevio.tools.tdom.runtime.TypedDTD.AttributeInfo(namespaceName, Attr_measure.class);
		}
	}
	/**
	 * A fixed two-part content group: a display-step element followed by a display-octave element.
	 * Both parts are required inside the group; the group as a whole is optional within the
	 * element, which keeps it in a nullable field.
	 */
	@User
	public static class Seq_1 extends eu.lorbevio.tools.tdom.runtime.TypedSubtree<Extension>
			implements
				eu.lorbevio.tools.tdom.runtime.Visitable<Visitor>,
				eu.lorbevio.tools.tdom.runtime.Matchable<BaseMatcher>
	{
		Element_display_step elem_1_display_step;
		Element_display_octave elem_1_display_octave;
		
		/**
		 * Public construction goes through set, so both children pass the same checkStrict step as
		 * later setter calls.
		 */
		@User
		public Seq_1( 
			Element_display_step elem_1_display_step,
			Element_display_octave elem_1_display_octave)
		{
			set(
				elem_1_display_step,
				elem_1_display_octave);
		}
		
		/**
		 * Reads children from a DOM content mapping by position: index 0 must hold the display
		 * step and index 1 the display octave, because i is incremented after each read. Swapping
		 * the two statements would hand each parser the wrong node.
		 */
		Seq_1( eu.lorbevio.tools.tdom.runtime.ContentMapping mapping,
				Extension extension, 
				eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
			throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
				eu.lorbevio.tools.tdom.runtime.TdomContentException
		{
			int i = 0;
			this.elem_1_display_step =
				Element_display_step.parse( mapping.getElem(i++), extension, listener);
			this.elem_1_display_octave =
				Element_display_octave.parse( mapping.getElem(i++), extension, listener);
		}
		
		/**
		 * Replaces both children at once, running each through checkStrict with a label naming the
		 * field.
		 */
		public void set(Element_display_step elem_1_display_step,
			Element_display_octave elem_1_display_octave)
		{
			this.elem_1_display_step = checkStrict( "elem_1_display_step", elem_1_display_step);
			this.elem_1_display_octave = checkStrict( "elem_1_display_octave", elem_1_display_octave);
		}
		
		/**
		 * Writes step then octave, each with flag false; decode reads them back in exactly this
		 * order, so the two methods must change together.
		 */
		@Override
		public final void encode(
				eu.lorbevio.tools.tdom.runtime.EncodingOutputStream stream, 
				Extension extension)
			throws java.io.IOException
		{
			(this.elem_1_display_step).encode(false, stream, extension);
			(this.elem_1_display_octave).encode(false, stream, extension);
		}
		
		/**
		 * Mirrors encode: the step is decoded first, then the octave, since Java evaluates
		 * constructor arguments left to right.
		 */
		static Seq_1 decode(
			eu.lorbevio.tools.tdom.runtime.DecodingInputStream stream, 
			Extension extension)
		throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
			java.io.IOException,
			eu.lorbevio.tools.tdom.runtime.TdomContentException
		{
			return new Seq_1(
				Element_display_step.decode(stream, extension),
				Element_display_octave.decode(stream, extension));
		}
		
		/**
		 * Appends the two children in document order, step before octave.
		 */
		public void __dumpElementSnapshot(java.util.List<eu.lorbevio.tools.tdom.runtime.TypedSubstantial<Extension>> list)
		{
			list.add(this.elem_1_display_step);
			list.add(this.elem_1_display_octave);
		}
		
		static Seq_1 parse( eu.lorbevio.tools.tdom.runtime.ContentMapping mapping,
				Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
			throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
				eu.lorbevio.tools.tdom.runtime.TdomContentException
		{
			return new Seq_1( mapping, extension, listener);
		}
		
		@User
		public Element_display_step getElem_1_display_step()
		{
			return this.elem_1_display_step;
		}
		
		/**
		 * Swaps in a new display step after checkStrict and returns the previous one, so callers
		 * can keep or discard the old node.
		 */
		@User
		public Element_display_step setElem_1_display_step(
			Element_display_step elem_1_display_step)
		{
			final Element_display_step old = getElem_1_display_step();
			this.elem_1_display_step = checkStrict( "newElem_1_display_step", elem_1_display_step);
			return old;
		}
		
		@User
		public Element_display_octave getElem_1_display_octave()
		{
			return this.elem_1_display_octave;
		}
		
		/**
		 * Same swap-and-return pattern as the step setter, for the octave.
		 */
		@User
		public Element_display_octave setElem_1_display_octave(
			Element_display_octave elem_1_display_octave)
		{
			final Element_display_octave old = getElem_1_display_octave();
			this.elem_1_display_octave = checkStrict( "newElem_1_display_octave", elem_1_display_octave);
			return old;
		}
	
	/**
	 * Cached adapter that lets the generic runtime call this group's parse methods; built on first
	 * use by getParseClosure.
	 */
	private static eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<? extends Seq_1, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
        parseClosure;
    private static eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<? extends Seq_1, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
    decodeClosure;

    /**
     * Creates the adapter on first request and returns the same instance afterwards; one overload
     * forwards a content mapping, the other a SAX stream, each to the matching static parse.
     */
    static eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<? extends Seq_1, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
		getParseClosure()
    {
        if (parseClosure==null)
        {
            parseClosure =
                new eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<Seq_1, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>()
                    {
                        @Override
                        public Seq_1 newInstance(
                        		eu.lorbevio.tools.tdom.runtime.ContentMapping mapping, 
                        		Extension extension, 
                        		eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException
                        {
                            return Seq_1.parse( mapping, extension, listener);
                        }

                        @Override
                        public Seq_1 newInstance(eu.lorbevio.tools.util2.SAXEventStream stream, 
                        		Extension extension, 
                        		eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException,
                                eu.lorbevio.tools.tdom.runtime.TdomXmlException
                        {
                            return Seq_1.parse( stream, extension, listener);
                        }
                    };
        }
        return parseClosure;
    }

    /**
     * Same lazy caching as getParseClosure, for the binary decoder used by the element's decode.
     */
    static eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<? extends Seq_1, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
    getDecodeClosure()
    {
        if (decodeClosure==null)
        {
            decodeClosure =
                new eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<Seq_1, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>()
                    {
                        @Override
                        public Seq_1 newInstance(eu.lorbevio.tools.tdom.runtime.DecodingInputStream stream,
                        		Extension extension)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                java.io.IOException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException
                        {
                            return Seq_1.decode( stream, extension);
                        }
                    };
        }
        return decodeClosure;
    }
    
    /**
     * Collects groups while the next event starts one. With no match at the start it returns an
     * empty array; it stops at the first event that does not begin a display step.
     */
    static Seq_1[] parseStar(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        ArrayList<Seq_1> l = new ArrayList<Seq_1>();
        while (lookahead( stream, extension, false))
        {
            l.add( parse( stream, extension, listener));
        }
        return l.toArray( new Seq_1[l.size()]);
    }
    
    /**
     * Parses one group before checking lookahead, so at least one group is required and a missing
     * first group surfaces as an exception from the step parser rather than an empty result.
     */
    static Seq_1[] parsePlus(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        ArrayList<Seq_1> l = new ArrayList<Seq_1>();
        do
        {
            l.add( parse( stream, extension, listener));
        } while (lookahead( stream, extension, false));
        return l.toArray( new Seq_1[l.size()]);
    }
    
    /**
     * Returns null rather than throwing when the stream does not begin a group; the element stores
     * that null as "no group present".
     */
    static Seq_1 parseOptional(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,               
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        return lookahead( stream, extension, false) ? parse( stream, extension, listener) : null;
    }

    /**
     * A group is recognised solely by its first member, the display step. With endAllowed true, an
     * end tag also counts as a match; every call in this class passes false.
     */
    static boolean lookahead( eu.lorbevio.tools.util2.SAXEventStream stream, Extension extension,
        boolean endAllowed)
    {
        if (endAllowed && stream.lookaheadEndElement())
            return true;
        if (Element_display_step.lookahead( stream, extension, false))
            return true;
        return false;
    }
	/**
	 * Consumes step then octave in order from the SAX stream, then builds the group through the
	 * public constructor so both pass checkStrict.
	 */
	public static Seq_1 parse(
			eu.lorbevio.tools.util2.SAXEventStream stream,
			Extension extension,
			eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
		throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
				eu.lorbevio.tools.tdom.runtime.TdomContentException,
				eu.lorbevio.tools.tdom.runtime.TdomXmlException
		{
            Element_display_step elem_1_display_step =
                Element_display_step.parse( stream, extension, listener);
            Element_display_octave elem_1_display_octave =
                Element_display_octave.parse( stream, extension, listener);
            return new Seq_1(
	        	elem_1_display_step,
	        	elem_1_display_octave);
        }
    
    /**
     * Semiparse counterparts work on already built element objects rather than on XML events, with
     * the same zero-or-more, one-or-more and optional shapes as the SAX variants.
     */
    static Seq_1[] semiparseStar(
			eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
	throws eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
        ArrayList<Seq_1> l = new ArrayList<Seq_1>();
        while (lookahead( iterator, false))
        {
            l.add( semiparse( iterator));
        }
        return l.toArray( new Seq_1[l.size()]);
	}
	
	static Seq_1[] semiparsePlus(
			eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
	throws eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
        ArrayList<Seq_1> l = new ArrayList<Seq_1>();
        do
        {
            l.add( semiparse( iterator));
        } while (lookahead( iterator, false));
        return l.toArray( new Seq_1[l.size()]);
	}
	
	@Opt
	static Seq_1 semiparseOptional(
			eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
	throws eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
        return lookahead( iterator, false) ? semiparse( iterator) : null;
	}

    /**
     * Iterator form of lookahead: with endAllowed true an exhausted iterator counts as a match;
     * otherwise only a display step at the head starts a group.
     */
    static boolean lookahead(
    		eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator,
    		boolean endAllowed)
    {
        if (endAllowed && ! iterator.hasNext())
            return true;
        if (Element_display_step.lookahead( iterator, false))
            return true;
        return false;
    }
	
	/**
	 * Takes the step then the octave from the iterator; each member's semiparse consumes its
	 * element, so the order here fixes the order expected in the input.
	 */
	static Seq_1 semiparse(
			eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
	throws eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
		Element_display_step elem_1_display_step=
			Element_display_step.semiparse( iterator);
		Element_display_octave elem_1_display_octave=
			Element_display_octave.semiparse( iterator);
		return new Seq_1( 
			elem_1_display_step,
			elem_1_display_octave);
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
	}

    /**
     * Starts as the shared unspecified sentinel, so an element with no attribute never holds null
     * here.
     */
    private Attr_measure attr_measure = Attr_measure.unspecified;
    /**
     * Null means the optional step-and-octave group is absent; hasSeq_1, encode and
     * __dumpElementSnapshot all test for that.
     */
    Seq_1 seq_1;

    public static final String TAG_NAME = "rest";
    static final String namespaceURI = "";
    static final String prefix = "";
    static final String localName = "";
	/**
	 * Qualified name used to match start and end tags when parsing from SAX.
	 */
	public static final eu.lorbevio.tools.util.NamespaceName name =
			new eu.lorbevio.tools.util.NamespaceName(TAG_NAME);

	/**
	 * Compared with getTagIndex in the iterator lookahead and semiparse to recognise this element
	 * among built siblings.
	 */
	public final static int TAG_INDEX = 62;

	/**
	 * Calls initAttrs before storing the content; the anonymous subclass created in the SAX parse
	 * overrides initAttrs to load attributes and locations, so that runs inside this constructor.
	 */
	public Element_rest( Seq_1 seq_1)
	{
		super(name);
		initAttrs();
		set( seq_1);
	}

    /**
     * Builds from a DOM element: the DTD turns the children into a content mapping, the attribute
     * is read directly, and the optional group is parsed from the mapping. The listener is told
     * about this element only after its children were parsed, so notification runs children first.
     */
    private Element_rest( org.w3c.dom.Element domElement, Extension extension,
        eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        super( domElement);
        final eu.lorbevio.tools.tdom.runtime.ContentMapping mapping =
            DTD.dtd.parseContent( domElement);    
        this.attr_measure = Attr_measure.from( domElement);
        this.seq_1 =
            eu.lorbevio.tools.tdom.runtime.TypedElement.parseOptional( Seq_1.getParseClosure(), mapping, extension, listener);
        if (listener != null) listener.element(this);
    }

    /**
     * Pulls the DOM element out of the mapping and delegates to the DOM constructor.
     */
    Element_rest( eu.lorbevio.tools.tdom.runtime.ContentMapping mapping,
        Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        this( extractElement( mapping), extension, listener);
    }

    /**
     * Shared body of the element-list constructors. The dummy argument only selects this overload.
     * At most one group is taken from the front of members; anything left over is rejected by
     * naming the first unconsumed element, so for example a display step, a display octave and a
     * third element fail on the third.
     */
    @SafeVarargs
    private Element_rest( eu.lorbevio.tools.tdom.runtime.TypedAttribute.__PreAtts dummy, Element... members)
        throws eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        super(name);
        eu.lorbevio.tools.util.LookaheadIterator<Element> iterator =
            new eu.lorbevio.tools.util.LookaheadIterator<Element>( members);
        this.set( 
            Seq_1.semiparseOptional( iterator));
        if (iterator.hasNext())
            throw new eu.lorbevio.tools.tdom.runtime.TdomContentException( null, iterator.next().getName());
    }

    /**
     * Builds from prebuilt children plus optional SAX attributes: content is checked first, then
     * the attribute is read when attrs is present, then initAttrs runs, which does nothing unless
     * a subclass overrides it.
     */
    @SemiparsingConstructor
    @SafeVarargs
    public Element_rest( @Opt org.xml.sax.Attributes attrs, Element... member)
        throws eu.lorbevio.tools.tdom.runtime.TdomContentException,
            eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
    {
        this( eu.lorbevio.tools.tdom.runtime.TypedAttribute.__preAtts, member);
        if (attrs!=null)
            initAttrs( attrs);
        initAttrs();
    }

	/**
	 * Same as the previous constructor without attributes; the measure attribute stays the
	 * unspecified sentinel.
	 */
	@SafeVarargs
	public Element_rest( Element... members) throws eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
        this( eu.lorbevio.tools.tdom.runtime.TypedAttribute.__preAtts, members);
	}

	/**
	 * Assigns directly, unlike setSeq_1 which passes the value through checkStrict and returns the
	 * old group.
	 */
	public void set( Seq_1 seq_1)
	{
		this.seq_1 = seq_1;
	}
	
	/**
	 * Attributes are written before content; the group goes through encodeOptional with flag
	 * false, which handles a null group.
	 */
	@Override
	public final void encode(eu.lorbevio.tools.tdom.runtime.EncodingOutputStream stream, Extension extension)
		throws java.io.IOException
	{
		final eu.lorbevio.tools.tdom.runtime.TypedElement.AttributeEncoder attrEncoder =
			new eu.lorbevio.tools.tdom.runtime.TypedElement.AttributeEncoder(stream);
		attrEncoder.encode( this.attr_measure, extension);
		encodeOptional( false, this.seq_1, stream, extension);
	}
	
	/**
	 * Rebuilds the element from an optional group read through the cached decode closure, using
	 * the public constructor.
	 */
	static Element_rest decode( eu.lorbevio.tools.tdom.runtime.DecodingInputStream stream, Extension extension)
		throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
			java.io.IOException,
			eu.lorbevio.tools.tdom.runtime.TdomContentException
	{
		return new Element_rest(
			decodeOptional( Seq_1.getDecodeClosure(), stream, extension));
	}

	/**
	 * Adds nothing when the group is absent; otherwise the group appends its two children in
	 * order.
	 */
	@Override
	public void __dumpElementSnapshot(java.util.List<eu.lorbevio.tools.tdom.runtime.TypedSubstantial<Extension>> list)
	{
	    if (this.seq_1!=null)
	        this.seq_1.__dumpElementSnapshot( list);
	}
	
	@Override
	public final int getTagIndex()
	{
		return TAG_INDEX;
	}
	
	/**
	 * Returns an attribute the caller may modify: the first call on an element still holding the
	 * shared sentinel replaces it with a private empty instance, so changes never leak into other
	 * elements.
	 */
	@User
    public final Attr_measure getAttr_measure()
    {
        if (this.attr_measure==Attr_measure.unspecified)
            this.attr_measure = new Attr_measure();
        return this.attr_measure;
    }
    
	/**
	 * Unlike getAttr_measure, returns the field as is, which may be the shared unspecified
	 * sentinel; callers should treat it as read-only.
	 */
	@User
    public final Attr_measure readAttr_measure()
    {
        return this.attr_measure;
    }
    
    /**
     * Returns a new one-element array each call; the entry may be the shared sentinel.
     */
    @Override
    protected eu.lorbevio.tools.tdom.runtime.TypedAttribute[] __getAllAttrs()
    {
        return new eu.lorbevio.tools.tdom.runtime.TypedAttribute[] { this.attr_measure };
    }
	@User
	public boolean hasSeq_1()
	{
		return this.seq_1 != null;
	}
	
	@User
	public @Opt Seq_1 getSeq_1()
	{
		return this.seq_1;
	}

	/**
	 * Returns the previous group, possibly null, after storing the new one through checkStrict.
	 */
	@User
	public Seq_1 setSeq_1( @Opt Seq_1 seq_1)
	{
		final Seq_1 old = getSeq_1();
		this.seq_1 = checkStrict( "newSeq_1", seq_1);
		return old;
	}
	
	static Element_rest parse( org.w3c.dom.Element domElement,
        Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        return new Element_rest( domElement, extension, listener);
    }

    static Element_rest parse( eu.lorbevio.tools.tdom.runtime.ContentMapping mapping,
        Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        return new Element_rest( mapping, extension, listener);
    }

    /**
     * Cached adapters for this element, created on first use by the getters below, mirroring those
     * inside Seq_1.
     */
    private static eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<? extends Element_rest, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
        parseClosure;
    private static eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<? extends Element_rest, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
        decodeClosure;

    static eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<? extends Element_rest, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
        getParseClosure()
    {
        if (parseClosure==null)
        {
            parseClosure =
                new eu.lorbevio.tools.tdom.runtime.TypedContent.ParsingConstructor<Element_rest, Element, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>()
                    {
                        @Override
                        public Element_rest newInstance(
                                eu.lorbevio.tools.tdom.runtime.ContentMapping mapping, Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException
                        {
                            return Element_rest.parse( mapping, extension, listener);
                        }

                        @Override
                        public Element_rest newInstance(
                                eu.lorbevio.tools.util2.SAXEventStream stream, Extension extension, eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException,
                                eu.lorbevio.tools.tdom.runtime.TdomXmlException
                        {
                            return Element_rest.parse( stream, extension, listener);
                        }
                    };
        }
        return parseClosure;
    }

    static eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<? extends Element_rest, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>
        getDecodeClosure()
    {
        if (decodeClosure==null)
        {
            decodeClosure =
                new eu.lorbevio.tools.tdom.runtime.TypedContent.DecodingConstructor<Element_rest, Extension, eu.lorbevio.tools.tdom.runtime.TdomAttributeException>()
                    {
                        @Override
                        public Element_rest newInstance( eu.lorbevio.tools.tdom.runtime.DecodingInputStream stream, Extension extension)
                            throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
                                java.io.IOException,
                                eu.lorbevio.tools.tdom.runtime.TdomContentException
                        {
                            return Element_rest.decode( stream, extension);
                        }
                    };
        }
        return decodeClosure;
    }

    /**
     * Replaces the attribute from SAX attributes; an absent "measure" resets it to the shared
     * sentinel.
     */
    @Override
    protected void initAttrs( org.xml.sax.Attributes attrs)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException
    {
        this.attr_measure = Attr_measure.from( attrs);
    }

    /**
     * Zero or more consecutive elements with this tag from the SAX stream; returns an empty array
     * if the next event is not a matching start tag.
     */
    static Element_rest[] parseStar(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        ArrayList<Element_rest> l = new ArrayList<Element_rest>();
        while (lookahead( stream, extension, false))
        {
            l.add( parse( stream, extension, listener));
        }
        return l.toArray( new Element_rest[l.size()]);
    }
    
    /**
     * Parses once before looking ahead, so one element is required and a mismatch surfaces from
     * matchStartElement.
     */
    static Element_rest[] parsePlus(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        ArrayList<Element_rest> l = new ArrayList<Element_rest>();
        do
        {
            l.add( parse( stream, extension, listener));
        } while (lookahead( stream, extension, false));
        return l.toArray( new Element_rest[l.size()]);
    }
    
    static Element_rest parseOptional(
            eu.lorbevio.tools.util2.SAXEventStream stream,
            Extension extension,
            eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,               
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        return lookahead( stream, extension, false) ? parse( stream, extension, listener) : null;
    }

    /**
     * Only a start tag with this element's name matches; endAllowed is ignored here.
     */
    static boolean lookahead( eu.lorbevio.tools.util2.SAXEventStream stream, Extension extension,
        boolean endAllowed)
    {
            if (stream.lookaheadStartElement( name))
                return true;
            return false;
    }

    /**
     * Consumes the start tag, reading its attributes, then any ethereal items before the content,
     * the optional group, and the end tag. The begin location is taken before the start tag and
     * the end location before the end tag, and both go with the attributes into the initAttrs
     * override.
     */
    public static Element_rest parse(
        eu.lorbevio.tools.util2.SAXEventStream stream,
        Extension extension,
        eu.lorbevio.tools.tdom.runtime.TypedNode.ParseListener<Element> listener)
        throws eu.lorbevio.tools.tdom.runtime.TdomAttributeException,
               eu.lorbevio.tools.tdom.runtime.TdomContentException,
               eu.lorbevio.tools.tdom.runtime.TdomXmlException
    {
        final eu.lorbevio.tools.message.Location begin = stream.getLocation();
        final org.xml.sax.Attributes attrs = matchStartElement( stream, name);
        final java.util.List pre_ethereals = extractEthereals( stream);
        Seq_1 seq_1 =
            Seq_1.parseOptional( stream, extension, listener);
        final eu.lorbevio.tools.message.Location end = stream.getLocation();
        matchEndElement( stream, name);
                    
        // The anonymous subclass exists so the constructor's initAttrs call can see the SAX
        // attributes and both locations captured from this method.
        final Element_rest result = new Element_rest( seq_1)
        {
            @Override
            protected void initAttrs()
            {
                try
                {
                    super.initAttrs( begin, end, attrs);
                }
                catch (eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException e)
                {
                    // must not happen 
                    throw new RuntimeException( "cannot happen", e);
                }
            }
        };
        // Ethereal items found right after the start tag are attached as preceding ethereals of
        // the result.
        if (! pre_ethereals.isEmpty())
            result.getPrecedingEthereals().addAll( pre_ethereals);
        // Ethereal items after the end tag are read only now, so they attach as trailing ethereals
        // of this element rather than leading ones of the next sibling.
        final java.util.List post_ethereals = extractEthereals( stream);
        if (! post_ethereals.isEmpty())
            result.getEtherealContainer().getTrailingEthereals().addAll( post_ethereals);

        // Notified after its children, which the group's parse already reported through the same
        // listener.
        if (listener!=null)
            listener.element( result);

        return result;
    }

    static Element_rest[] semiparseStar(
            eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
    throws eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        ArrayList<Element_rest> l = new ArrayList<Element_rest>();
        while (lookahead( iterator, false))
        {
            l.add( semiparse( iterator));
        }
        return l.toArray( new Element_rest[l.size()]);
    }
    
    static Element_rest[] semiparsePlus(
            eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
    throws eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        ArrayList<Element_rest> l = new ArrayList<Element_rest>();
        do
        {
            l.add( semiparse( iterator));
        } while (lookahead( iterator, false));
        return l.toArray( new Element_rest[l.size()]);
    }
    
    @Opt
    static Element_rest semiparseOptional(
            eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
    throws eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        return lookahead( iterator, false) ? semiparse( iterator) : null;
    }

    /**
     * Matches only when the next built element reports this class's tag index; an exhausted
     * iterator gives false and endAllowed is ignored.
     */
    static boolean lookahead(
            eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator,
            boolean endAllowed)
    {
        if (iterator.hasNext() && iterator.lookahead( 0).getTagIndex()==TAG_INDEX)
            return true;
        return false;
    }

    /**
     * Requires the head element to carry this tag index. An empty iterator raises the
     * end-of-content exception, a different head raises a content exception naming it, and only a
     * match is consumed and cast.
     */
    static Element_rest semiparse(
            eu.lorbevio.tools.util.LookaheadIterator<? extends Element> iterator)
    throws eu.lorbevio.tools.tdom.runtime.TdomContentException
    {
        if (!iterator.hasNext())
            throw new eu.lorbevio.tools.tdom.runtime.TdomContentEndException( null);
        final Element element = iterator.lookahead( 0); 
        if ( element.getTagIndex()==TAG_INDEX)
        {
            return (Element_rest)iterator.next();
        }
        throw new eu.lorbevio.tools.tdom.runtime.TdomContentException( null, element.getName());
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
	 * Empty hook called by the public constructor; the SAX parse overrides it to install
	 * attributes with their source locations.
	 */
	protected void initAttrs()
	{
	}

	/**
	 * Returns the element without checks, since its only attribute is optional.
	 */
	public final Element_rest checkRequiredAttrs()
	{
		return this;
	}
	
	/**
	 * Describes the element to the typed DTD: its name, its class and the info for its one
	 * attribute.
	 */
	@User
	public static eu.lorbevio.tools.tdom.runtime.TypedDTD.ElementInfo getInterfaceInfo()
	{
		return new eu.lorbevio.tools.tdom.runtime.TypedDTD.ElementInfo(
				name, Element_rest.class, Attr_measure.getInterfaceInfo());
	}
}
