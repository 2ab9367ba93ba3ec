package eu.lorbevio.tools.tdom.runtime;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Binary output of typed trees. An element writes its content and then its attributes (count,
 * then name and value of each given one), so that a decoder finds them just when it constructs
 * the element, after its children.
 */
public class EncodingOutputStream extends DataOutputStream {
    private final Deque<List<TypedAttribute>> attrs = new ArrayDeque<>();

    public EncodingOutputStream(OutputStream out) {
        super(out);
    }

    /** Writes an int known to lie in min..max. */
    public void writeInt(int value, int min, int max) throws IOException {
        writeInt(value);
    }

    public void writeString(String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeInt(b.length);
        write(b);
    }

    void beginElement() {
        attrs.push(new ArrayList<>());
    }

    void addAttribute(TypedAttribute a) {
        if (a.getText() != null) {
            attrs.peek().add(a);
        }
    }

    void endElement() throws IOException {
        List<TypedAttribute> l = attrs.pop();
        writeInt(l.size());
        for (TypedAttribute a : l) {
            writeString(a.getNamespaceName().getLocalName());
            writeString(a.getText());
        }
    }
}
