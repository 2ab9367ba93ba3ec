/*
 * Exercises the typed MusicXML element classes on one partwise score. score builds one measure
 * holding attributes, a dotted tied quarter, a triplet eighth and a sixteenth rest. The tests dump
 * it to text, read it back through SAX and DOM, encode and decode it, and walk it with Visitor and
 * Matcher. dump serves as the common yardstick: two trees count as equal when they dump to the
 * same text, and dom parses that text without loading the external DTD. Other tests pass wrong
 * child orders, text in empty elements, and bad or absent attributes to constructors and parse to
 * see which tdom exception each raises.
 */
package eu.lorbevio.music.small_musicXml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.lorbevio.tools.tdom.runtime.DecodingInputStream;
import eu.lorbevio.tools.tdom.runtime.EncodingOutputStream;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeMissingException;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeSyntaxException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.tdom.runtime.TypedPCData;
import eu.lorbevio.tools.util2.ContentPrinter;
import eu.lorbevio.tools.util2.SAXEventStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

/** The typed MusicXML module built, dumped, read back, checked, coded and walked. */
class SmallMusicXmlTest {
    /**
     * Public and system identifiers that dump writes into the DOCTYPE and that are compared with
     * the parsed doctype.
     */
    static final ContentPrinter.DtdDocId PARTWISE = new ContentPrinter.DtdDocId(
            "-//Recordare//DTD MusicXML 3.0 Partwise//EN", "http://www.musicxml.org/dtds/partwise.dtd");

    /**
     * kv holds name, value pairs; each becomes an unqualified CDATA attribute.
     */
    static Attributes atts(String... kv) {
        AttributesImpl a = new AttributesImpl();
        for (int i = 0; i < kv.length; i += 2) {
            a.addAttribute("", kv[i], kv[i], "CDATA", kv[i + 1]);
        }
        return a;
    }

    /**
     * Wraps a pitch as the leading sequence of a note; a null alter leaves the alter element out.
     */
    static Element_note.Seq_1 pitch(String step, String alter, String octave) {
        return new Element_note.Seq_1(null, Element_note.Seq_1_Choice_1.alt(new Element_pitch(
                new Element_step(step), alter == null ? null : new Element_alter(alter), new Element_octave(octave))));
    }

    /** A score built with the public constructors. */
    static Element_score_partwise score() throws Exception {
        // The part name holds a non-ASCII flat sign and the characters & < >, so the dump must
        // escape some characters and keep others.
        Element_score_part scorePart = new Element_score_part(new Element_part_name("Clarinet in B\u266d & <A>"));
        scorePart.getAttr_id().setValue("P1");
        // With 6 divisions per quarter, the dotted quarter below lasts 9 and the triplet eighth 2,
        // a third of a quarter.
        Element_attributes attributes = new Element_attributes(new Element_divisions("6"),
                new Element_key[] {new Element_key(new Element_key.Choice_1_Alt_1(
                        null, new Element_fifths("0"), new Element_mode(new Element.UnmixedContent("major"))))},
                new Element_time[] {new Element_time(new Element_time.Choice_1_Alt_1(
                        new Element_time.Choice_1_Alt_1_Seq_1[] {new Element_time.Choice_1_Alt_1_Seq_1(
                                new Element_beats("4"), new Element_beat_type("4"))}, null))},
                new Element_clef(new Element_sign("G"), new Element_line("2"), null));
        // The dotted note carries a tie, a sharp, tied and slur starts and an mf marking, each
        // exactly once in the score, so the dump test can count them.
        Element_note dotted = new Element_note(pitch("C", "1", "5"), new Element_duration("9"),
                new Element_note.Seq_2(new Element_tie(atts("type", "start")), null),
                new Element_type("quarter"), new Element_dot[] {new Element_dot()},
                new Element_accidental("sharp"), null, null, null, new Element_beam[0],
                new Element_notations(
                        Element_notations.Choice_1.alt(new Element_tied(atts("type", "start"))),
                        Element_notations.Choice_1.alt(new Element_slur(atts("type", "start"))),
                        Element_notations.Choice_1.alt(new Element_dynamics(
                                Element_dynamics.Choice_1.alt(new Element_mf())))));
        // The cast chooses the constructor overload for null children; the type attribute is set
        // afterwards through its typed accessor.
        Element_tuplet tuplet = new Element_tuplet((Element_tuplet_actual) null, null);
        tuplet.getAttr_type().setValue(Element_tuplet.Attr_type.Value.Value_start);
        // A time-modification of 3 actual notes in the time of 2 normal notes makes this a triplet
        // eighth.
        Element_note triplet = new Element_note(pitch("D", null, "5"), new Element_duration("2"), null,
                new Element_type("eighth"), new Element_dot[0], null,
                new Element_time_modification(new Element_actual_notes("3"), new Element_normal_notes("2"), null),
                null, null, new Element_beam[0], new Element_notations(Element_notations.Choice_1.alt(tuplet)));
        Element_note rest = new Element_note(new Element_note.Seq_1(null,
                Element_note.Seq_1_Choice_1.alt(new Element_rest((Element_rest.Seq_1) null))),
                new Element_duration("1"), null, new Element_type("16th"), new Element_dot[0], null, null,
                null, null, new Element_beam[0]);
        // Measure number and part id are given as raw attributes, while the score-part id is set
        // through setValue; both ids read P1.
        Element_measure measure = new Element_measure(atts("number", "1"), attributes, dotted, triplet, rest);
        return new Element_score_partwise(new Element_part_list(scorePart),
                new Element_part(atts("id", "P1"), measure));
    }

    static String dump(Element_score_partwise root) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The exact-text assertions below depend on the indented layout this printer produces.
        ContentPrinter printer = new ContentPrinter(out, "utf8", true);
        printer.setDtdDocId(PARTWISE);
        // The tree is visited wrapped as a document, so the XML declaration and DOCTYPE come
        // before the root element.
        new Dumper(printer).visit(new Document_score_partwise(root));
        return out.toString(StandardCharsets.UTF_8);
    }

    static org.w3c.dom.Document dom(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Keeps the DOM parser from loading the DTD named in the DOCTYPE; the doctype name and
        // public id are still reported.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    @Test
    void treeDumpsToWellFormedXmlWithDoctype() throws Exception {
        String xml = dump(score());
        org.w3c.dom.Document doc = dom(xml);
        assertEquals("score-partwise", doc.getDoctype().getName());
        assertEquals(PARTWISE.publicId(), doc.getDoctype().getPublicId());
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE score-partwise PUBLIC "));
        // Checks the exact layout: two spaces per nesting level, one element per line, and the
        // empty tie written as a self-closing tag.
        assertTrue(xml.contains("\n      <note>\n        <pitch>\n          <step>C</step>\n"
                + "          <alter>1</alter>\n          <octave>5</octave>\n        </pitch>\n"
                + "        <duration>9</duration>\n        <tie type=\"start\"/>\n"), xml);
        // & < > become entity references, while the flat sign is written unchanged.
        assertTrue(xml.contains("<part-name>Clarinet in B\u266d &amp; &lt;A&gt;</part-name>"), xml);
        assertEquals(3, doc.getElementsByTagName("note").getLength());
        assertTrue(xml.endsWith("    </measure>\n  </part>\n</score-partwise>\n"), xml);
        // Each of these tags occurs once in score, so a count other than 1 means an element was
        // lost or duplicated.
        for (String tag : new String[] {"part-list", "score-part", "divisions", "key", "time", "clef", "dot",
                "time-modification", "accidental", "tied", "slur", "tuplet", "mf", "rest"}) {
            assertEquals(1, doc.getElementsByTagName(tag).getLength(), tag);
        }
        assertEquals("P1", ((org.w3c.dom.Element) doc.getElementsByTagName("part").item(0)).getAttribute("id"));
    }

    @Test
    void readBackThroughSaxAndDomDumpsTheSameText() throws Exception {
        String xml = dump(score());
        List<String> saxHeard = new ArrayList<>(), domHeard = new ArrayList<>();
        // The third argument is a listener that receives each element.
        Element_score_partwise sax = Element_score_partwise.parse(
                new SAXEventStream(new InputSource(new StringReader(xml))), null,
                e -> saxHeard.add(e.getName().getLocalName()));
        // An identical dump shows that the SAX-read tree matches the built one in every element,
        // attribute and text.
        assertEquals(xml, dump(sax));
        Element_score_partwise fromDom = Element_score_partwise.parse(dom(xml).getDocumentElement(), null,
                e -> domHeard.add(e.getName().getLocalName()));
        assertEquals(xml, dump(fromDom));
        // the listener hears of each element once it is complete, the same way on both paths
        assertEquals("score-partwise", saxHeard.get(saxHeard.size() - 1));
        // Both readers report the same elements in the same order.
        assertEquals(saxHeard, domHeard);
    }

    @Test
    void commentsSurviveSaxReading() throws Exception {
        // A comment goes in right after the measure start tag; the expected dump puts it on its
        // own indented line before attributes.
        String xml = dump(score()).replace("<measure number=\"1\">", "<measure number=\"1\"><!-- bar 1 -->");
        Element_score_partwise sax = Element_score_partwise.parse(
                new SAXEventStream(new InputSource(new StringReader(xml))), null, null);
        assertTrue(dump(sax).contains("<measure number=\"1\">\n      <!-- bar 1 -->\n      <attributes>"));
    }

    @Test
    void semiparsingChecksContentModel() {
        // Constructors check their children: octave before step, a missing octave, an element
        // inside step, and text inside the empty dot each throw TdomContentException.
        assertThrows(TdomContentException.class, () -> new Element_pitch((Attributes) null,
                new Element_octave("4"), new Element_step("C")));
        assertThrows(TdomContentException.class, () -> new Element_pitch((Attributes) null, new Element_step("C")));
        assertThrows(TdomContentException.class, () -> new Element_step((Attributes) null, new Element_mf()));
        assertThrows(TdomContentException.class, () -> new Element_dot((Attributes) null, new TypedPCData<>("x")));
    }

    @Test
    void attributesAreChecked() throws Exception {
        // Values are checked on construction: cautionary "maybe", slur number 7 and an id with a
        // space each fail their attribute's value type.
        assertThrows(TdomAttributeSyntaxException.class,
                () -> new Element_accidental(atts("cautionary", "maybe"), new TypedPCData<>("sharp")));
        assertThrows(TdomAttributeSyntaxException.class, () -> new Element_slur(atts("type", "start", "number", "7")));
        assertThrows(TdomAttributeSyntaxException.class, () -> new Element_part(atts("id", "P 1"),
                new Element_measure(atts("number", "1"))));
        // A slur without type and a measure without number each lack a required attribute.
        assertThrows(TdomAttributeMissingException.class, () -> new Element_slur(atts("number", "2")));
        assertThrows(TdomAttributeMissingException.class, () -> new Element_measure(new Element_note[0]));
        // the init hooks of a subclass may supply a required attribute on every constructor
        Element_part part = new Element_part(new Element[] {new Element_measure(atts("number", "1"))}) {
            @Override
            protected void initAttrs() throws TdomAttributeSyntaxException {
                initAttrs(atts("id", "P1"));
            }
        };
        assertEquals("P1", part.readAttr_id().getText());
        // The same hook supplies type on a slur built from an empty text array.
        Element_slur slur = new Element_slur(new TypedPCData[0]) {
            @Override
            protected void initAttrs() throws TdomAttributeSyntaxException {
                initAttrs(atts("type", "stop"));
            }
        };
        assertEquals("stop", slur.readAttr_type().getText());
    }

    @Test
    void domParsingChecksContentModel() throws Exception {
        // parse applies the same content checks to DOM input: steps out of order in pitch, and a
        // note with a rest and type but no duration.
        assertThrows(TdomContentException.class, () -> Element_pitch.parse(
                dom("<pitch><octave>4</octave><step>C</step></pitch>").getDocumentElement(), null, null));
        assertThrows(TdomContentException.class, () -> Element_note.parse(
                dom("<note><rest/><type>half</type></note>").getDocumentElement(), null, null));
        // key: a choice whose second alternative may be empty
        Element_key key = Element_key.parse(
                dom("<key><key-octave number='1'>4</key-octave></key>").getDocumentElement(), null, null);
        // Only key-octave is present, and it is stored as a one-element array.
        assertEquals(1, key.elems_1_key_octave.length);
    }

    @Test
    void encodeDecodeRoundTrip() throws Exception {
        Element_score_partwise root = score();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the encoder before the bytes are taken for decoding.
        try (EncodingOutputStream out = new EncodingOutputStream(bytes)) {
            new Document_score_partwise(root).encode(out, null);
        }
        Document_score_partwise back = Document_score_partwise.decode(
                new DecodingInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
        // Equality is judged by comparing the two dumps as text.
        assertEquals(dump(root), dump(back.getDocumentElement()));
    }

    @Test
    void visitorSeesDocumentOrder() throws Exception {
        Element_score_partwise root = score();
        List<String> seen = new ArrayList<>();
        // Only the text-data visit is overridden, so seen collects the texts in the order the
        // visitor walks the document.
        new Visitor() {
            @Override
            public void visit(TypedPCData data) {
                seen.add(data.getText());
            }
        }.visit(new Document_score_partwise(root));
        List<String> texts = new ArrayList<>();
        NodeList all = dom(dump(root)).getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            // Keeps each element whose only child is a text node (DOM node type 3), giving the
            // texts in document order for comparison.
            if (all.item(i).getChildNodes().getLength() == 1 && all.item(i).getFirstChild().getNodeType() == 3) {
                texts.add(all.item(i).getTextContent());
            }
        }
        assertEquals(texts, seen);
        // The visitor sees the unescaped part name, the first text in document order.
        assertEquals("Clarinet in B\u266d & <A>", seen.get(0));
    }

    @Test
    void matcherHandsNodesToTheElementPhaseWithTheirFlags() {
        List<String> seen = new ArrayList<>();
        Matcher m = new Matcher() {
            {
                setPhases(1, true, true, false);
            }

            @Override
            protected void phase(int j, boolean g, boolean d, Element node) {
                seen.add(j + " " + g + " " + d + " " + node.getName().getLocalName());
            }
        };
        m.match(new Element_note(pitch("C", null, "5"), new Element_duration("2"), null, new Element_type("eighth"),
                new Element_dot[0], null, null, null, null, new Element_beam[0]));
        // The fallback phase for plain Element is called for note and then for its first child
        // pitch, each as phase 0 and then phase 1, with the flags shown; only these first four
        // calls are checked.
        assertEquals(List.of("0 true false note", "1 true true note", "0 true false pitch", "1 true true pitch"),
                seen.subList(0, 4));
    }

    @Test
    void matcherPhasesWrapChildren() {
        List<String> seen = new ArrayList<>();
        Matcher m = new Matcher() {
            {
                setPhases(1, true, true, false);
            }

            @Override
            protected void phase(int j, boolean g, boolean d, Element_pitch node) {
                seen.add(j + "pitch");
                super.phase(j, g, d, node);
            }

            @Override
            protected void phase(int j, boolean g, boolean d, Element_step node) {
                seen.add(j + "step");
                super.phase(j, g, d, node);
            }

            @Override
            protected void phase(int j, boolean g, boolean d, Element_octave node) {
                seen.add(j + "octave");
                super.phase(j, g, d, node);
            }

            @Override
            protected void phase(int j, boolean g, boolean d, TypedPCData node) {
                seen.add(j + node.getText());
            }
        };
        m.match(new Element_pitch(new Element_step("E"), null, new Element_octave("4")));
        // Each element gets phases 0 and 1 before its children and phase 2 after them, while text
        // gets 0, 1 and 2 in a row; the absent alter adds no calls.
        assertEquals(List.of("0pitch", "1pitch", "0step", "1step", "0E", "1E", "2E", "2step",
                "0octave", "1octave", "04", "14", "24", "2octave", "2pitch"), seen);
    }
}
