/*
 * Serializes SAX content and lexical events to a Writer as XML text. Character data is collected
 * in a buffer and only written when the next markup or end tag arrives, so that whitespace-only
 * text can be dropped when indenting. The open flag holds back the '>' of the last start tag so an
 * element that stays empty can still end as "/>". The hasChildren bits record, per nesting level,
 * whether an element received child markup, which decides whether its end tag gets its own
 * indented line. Events are expected in SAX order: startDocument writes the declaration, and
 * endDocument writes a final newline and flushes.
 */
package eu.lorbevio.tools.util2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.BitSet;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Writes SAX events as XML text in a given encoding, with an XML declaration and, if set, a
 * DOCTYPE before the root element. Indenting puts each tag and comment of element content on its
 * own line (two blanks per level); whitespace between tags is then replaced, while an element
 * without child elements keeps its text on the line of its tags.
 */
public class ContentPrinter implements ContentHandler, LexicalHandler {
    /** The public and system id of a DTD, for the DOCTYPE. */
    public record DtdDocId(String publicId, String systemId) {
    }

    /**
     * Wraps the caller's stream; it is flushed in endDocument but never closed here.
     */
    private final Writer out;
    /**
     * Canonical charset name from Charset.forName, written into the XML declaration; for example
     * "utf8" is written as "UTF-8".
     */
    private final String encoding;
    private final boolean indent;
    /**
     * Null means no DOCTYPE is written; it only has an effect if set before the root's
     * startElement.
     */
    private DtdDocId dtdDocId;
    /**
     * Character data received since the last markup, joined across several characters calls.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Bit i is set once the open element at depth i (the root is 0) has had a child element,
     * comment or processing instruction.
     */
    private final BitSet hasChildren = new BitSet();
    /**
     * Number of elements currently open.
     */
    private int depth;
    /**
     * True while a start tag lacks its closing '>', so endElement can still turn it into "/>".
     */
    private boolean open;
    /**
     * Once the root has started, level-0 markup such as a comment after the root also starts on a
     * new line.
     */
    private boolean rootStarted;

    public ContentPrinter(OutputStream out, String encoding, boolean indent)
            throws UnsupportedEncodingException {
        // An unknown encoding name makes this constructor throw UnsupportedEncodingException.
        this.out = new OutputStreamWriter(out, encoding);
        this.encoding = Charset.forName(encoding).name();
        this.indent = indent;
    }

    public void setDtdDocId(DtdDocId id) {
        dtdDocId = id;
    }

    /**
     * Wraps IOException in SAXException so that every handler method can pass write failures on.
     */
    private void write(String s) throws SAXException {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Escapes &, < and > everywhere, and in attribute values also '"' and newline; the character
     * reference keeps a newline from being turned into a blank when the attribute is read back.
     * For example, a"b<c in an attribute becomes a&quot;b&lt;c.
     */
    private static String escape(String s, boolean attr) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;"
                    : attr && c == '"' ? "&quot;" : attr && c == '\n' ? "&#10;" : String.valueOf(c));
        }
        return b.toString();
    }

    /** Before markup in element content: closes an open start tag, writes pending text. */
    private void markup(int level) throws SAXException {
        // The buffered text is taken and cleared before anything is written, so it is written at
        // most once.
        String t = text.toString();
        text.setLength(0);
        closeStartTag();
        // When indenting, whitespace-only text is dropped because the newline and indentation
        // below take its place; otherwise text is written exactly as received.
        if (!indent || !t.isBlank()) {
            write(escape(t, false));
        }
        // Marks the parent, one level up, as having child markup; at level 0 there is no parent
        // element.
        if (level > 0) {
            hasChildren.set(level - 1);
        }
        // Before the root, level-0 markup gets no leading newline because the declaration and
        // DOCTYPE already end with one. For example, a comment inside an element at depth 2 is
        // preceded by a newline and four blanks.
        if (indent && (level > 0 || rootStarted)) {
            write("\n" + "  ".repeat(level));
        }
    }

    private void closeStartTag() throws SAXException {
        if (open) {
            write(">");
            open = false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // The version is always 1.0, and the encoding name matches the Writer's charset.
        write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    }

    @Override
    public void endDocument() throws SAXException {
        // Ends the output after the root end tag; the flush pushes the Writer's buffered
        // characters into the stream.
        write("\n");
        try {
            out.flush();
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        // The DOCTYPE goes right before the root element and uses the root's qName as its name.
        if (depth == 0 && dtdDocId != null) {
            write("<!DOCTYPE " + qName + " PUBLIC \"" + dtdDocId.publicId() + "\" \""
                    + dtdDocId.systemId() + "\">\n");
        }
        // Closes the parent's start tag, writes pending text, marks the parent and indents to this
        // element's level.
        markup(depth);
        write("<" + qName);
        for (int i = 0; i < atts.getLength(); i++) {
            write(" " + atts.getQName(i) + "=\"" + escape(atts.getValue(i), true) + "\"");
        }
        // The '>' is held back until content, a child or the end tag shows whether "/>" can be
        // used.
        open = true;
        rootStarted = true;
        // Clears any bit left over from an earlier element at this level, then enters the new
        // level.
        hasChildren.clear(depth++);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // depth is now the index of the element being closed.
        depth--;
        // With child markup, the end tag is placed on its own line at the element's indentation.
        if (hasChildren.get(depth)) {
            markup(depth);
        } else if (open && text.length() == 0) {
            write("/>");
            open = false;
            return;
        } else {
            // With only text, even whitespace, the text stays inline; for example " x " gives "<b>
            // x </b>".
            closeStartTag();
            write(escape(text.toString(), false));
            text.setLength(0);
        }
        write("</" + qName + ">");
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void comment(char[] ch, int start, int length) throws SAXException {
        // Comments are placed like elements, and their text is written without escaping.
        markup(depth);
        write("<!--" + new String(ch, start, length) + "-->");
    }

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void endPrefixMapping(String prefix) {
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        // A processing instruction always gets a blank between target and data, even when data is
        // empty.
        markup(depth);
        write("<?" + target + " " + data + "?>");
    }

    @Override
    public void skippedEntity(String name) {
    }

    /**
     * The parser's DTD events are ignored; a DOCTYPE comes only from setDtdDocId.
     */
    @Override
    public void startDTD(String name, String publicId, String systemId) {
    }

    @Override
    public void endDTD() {
    }

    @Override
    public void startEntity(String name) {
    }

    @Override
    public void endEntity(String name) {
    }

    /**
     * CDATA boundaries are ignored, so CDATA content arrives through characters and is written
     * escaped.
     */
    @Override
    public void startCDATA() {
    }

    @Override
    public void endCDATA() {
    }
}
