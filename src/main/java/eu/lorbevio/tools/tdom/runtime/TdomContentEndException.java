package eu.lorbevio.tools.tdom.runtime;

/**
 * The children of an element end before its content model is complete.
 */
public class TdomContentEndException extends TdomContentException {
    public TdomContentEndException(TypedNode context) {
        super(context, null);
    }
}
