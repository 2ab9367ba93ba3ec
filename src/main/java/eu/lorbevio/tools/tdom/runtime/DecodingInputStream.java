package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util.NamespaceName;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Binary input of typed trees written by EncodingOutputStream. The generated decoders construct
 * each element right after decoding its children, with the public constructors; during decode()
 * the constructor of TypedElement reads the attributes that follow, and they are handed to
 * initAttrs(Attributes) once the element is complete.
 */
public class DecodingInputStream extends DataInputStream {
    private static final ThreadLocal<DecodingInputStream> active = new ThreadLocal<>();
    private TypedElement<?> pending;
    private AttributesImpl pendingAttrs;

    public DecodingInputStream(InputStream in) {
        super(in);
    }

    /** Reads an int written by writeInt(value, min, max). */
    public int readInt(int min, int max) throws IOException {
        return readInt();
    }

    public String readString() throws IOException {
        byte[] b = new byte[readInt()];
        readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Decodes one whole tree (e.g. the root element) with its attributes. */
    public <T, X, A extends Exception> T decode(TypedContent.DecodingConstructor<? extends T, X, A> c, X ext)
            throws A, IOException, TdomContentException {
        active.set(this);
        try {
            T t = c.newInstance(this, ext);
            applyPending();
            return t;
        } finally {
            active.remove();
            pending = null;
        }
    }

    static void constructing(TypedElement<?> e) {
        DecodingInputStream in = active.get();
        if (in != null) {
            in.applyPending();
            try {
                AttributesImpl atts = new AttributesImpl();
                for (int n = in.readInt(); n > 0; n--) {
                    String name = in.readString();
                    atts.addAttribute("", name, name, "CDATA", in.readString());
                }
                in.pendingAttrs = atts;
                in.pending = e;
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
        }
    }

    private void applyPending() {
        if (pending != null) {
            try {
                pending.initAttrs(pendingAttrs);
            } catch (TdomAttributeSyntaxException x) {
                throw new IllegalStateException(x);
            }
            pending = null;
        }
    }

    /** Whether the element now being decoded has a value for the attribute. */
    static boolean isDecoded(NamespaceName attr) {
        DecodingInputStream in = active.get();
        return in != null && in.pending != null && in.pendingAttrs.getIndex(attr.getLocalName()) >= 0;
    }
}
