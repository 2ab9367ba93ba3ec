package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util.NamespaceName;

/**
 * The children of an element do not fit its content model; names the first child that does not
 * fit (null when the content ended too early).
 */
public class TdomContentException extends Exception {
    private final NamespaceName offending;

    public TdomContentException(TypedNode context, NamespaceName offending) {
        super(offending == null ? "content ends too early" : "unexpected element <" + offending + ">");
        this.offending = offending;
    }

    public NamespaceName getOffending() {
        return offending;
    }
}
