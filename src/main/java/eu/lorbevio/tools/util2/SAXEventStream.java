/*
 * Parses a whole XML document in the constructor into a list of Event objects, then serves them
 * through a cursor: peek reads the event at the cursor, next consumes it, and the lookahead
 * methods test its kind. The anonymous handler buffers character data and ignorable whitespace and
 * turns the buffer into one TEXT event just before the next tag or comment is recorded. Each event
 * copies the locator's line and column at the moment it is created. A TEXT event is therefore
 * stamped with the position reached when the following tag or comment is reported.
 */
package eu.lorbevio.tools.util2;

import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.util.NamespaceName;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The events of an XML document, read with the JDK's SAX parser, to be pulled one by one: start
 * and end tags, texts (adjacent character events joined) and the comments within the root
 * element. External DTDs are not read.
 */
public class SAXEventStream {
    /**
     * START and END are the two lowest codes; getNamespaceName relies on this with kind <= END.
     */
    public static final int START = 0, END = 1, TEXT = 2, COMMENT = 3;

    /** One event; text is the tag name, or the text or comment. */
    public static final class Event {
        public final int kind;
        public final String text;
        public final Attributes atts;
        /**
         * Zero when the parser set no locator.
         */
        final int line, column;

        /**
         * The locator is read now, during the parser callback, because its values move on as
         * parsing proceeds.
         */
        Event(int kind, String text, Attributes atts, Locator loc) {
            this.kind = kind;
            this.text = text;
            this.atts = atts;
            this.line = loc == null ? 0 : loc.getLineNumber();
            this.column = loc == null ? 0 : loc.getColumnNumber();
        }

        /** Comments and whitespace between tags. */
        public boolean isEthereal() {
            // && binds tighter than ||, so this is true for every comment and for texts made only
            // of whitespace; "\n  " between tags is ethereal, " x " is not.
            return kind == COMMENT || kind == TEXT && text.isBlank();
        }

        @Override
        public String toString() {
            // Texts are shown in double quotes, without escaping.
            return kind == START ? "<" + text + ">" : kind == END ? "</" + text + ">"
                    : kind == COMMENT ? "<!--" + text + "-->" : "\"" + text + "\"";
        }
    }

    /**
     * Filled only by the constructor and not changed afterwards.
     */
    private final List<Event> events = new ArrayList<>();
    private final XMLDocumentIdentifier doc;
    /**
     * Index of the next event; peek returns null once it reaches the list size.
     */
    private int pos;

    public SAXEventStream(InputSource source) throws SAXException, IOException {
        // Built from the source's system id; used only for the locations handed out by
        // getLocation.
        doc = new XMLDocumentIdentifier(source.getSystemId());
        DefaultHandler2 h = new DefaultHandler2() {
            private final StringBuilder text = new StringBuilder();
            private Locator loc;
            private int depth;

            @Override
            public void setDocumentLocator(Locator locator) {
                loc = locator;
            }

            // Any pending text is recorded first, so a text always comes before the tag or comment
            // that ended it; with s null only that flush happens.
            private void add(int kind, String s, Attributes atts) {
                if (text.length() > 0) {
                    events.add(new Event(TEXT, text.toString(), null, loc));
                    text.setLength(0);
                }
                if (s != null) {
                    events.add(new Event(kind, s, atts, loc));
                }
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                // Copies the attributes, because SAX only guarantees the Attributes object during
                // this callback.
                add(START, qName, new AttributesImpl(atts));
                // depth rises after the event is added, so a comment counts as inside the root
                // only after the root's start tag.
                depth++;
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                add(END, qName, null);
                depth--;
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void ignorableWhitespace(char[] ch, int start, int length) {
                // Ignorable whitespace joins the same buffer, so whitespace between tags becomes
                // ethereal TEXT events.
                text.append(ch, start, length);
            }

            @Override
            public void comment(char[] ch, int start, int length) {
                // Comments before or after the root element, at depth 0, are dropped.
                if (depth > 0) {
                    add(COMMENT, new String(ch, start, length), null);
                }
            }

            @Override
            public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId) {
                // Every external entity, including an external DTD subset, is read as empty input,
                // so nothing is fetched.
                return new InputSource(new StringReader(""));
            }
        };
        try {
            // The factory is not namespace-aware by default, so qName carries the tag name exactly
            // as written, prefix included.
            XMLReader r = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            r.setContentHandler(h);
            r.setEntityResolver(h);
            // Registering the handler under the lexical-handler property is what makes comment
            // callbacks arrive.
            r.setProperty("http://xml.org/sax/properties/lexical-handler", h);
            // The whole document is parsed here, so a parse error makes the constructor throw.
            r.parse(source);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    /** The next event, or null at the end. */
    public Event peek() {
        return pos < events.size() ? events.get(pos) : null;
    }

    /**
     * Past the end, the list's get throws IndexOutOfBoundsException.
     */
    public Event next() {
        return events.get(pos++);
    }

    public boolean lookaheadStartElement(NamespaceName name) {
        Event e = peek();
        // Only the local name of name is compared with the tag text; its namespace is not looked
        // at.
        return e != null && e.kind == START && e.text.equals(name.getLocalName());
    }

    public boolean lookaheadEndElement() {
        Event e = peek();
        return e != null && e.kind == END;
    }

    /** The name of the next tag, or null. */
    public NamespaceName getNamespaceName() {
        Event e = peek();
        // START and END events give their tag text as a NamespaceName; TEXT and COMMENT events
        // give null.
        return e != null && e.kind <= END ? new NamespaceName(e.text) : null;
    }

    /** Where the next event ends in the source. */
    public Location<XMLDocumentIdentifier> getLocation() {
        // At the end, this falls back to the last event; with no events at all it returns null.
        Event e = peek() != null ? peek() : events.isEmpty() ? null : events.get(events.size() - 1);
        // The same column is passed as both the start and the end of the range.
        return e == null ? null : Location.line_from_to(doc, e.line, e.column, e.column);
    }
}
