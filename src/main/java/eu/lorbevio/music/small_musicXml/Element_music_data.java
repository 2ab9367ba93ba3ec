/*
 * Abstract base for the three elements that may stand where the music-data entity is used: note,
 * attributes and barline. Its static methods build no element themselves; each picks the
 * alternative and delegates to that class. In binary form the alternative is marked by its tag
 * index, which encode writes ahead of the element and decode reads back. In DOM parsing the
 * ContentMapping's choice index selects it. In SAX parsing and semiparsing the first alternative
 * whose lookahead succeeds is taken, checked in the order note, attributes, barline.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.ContentMapping;
import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentEndException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.tdom.runtime.TdomXmlException;
import eu.lorbevio.tools.tdom.runtime.TypedContent;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.LookaheadIterator;
import eu.lorbevio.tools.util.NamespaceName;
import eu.lorbevio.tools.util2.SAXEventStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Partial type of the parameter entity
 * <code>&lt;!ENTITY % music-data "(note | attributes | barline)"&gt;</code>, the content of a measure.
 * It is no element of its own: parsing, semiparsing and decoding dispatch to the alternative
 * (note = 0, attributes = 1, barline = 2) that comes next.
 */
@User
public abstract class Element_music_data extends Element
        implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /**
     * For subclasses that build an element from its name.
     */
    protected Element_music_data(NamespaceName name) {
        super(name);
    }

    /**
     * For subclasses that wrap an existing DOM element.
     */
    protected Element_music_data(org.w3c.dom.Element domElement) {
        super(domElement);
    }

    @Override
    public abstract void host(Visitor visitor);

    @Override
    public abstract void identify(BaseMatcher matcher);

    /**
     * Writes the tag index of the concrete element before its content, so that decode can pick
     * the alternative.
     */
    @Override
    public void encode(boolean flag, EncodingOutputStream out, Extension ext) throws IOException {
        // The range 0 to 86 must match the range decode reads with, or the index would be read
        // back differently.
        out.writeInt(getTagIndex(), 0, 86);
        // The concrete element then writes itself through the inherited encode, after its index.
        super.encode(flag, out, ext);
    }

    static Element_music_data decode(DecodingInputStream in, Extension ext)
            throws TdomAttributeException, IOException, TdomContentException {
        // Reads the tag index written by encode and hands the rest of the stream to the matching
        // class; any other index yields null without reading further.
        switch (in.readInt(0, 86)) {
            case Element_note.TAG_INDEX: return Element_note.decode(in, ext);
            case Element_attributes.TAG_INDEX: return Element_attributes.decode(in, ext);
            case Element_barline.TAG_INDEX: return Element_barline.decode(in, ext);
            default: return null;
        }
    }

    /** The mapping is a choice: its index selects note, attributes or barline. */
    static Element_music_data parse(ContentMapping m, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException {
        // Example: a mapping with index 1 is passed, through its getAlt, to
        // Element_attributes.parse. Indexes outside 0 to 2 yield null.
        switch (m.getIndex()) {
            case 0: return Element_note.parse(m.getAlt(), ext, l);
            case 1: return Element_attributes.parse(m.getAlt(), ext, l);
            case 2: return Element_barline.parse(m.getAlt(), ext, l);
            default: return null;
        }
    }

    /**
     * Created on the first request by getParseClosure and reused after that.
     */
    private static TypedContent.ParsingConstructor<? extends Element_music_data, Element, Extension, TdomAttributeException> parseClosure;

    static TypedContent.ParsingConstructor<? extends Element_music_data, Element, Extension, TdomAttributeException> getParseClosure() {
        if (parseClosure == null) {
            parseClosure = new TypedContent.ParsingConstructor<Element_music_data, Element, Extension, TdomAttributeException>() {
                @Override
                public Element_music_data newInstance(ContentMapping m, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException {
                    return Element_music_data.parse(m, ext, l);
                }

                @Override
                public Element_music_data newInstance(SAXEventStream in, Extension ext, ParseListener<Element> l)
                        throws TdomAttributeException, TdomContentException, TdomXmlException {
                    return Element_music_data.parse(in, ext, l);
                }
            };
        }
        return parseClosure;
    }

    /**
     * Created lazily by getDecodeClosure, in the same way as parseClosure.
     */
    private static TypedContent.DecodingConstructor<? extends Element_music_data, Extension, TdomAttributeException> decodeClosure;

    static TypedContent.DecodingConstructor<? extends Element_music_data, Extension, TdomAttributeException> getDecodeClosure() {
        if (decodeClosure == null) {
            decodeClosure = new TypedContent.DecodingConstructor<Element_music_data, Extension, TdomAttributeException>() {
                @Override
                public Element_music_data newInstance(DecodingInputStream in, Extension ext)
                        throws TdomAttributeException, IOException, TdomContentException {
                    return Element_music_data.decode(in, ext);
                }
            };
        }
        return decodeClosure;
    }

    /**
     * Parses alternatives for as long as one of them starts next; if none does, the result is an
     * empty array.
     */
    static Element_music_data[] parseStar(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        List<Element_music_data> res = new ArrayList<>();
        while (lookahead(in, ext, false))
            res.add(parse(in, ext, l));
        return res.toArray(new Element_music_data[res.size()]);
    }

    /**
     * True when any of the three alternatives starts next; the strict flag is not used, and each
     * alternative is asked with false.
     */
    static boolean lookahead(SAXEventStream in, Extension ext, boolean strict) {
        return Element_note.lookahead(in, ext, false) || Element_attributes.lookahead(in, ext, false)
                || Element_barline.lookahead(in, ext, false);
    }

    /**
     * Tries the alternatives in fixed order. When none starts next, it throws TdomContentException
     * with the name at the current stream position.
     */
    public static Element_music_data parse(SAXEventStream in, Extension ext, ParseListener<Element> l)
            throws TdomAttributeException, TdomContentException, TdomXmlException {
        if (Element_note.lookahead(in, ext, false)) return Element_note.parse(in, ext, l);
        if (Element_attributes.lookahead(in, ext, false)) return Element_attributes.parse(in, ext, l);
        if (Element_barline.lookahead(in, ext, false)) return Element_barline.parse(in, ext, l);
        throw new TdomContentException(null, in.getNamespaceName());
    }

    /**
     * Collects consecutive note, attributes or barline elements and stops at the first other
     * element, which stays in the iterator.
     */
    static Element_music_data[] semiparseStar(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        List<Element_music_data> res = new ArrayList<>();
        while (lookahead(it, false))
            res.add(semiparse(it));
        return res.toArray(new Element_music_data[res.size()]);
    }

    static boolean lookahead(LookaheadIterator<? extends Element> it, boolean strict) {
        return Element_note.lookahead(it, false) || Element_attributes.lookahead(it, false)
                || Element_barline.lookahead(it, false);
    }

    /**
     * Unlike the SAX parse, this tells a wrong element, reported by name through
     * TdomContentException, apart from running out of elements, reported through
     * TdomContentEndException.
     */
    static Element_music_data semiparse(LookaheadIterator<? extends Element> it)
            throws TdomContentException {
        if (Element_note.lookahead(it, false)) return Element_note.semiparse(it);
        if (Element_attributes.lookahead(it, false)) return Element_attributes.semiparse(it);
        if (Element_barline.lookahead(it, false)) return Element_barline.semiparse(it);
        if (it.hasNext()) throw new TdomContentException(null, it.lookahead(0).getName());
        throw new TdomContentEndException(null);
    }
}
