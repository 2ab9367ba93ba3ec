package eu.lorbevio.tools.tdom.runtime;

/**
 * The XML event stream read by a typed parser has not the expected tag at some place.
 */
public class TdomXmlException extends Exception {
    public TdomXmlException(String message) {
        super(message);
    }
}
