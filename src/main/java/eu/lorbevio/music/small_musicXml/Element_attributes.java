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

/**
 * Typed element "attributes" with content divisions?, key*, time*, clef*, always in that order.
 * Every constructor, parser, encoder and snapshot below follows this order, so a reordered part
 * must change in all of them together.
 */
@User
public class Element_attributes
	extends
		Element_music_data
	implements
    Visitable<Visitor>,
    Matchable<BaseMatcher> {
    
    /**
     * The index of this tag in the DTD.
     */
    public final static int TAG_INDEX = 31;
    
    
// *** PUBLIC PART ****************************************************************************************************
    
    
	
	/**
	 * Constructs a new instance of the element and its children.
	 * 
	 * @param elemDivisions
	 *        The pre-existing parsed element for {@link #getElem_1_divisions() part 1 of the CTC}.
	 * @param elemsKey
	 *        The pre-existing parsed elements for {@link #getElems_1_key() part 2 of the CTC}.
	 * @param elemsTime
	 *        The pre-existing parsed elements for {@link #getElems_1_time() part 3 of the CTC}.
	 * @param elemsClef
	 *        The pre-existing parsed elements for {@link #getElems_1_clef() part 4 of the CTC}.
	 */
    public Element_attributes (
    	final Element_divisions elemDivisions,
    	final Element_key[] elemsKey,
    	final Element_time[] elemsTime,
    	final Element_clef... elemsClef) {
	    // name is a static field and is already set when any instance is built.
	    super(name);
	    set(elemDivisions, elemsKey, elemsTime, elemsClef);
    }
	
	/**
	 * The name of this element.
	 */
    public final static String TAG_NAME = "attributes";

    
    /** 
     * <b>Part 1.</b>
     * The optional "divisions" element according to the DTD.
     */
    Element_divisions elem_1_divisions;
    /** 
     * <b>Part 2.</b>
     * The iterated "key" elements according to the DTD.
     */
    Element_key[] elems_1_key;
    /** 
     * <b>Part 3.</b>
     * The iterated "time" elements according to the DTD.
     */
    Element_time[] elems_1_time;
    /** 
     * <b>Part 4.</b>
     * The iterated "clef" elements according to the DTD.
     */
    Element_clef[] elems_1_clef;
    
    
    /**
     * Set the parts of the occurrence.
     * @throws NullPointerException
     *     on any null array part 
     */
    public void set(
    	final Element_divisions elemDivisions,
    	final Element_key[] elemsKey,
    	final Element_time[] elemsTime,
    	final Element_clef... elemsClef) {
        this.elem_1_divisions = elemDivisions;
        // The clone means later writes to the caller's array do not reach this element. A null
        // array throws NullPointerException at its clone call, after any earlier fields have
        // already been replaced.
        this.elems_1_key = checkStar("elems_1_key", elemsKey.clone());
        this.elems_1_time = checkStar("elems_1_time", elemsTime.clone());
        this.elems_1_clef = checkStar("elems_1_clef", elemsClef.clone());
    }

    @Override
    public final void encode(EncodingOutputStream stream,
        Extension extension) throws IOException {
    	
    	// The write order here must match the read order in decode; swapping two parts would make
    	// a round trip assign one part's stream data to the other.
    	encodeOptional(false, this.elem_1_divisions, stream, extension);
    	encodeStar(false, this.elems_1_key, stream, extension);
    	encodeStar(false, this.elems_1_time, stream, extension);
    	encodeStar(false, this.elems_1_clef, stream, extension);
    }

    /**
     * Decodes an instance and its children from the given stream.
     */
    static Element_attributes decode(
        DecodingInputStream stream, Extension extension)
        throws TdomAttributeException, IOException, 
               TdomContentException {
        // Java evaluates arguments left to right, so the stream is read as divisions, then key,
        // time and clef, the order encode wrote them.
        return new Element_attributes(
            decodeOptional(
            Element_divisions.getDecodeClosure(), stream, extension),
            decodeStar(
            Element_key.getDecodeClosure(), stream, extension, Element_key.class),
            decodeStar(
            Element_time.getDecodeClosure(), stream, extension, Element_time.class),
            decodeStar(
            Element_clef.getDecodeClosure(), stream, extension, Element_clef.class));
    }
    
    /**
     * Children go into the list in content order; an absent divisions adds nothing. For example,
     * no divisions, two keys, one time and no clef gives three entries: key, key, time.
     */
    @Override
    public void __dumpElementSnapshot(
    	final List<TypedSubstantial<Extension>> into) {
    	
    	// {1}divisions:
    	if (elem_1_divisions != null)
    			into.add(elem_1_divisions);
    	
    	// {2}key:
    	for (final Element_key subelem : elems_1_key) into.add(subelem);
    	
    	// {3}time:
    	for (final Element_time subelem : elems_1_time) into.add(subelem);
    	
    	// {4}clef:
    	for (final Element_clef subelem : elems_1_clef) into.add(subelem);
    }
    
    @Override
    public final int getTagIndex() {
	    return TAG_INDEX;
    }
    
    // .... 1. CHILD CONTENT PART ......................................................................................
	
	/**
	 * Provides information about whether the optional part {@link #getElem_1_divisions()} is present.
	 * 
	 * @return <code>true</code> if and only if there is a part {@link #getElem_1_divisions()}.
	 */
	@User
	public boolean hasElem_1_divisions() {
		return this.elem_1_divisions != null;
	}
	
	/**
	 * @return The present child content element {@link #elem_1_divisions} or <code>null</code> if it is absent.
	 */
	@User
	@Opt
	public Element_divisions getElem_1_divisions() {
		return this.elem_1_divisions;
	}
	
	/**
	 * Sets the child content element for the optional part {@link #getElem_1_divisions()}.
	 * 
	 * @param newElem_1_divisions
	 *        The new value for {@link #getElem_1_divisions()}.
	 *        May be passed as <code>null</code>, which removes the pre-existing instance of {@link #getElem_1_divisions()}.
	 * @return The previously present value.
	 *        If it was absent, this returns <code>null</code>.
	 */
	@User
	public Element_divisions setElem_1_divisions(
		@Opt final Element_divisions newElem_1_divisions) {
		// The previous value is kept before the overwrite so it can be returned; null here means
		// no divisions was present.
		Element_divisions value = getElem_1_divisions();
		this.elem_1_divisions = checkStrict("newElem_1_divisions", newElem_1_divisions);
		return value;
	}
	// .... 2. CHILD CONTENT PART ......................................................................................
	
	/**
	 * @return The entire star-iterated element {@link #elems_1_key}.
	 */
	@User
	public Element_key[] getElems_1_key() {
		// This returns the held array itself, not a copy, so writing into it changes this element
		// directly.
		return this.elems_1_key;
	}
	
	/**
	 * Gets a specified child content element for the iterated part {@link #getElems_1_key()}.
	 * 
	 * @param index
	 *        The index in the range of {@link #getElems_1_key()}.
	 * @return The instance at the given index.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_key()}-1].
	 */
	@User
	public Element_key getElem_1_key(final int index) {
		return this.elems_1_key[index];
	}
	
	/**
	 * Gets the number of child content elements for the iterated part {@link #getElems_1_key()}.
	 * 
	 * @return 0 if there are no instances for {@link #getElems_1_key()}, else the count.
	 */
	public int countElems_1_key() {
		return this.elems_1_key.length;
	}
    
    /**
     * Calls <code>visitor.visit()</code> for each array element of
     * {@link #getElems_1_key()}.
     * @param visitor
     *        The visitor object
     */
    @User 
    public void visitElems_1_key(final Visitor visitor) {
        for (int i = 0; i < this.elems_1_key.length; i++) {
            visitor.visit(this.elems_1_key[i]);
        }
    }
	
	/**
	 * Sets a specified child content element for the iterated part {@link #getElems_1_key()}.
	 * 
	 * @param newElem_1_key
	 *        The new value for {@link #getElems_1_key()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @param index
	 *        The index in the range of {@link #getElems_1_key()}.
	 * @return The previously present value.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_key()}-1].
	 */
	@User
	public Element_key setElem_1_key(final int index, final Element_key newElem_1_key) {
		// Reading the old value first means an out-of-range index throws before anything is
		// written.
		Element_key value = getElem_1_key(index);
		this.elems_1_key[index] = checkStrict("newElem_1_key", newElem_1_key);
		return value;
	}
	
	/**
	 * Sets all child content elements for the iterated part {@link #getElems_1_key()}.
	 * 
	 * @param newElems_1_key
	 *        The new values for {@link #getElems_1_key()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @return The previously present value.
	 *        If there were pre-existing instances of {@link #getElems_1_key()}, this returns them.
	 *        If there were no pre-existing instances, this returns an empty array.
	 */
	@User
	public Element_key[] setElems_1_key(final Element_key... newElems_1_key) {
		// The old array is returned as held. Arrays returned earlier by getElems_1_key stay the
		// old array and stop reflecting this element.
		Element_key[] value = this.elems_1_key;
		this.elems_1_key = checkStar("newElems_1_key", newElems_1_key.clone());
		return value;
	}
	// .... 3. CHILD CONTENT PART ......................................................................................
	
	/**
	 * @return The entire star-iterated element {@link #elems_1_time}.
	 */
	@User
	public Element_time[] getElems_1_time() {
		return this.elems_1_time;
	}
	
	/**
	 * Gets a specified child content element for the iterated part {@link #getElems_1_time()}.
	 * 
	 * @param index
	 *        The index in the range of {@link #getElems_1_time()}.
	 * @return The instance at the given index.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_time()}-1].
	 */
	@User
	public Element_time getElem_1_time(final int index) {
		return this.elems_1_time[index];
	}
	
	/**
	 * Gets the number of child content elements for the iterated part {@link #getElems_1_time()}.
	 * 
	 * @return 0 if there are no instances for {@link #getElems_1_time()}, else the count.
	 */
	public int countElems_1_time() {
		return this.elems_1_time.length;
	}
    
    /**
     * Calls <code>visitor.visit()</code> for each array element of
     * {@link #getElems_1_time()}.
     * @param visitor
     *        The visitor object
     */
    @User 
    public void visitElems_1_time(final Visitor visitor) {
        for (int i = 0; i < this.elems_1_time.length; i++) {
            visitor.visit(this.elems_1_time[i]);
        }
    }
	
	/**
	 * Sets a specified child content element for the iterated part {@link #getElems_1_time()}.
	 * 
	 * @param newElem_1_time
	 *        The new value for {@link #getElems_1_time()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @param index
	 *        The index in the range of {@link #getElems_1_time()}.
	 * @return The previously present value.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_time()}-1].
	 */
	@User
	public Element_time setElem_1_time(final int index, final Element_time newElem_1_time) {
		// Reading the old value first means an out-of-range index throws before anything is
		// written.
		Element_time value = getElem_1_time(index);
		this.elems_1_time[index] = checkStrict("newElem_1_time", newElem_1_time);
		return value;
	}
	
	/**
	 * Sets all child content elements for the iterated part {@link #getElems_1_time()}.
	 * 
	 * @param newElems_1_time
	 *        The new values for {@link #getElems_1_time()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @return The previously present value.
	 *        If there were pre-existing instances of {@link #getElems_1_time()}, this returns them.
	 *        If there were no pre-existing instances, this returns an empty array.
	 */
	@User
	public Element_time[] setElems_1_time(final Element_time... newElems_1_time) {
		Element_time[] value = this.elems_1_time;
		this.elems_1_time = checkStar("newElems_1_time", newElems_1_time.clone());
		return value;
	}
	// .... 4. CHILD CONTENT PART ......................................................................................
	
	/**
	 * @return The entire star-iterated element {@link #elems_1_clef}.
	 */
	@User
	public Element_clef[] getElems_1_clef() {
		return this.elems_1_clef;
	}
	
	/**
	 * Gets a specified child content element for the iterated part {@link #getElems_1_clef()}.
	 * 
	 * @param index
	 *        The index in the range of {@link #getElems_1_clef()}.
	 * @return The instance at the given index.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_clef()}-1].
	 */
	@User
	public Element_clef getElem_1_clef(final int index) {
		return this.elems_1_clef[index];
	}
	
	/**
	 * Gets the number of child content elements for the iterated part {@link #getElems_1_clef()}.
	 * 
	 * @return 0 if there are no instances for {@link #getElems_1_clef()}, else the count.
	 */
	public int countElems_1_clef() {
		return this.elems_1_clef.length;
	}
    
    /**
     * Calls <code>visitor.visit()</code> for each array element of
     * {@link #getElems_1_clef()}.
     * @param visitor
     *        The visitor object
     */
    @User 
    public void visitElems_1_clef(final Visitor visitor) {
        for (int i = 0; i < this.elems_1_clef.length; i++) {
            visitor.visit(this.elems_1_clef[i]);
        }
    }
	
	/**
	 * Sets a specified child content element for the iterated part {@link #getElems_1_clef()}.
	 * 
	 * @param newElem_1_clef
	 *        The new value for {@link #getElems_1_clef()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @param index
	 *        The index in the range of {@link #getElems_1_clef()}.
	 * @return The previously present value.
	 * @throws IndexOutOfBoundsException
	 *         if index is not in the valid range [0, {@link #countElems_1_clef()}-1].
	 */
	@User
	public Element_clef setElem_1_clef(final int index, final Element_clef newElem_1_clef) {
		// Reading the old value first means an out-of-range index throws before anything is
		// written.
		Element_clef value = getElem_1_clef(index);
		this.elems_1_clef[index] = checkStrict("newElem_1_clef", newElem_1_clef);
		return value;
	}
	
	/**
	 * Sets all child content elements for the iterated part {@link #getElems_1_clef()}.
	 * 
	 * @param newElems_1_clef
	 *        The new values for {@link #getElems_1_clef()}.
	 *        May <b>not</b> be passed as <code>null</code>.
	 * @return The previously present value.
	 *        If there were pre-existing instances of {@link #getElems_1_clef()}, this returns them.
	 *        If there were no pre-existing instances, this returns an empty array.
	 */
	@User
	public Element_clef[] setElems_1_clef(final Element_clef... newElems_1_clef) {
		Element_clef[] value = this.elems_1_clef;
		this.elems_1_clef = checkStar("newElems_1_clef", newElems_1_clef.clone());
		return value;
	}
	
	// ---- PARSING CONSTRUCTORS -------------------------------------------------------------------------------------
    
	/**
     * <b>The native initialization constructor.</b>
     * Parses the content of the given DOM element and initializes the child parts from it.
	 */
	private Element_attributes(
		final org.w3c.dom.Element domElement,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException {
		super(domElement);
		ContentMapping contentMapping = DTD.dtd.parseContent(domElement);
		// Each part consumes exactly one slot of the content mapping, so slots 0 to 3 belong to
		// divisions, key, time and clef in that order.
		int elemIndex = 0;
	
		// init elem_1_divisions:
		this.elem_1_divisions =
			TypedElement.parseOptional(
			Element_divisions.getParseClosure(),
			contentMapping.getElem(elemIndex++),
			extension,
			parseListener);
	
		// init elems_1_key:
		this.elems_1_key =
			TypedElement.parseStar(
			Element_key.getParseClosure(),
			contentMapping.getElem(elemIndex++),
			extension,
			parseListener, Element_key.class);
	
		// init elems_1_time:
		this.elems_1_time =
			TypedElement.parseStar(
			Element_time.getParseClosure(),
			contentMapping.getElem(elemIndex++),
			extension,
			parseListener, Element_time.class);
	
		// init elems_1_clef:
		this.elems_1_clef =
			TypedElement.parseStar(
			Element_clef.getParseClosure(),
			contentMapping.getElem(elemIndex++),
			extension,
			parseListener, Element_clef.class);
	
		if (parseListener != null) parseListener.element(this);
	}
	
	/**
	 * Extracts the DOM element from the content map and delegates to the DOM parsing constructor.
	 */
	Element_attributes(
		final ContentMapping contentMapping,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException {
		this(extractElement(contentMapping), extension, parseListener);
	}
	
	/**
	 * Constructs an non-parsed instance and fills the content collections with the semi-parsing constructors
	 * of the respective collected elements.
	 * 
	 * @param pre
	 *        The pre-parsed attributes are required by the signature but they are ignored.
	 * @param contentTail
	 *        The objects for the content.
	 * @throws TdomContentException
	 *         in case of a content error, thrown from the collected elements for the respective parts, or
	 *         if not all of the content has been consumed.
	 */
	@SafeVarargs
	private Element_attributes(TypedAttribute.__PreAtts pre, Element... contentTail) throws TdomContentException {
		super(name);
		// All four semi-parse calls share one cursor, so each part resumes where the previous one
		// stopped.
		final LookaheadIterator<Element> cursor = new LookaheadIterator<Element>(contentTail);
		
		set(
			Element_divisions.semiparseOptional(cursor),
			Element_key.semiparseStar(cursor),
			Element_time.semiparseStar(cursor),
			Element_clef.semiparseStar(cursor));
		
		// Parts are taken greedily, so elements left over here are out of order or unknown. For
		// example, [key, clef, time] gives no divisions, one key, no time (a clef is next), one
		// clef, and then throws naming the remaining time.
		if (cursor.hasNext())
			throw new TdomContentException(null, cursor.next().getName());
	}
	
	/**
	 * The "safe" semi-parsing-constructor. 
	 */
	@SemiparsingConstructor
	@SafeVarargs
	public Element_attributes(@Opt Attributes attributes, Element... contentTail) throws TdomContentException {
		// A null attributes object skips attribute initialisation, leaving the same state as the
		// fast constructor.
		this(TypedAttribute.__preAtts, contentTail);
		if (attributes != null) initAttrsSafe(null, null, attributes); 
	}
	
	/**
	 * The "fast" semi-parsing-constructor, which takes no attributes.
	 */
	@SafeVarargs
	public Element_attributes(Element... contentTail) throws TdomContentException {
		// No attributes are read, so only content is set.
		this(TypedAttribute.__preAtts, contentTail);
	}

    
// *** PACKAGE PART ***************************************************************************************************
	
    
    /**
     * The static parsing constructor from a DOM element.
     */
    static Element_attributes parse(
        final org.w3c.dom.Element domElement, 
        final Extension extension,
        final TypedNode.ParseListener<Element> parseListener)
        throws TdomAttributeException, TdomContentException {
        return new Element_attributes(domElement, extension, parseListener);
    }
	
	/**
	 * The static parsing constructor from a content map.
	 */
	static Element_attributes parse(
		final ContentMapping contentMapping,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException {
		return new Element_attributes(contentMapping, extension, parseListener);
	}
	
	/**
	 * The lazily created parsing closure.
	 */
	private static TypedContent.ParsingConstructor<? extends Element_attributes, Element, Extension, TdomAttributeException> parseClosure;
	
	static TypedContent.ParsingConstructor<? extends Element_attributes, Element, Extension, TdomAttributeException> getParseClosure() {
		// Lazy creation without locking; two threads may each create a closure, and because the
		// closure holds no state either one serves.
		if (parseClosure == null) {
			parseClosure =
				new TypedContent.ParsingConstructor<Element_attributes, Element, Extension, TdomAttributeException> () {
					@Override
					public Element_attributes newInstance(
						ContentMapping contentMapping,
						final Extension extension,
						final TypedNode.ParseListener<Element> parseListener)
					throws TdomAttributeException, TdomContentException {
						return Element_attributes.parse(contentMapping, extension, parseListener);
					}
					
					@Override
					public Element_attributes newInstance(SAXEventStream stream,
					                                          final Extension extension, final TypedNode.ParseListener<Element> parseListener) 
					    throws TdomAttributeException, TdomContentException, TdomXmlException {
						// The stream case goes to the public single-occurrence parse, which
						// matches the start and end tags itself.
						return Element_attributes.parse(stream, extension, parseListener);
					}
				};
		}
		return parseClosure;
	}
	
	private static TypedContent.DecodingConstructor<? extends Element_attributes, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_attributes, Extension, TdomAttributeException> getDecodeClosure() {
        // Lazy creation without locking; two threads may each create a closure, and because the
        // closure holds no state either one serves.
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_attributes, Extension, TdomAttributeException>() {
                @Override
                public Element_attributes newInstance(DecodingInputStream stream, 
                                                      Extension extension)
                    throws TdomAttributeException, IOException, TdomContentException {
                    return Element_attributes.decode(stream, extension);
                }
            };
        }
        return decodeClosure;
    }

	/**
	 * Stream parsing for multiplicity *
	 */
	static Element_attributes[] parseStar(
		final SAXEventStream xmlStream,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException,
		TdomXmlException {
		List<Element_attributes> list =
			new ArrayList<Element_attributes> ();
		// Zero matches give an empty array, never null.
		while (lookahead(xmlStream, extension, false)) {
			list.add(parse(xmlStream, extension, parseListener));
		}
		return list.toArray(new Element_attributes[list.size()]);
	}
	
	/**
	 * Stream parsing for multiplicity +
	 */
	static Element_attributes[] parsePlus(
		final SAXEventStream xmlStream,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException,
		TdomXmlException {
		List<Element_attributes> list =
			new ArrayList<Element_attributes> ();
		// The first occurrence is parsed without lookahead, so "+" requires at least one; a
		// missing element fails inside parse instead of giving an empty array.
		do {
			list.add(parse(xmlStream, extension, parseListener));
		}
		while (lookahead(xmlStream, extension, false));
		return list.toArray(new Element_attributes[list.size()]);
	}
	
	/**
	 * Stream parsing for multiplicity ?
	 */
	static Element_attributes parseOptional(
		final SAXEventStream xmlStream,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException,
		TdomXmlException {
		if (lookahead(xmlStream, extension, false)) {
			return parse(xmlStream, extension, parseListener);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Lookahead for stream parsing.
	 */
	static boolean lookahead(
		final SAXEventStream xmlStream,
		final Extension extension,
		final boolean set) {
		// Stream lookahead recognises this element by its name only, not by attributes or content.
		if (xmlStream.lookaheadStartElement(name))
			return true;
		return false;
	}
	
	/**
	 * Stream parsing for multiplicity 1
	 */
	public static Element_attributes parse(
		final SAXEventStream xmlStream,
		final Extension extension,
		final TypedNode.ParseListener<Element> parseListener)
	throws TdomAttributeException, TdomContentException,
		TdomXmlException {
		xmlStream.getLocation();
		matchStartElement(xmlStream, name);
		// Ethereals read before the first child become this element's preceding ethereals.
		List preEthereals =
			extractEthereals(xmlStream);
		
		// init elem_1_divisions:
		Element_divisions elem_1_divisions =
			Element_divisions
			.parseOptional(xmlStream, extension, parseListener);
		
		// init elems_1_key:
		Element_key[] elems_1_key =
			Element_key
			.parseStar(xmlStream, extension, parseListener);
		
		// init elems_1_time:
		Element_time[] elems_1_time =
			Element_time
			.parseStar(xmlStream, extension, parseListener);
		
		// init elems_1_clef:
		Element_clef[] elems_1_clef =
			Element_clef
			.parseStar(xmlStream, extension, parseListener);
		
		xmlStream.getLocation();
		matchEndElement(xmlStream, name);
		// The public constructor is used so the stream path clones arrays the same way as any
		// other construction.
		Element_attributes item =
			new Element_attributes(
			elem_1_divisions,
			elems_1_key,
			elems_1_time,
			elems_1_clef);
		// Only a non-empty list is added, so an element without ethereals gets nothing appended.
		if (!preEthereals.isEmpty())
			item.getPrecedingEthereals().addAll(preEthereals);
		// Ethereals read after the end tag attach as trailing ethereals of this element.
		List postEthereals =
			extractEthereals(xmlStream);
		if (!postEthereals.isEmpty())
			item.getEtherealContainer().getTrailingEthereals().addAll(
				postEthereals);
		// The listener is optional and is told about this element only after its end tag has
		// matched and it is fully built.
		if (parseListener != null) {
			parseListener.element(item);
		}
		return item;
	}

	/**
	 * Star multiplicity
	 */
	static Element_attributes[] semiparseStar(
		final LookaheadIterator<? extends Element> cursor)
	throws TdomContentException {
		List<Element_attributes> items =
			new ArrayList<Element_attributes> ();
		// Zero matches give an empty array, never null.
		while (lookahead(cursor, false)) {
			items.add(semiparse(cursor));
		}
		return items.toArray(new Element_attributes[items.size()]);
	}
	
	/**
	 * Plus multiplicity
	 */
	static Element_attributes[] semiparsePlus(
		final LookaheadIterator<? extends Element> cursor)
	throws TdomContentException {
		List<Element_attributes> items =
			new ArrayList<Element_attributes> ();
		// The first item is taken unconditionally, so an empty or mismatched cursor throws from
		// semiparse instead of giving an empty array.
		do {
			items.add(semiparse(cursor));
		}
		while (lookahead(cursor, false));
		return items.toArray(new Element_attributes[items.size()]);
	}
	
	/**
	 *  Optional
	 */
	static @Opt Element_attributes semiparseOptional(
		final LookaheadIterator<? extends Element> cursor)
	throws TdomContentException {
		if (lookahead(cursor, false)) {
			return semiparse(cursor);
		}
		else {
			return null;
		}
	}
	
	/**
	 * The lookahead for the single object
	 */
	static boolean lookahead(
		final LookaheadIterator<? extends Element> cursor,
		final boolean set) {
		// Cursor lookahead recognises elements by tag index, not by name, so TAG_INDEX must stay
		// unique among the DTD's element classes.
		if (cursor.hasNext()
			&& cursor.lookahead(0).getTagIndex() == TAG_INDEX)
			return true;
		return false;
	}
	
	/**
	 * Does the real work of the semi-parsing constructor.
	 */
	static Element_attributes semiparse(
		final LookaheadIterator<? extends Element> cursor)
	throws TdomContentException {
		// End of input raises the end-specific exception, which keeps it apart from a wrong
		// element, reported below with that element's name.
		if (!cursor.hasNext())
			throw new TdomContentEndException(null);
		Element elem = cursor.lookahead(0);
		// The cast depends on tag index 31 belonging only to this class.
		if (elem.getTagIndex() == TAG_INDEX)
			return (Element_attributes) cursor.next();
		else
			throw new TdomContentException(null, elem.getName());
	}

    
// *** PRIVATE PART ***************************************************************************************************
	
    /**
     * The name of the XMLNS namespace, which is "".
     */
    final static String namespaceURI = "";
    /**
     * The default prefix, which is "".
     */
    final static String prefix = "";
    /**
     * The local name in the namespace, which is "".
     */
    final static String localName = "";
	
    /**
     * The full name of this element.
     */
    public final static NamespaceName name = new NamespaceName(TAG_NAME);
    
    /**
     * Lets the visitor visit this element.
     */
    @Override
    public void host(final Visitor visitor) {
        visitor.visit(this);
    }

    /**
     * Reports this element to the matcher.
     */
    @Override
    public void identify(final BaseMatcher matcher) {
        matcher.action(this);
    }  
    
    /**
     * Checks for this element, if all required attributes are present.
     * This element defines no required attributes.
     * 
     * @return this object.
     */
    public final Element_attributes checkRequiredAttrs() {
        // No attribute is required, so this always succeeds and returns this object for chaining.
        return this;
    }
    
    /**
     * @return the interface information for this element type.
     */
    @User
    public static TypedDTD.ElementInfo getInterfaceInfo() {
        // A new info object is made on every call.
        return new TypedDTD.ElementInfo(name, Element_attributes.class);
    }
}
