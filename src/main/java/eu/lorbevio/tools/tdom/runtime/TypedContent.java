package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util2.SAXEventStream;
import java.io.IOException;
import java.util.List;

/**
 * A particle of a content model: an element, character data, or a group of them (sequence,
 * choice). X is the type of the user extension handed through parsing and coding.
 */
public abstract class TypedContent<X> extends TypedNode {
    /** Parses one particle from a DOM content mapping or from a SAX event stream. */
    public interface ParsingConstructor<T, E, X, A extends Exception> {
        T newInstance(ContentMapping content, X ext, TypedNode.ParseListener<E> listener)
                throws A, TdomContentException;

        T newInstance(SAXEventStream stream, X ext, TypedNode.ParseListener<E> listener)
                throws A, TdomContentException, TdomXmlException;
    }

    /** Decodes one particle from its binary form. */
    public interface DecodingConstructor<T, X, A extends Exception> {
        T newInstance(DecodingInputStream in, X ext) throws A, IOException, TdomContentException;
    }

    /** Writes the binary form of this particle. */
    public abstract void encode(EncodingOutputStream out, X ext) throws IOException;

    /** Writes the binary form of this particle as a child of another (flag: unused, false). */
    public void encode(boolean flag, EncodingOutputStream out, X ext) throws IOException {
        encode(out, ext);
    }

    /** Adds the direct elements and character data of this particle to target, in order. */
    public abstract void __dumpElementSnapshot(List<TypedSubstantial<X>> target);

    protected static <T> T checkStrict(String fieldName, T value) {
        return value;
    }

    protected static <T> T[] checkStar(String fieldName, T[] values) {
        return values;
    }

    protected static <T> T[] checkPlus(String fieldName, T[] values) {
        return values;
    }

    protected static <X> void encodeOptional(boolean flag, TypedContent<X> child,
            EncodingOutputStream out, X ext) throws IOException {
        out.writeBoolean(child != null);
        if (child != null) {
            child.encode(flag, out, ext);
        }
    }

    protected static <X> void encodeStar(boolean flag, TypedContent<X>[] children,
            EncodingOutputStream out, X ext) throws IOException {
        out.writeInt(children.length);
        for (TypedContent<X> c : children) {
            c.encode(flag, out, ext);
        }
    }

    protected static <X> void encodePlus(boolean flag, TypedContent<X>[] children,
            EncodingOutputStream out, X ext) throws IOException {
        encodeStar(flag, children, out, ext);
    }
}
