/*
 * Tests that Cwn_to_musicXml renders a Score_cwn as partwise MusicXML. dump converts the voices
 * and writes them through Dumper and ContentPrinter with the MusicXML DTD id; dom parses those
 * bytes without fetching the DTD; notes flattens the first part into one compact string per
 * measure. score builds a one-voice 4/4 score from "time pitch" strings, so that short tests can
 * check barline splitting, triplets, rests and dropped zero-length events against expected text.
 * The movement test checks the doctype, reparses the text with the library's own parser and
 * requires every measure of both parts to sum to four quarters of divisions.
 */
package eu.lorbevio.music.top;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.lorbevio.klarduos.KlarDuos;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.MCover;
import eu.lorbevio.music.entities.MSplitter;
import eu.lorbevio.music.entities.MTree;
import eu.lorbevio.music.entities.MTreeSpec;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.OctaveRegister;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.music.small_musicXml.Document_score_partwise;
import eu.lorbevio.music.small_musicXml.Dumper;
import eu.lorbevio.music.small_musicXml.Element_score_partwise;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tools.util2.ContentPrinter;
import eu.lorbevio.tools.util2.SAXEventStream;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Vox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringJoiner;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class Cwn_to_musicXmlTest {

    /** The score's MusicXML text, as KlarDuosWS writes it. */
    static byte[] dump(Score_cwn s) throws Exception {
        // "KlarDuos4711" becomes the prefix of the part ids, which the movement test checks as
        // KlarDuos4711_P1 and _P2.
        Element_score_partwise esp = new Cwn_to_musicXml(m -> { }, "KlarDuos4711", s, new MTree.Parameters(), null,
                new MCover.Parameters_divide(), new MSplitter.Parameters()).convertVoices();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ContentPrinter cp = new ContentPrinter(out, "utf8", true);
        // Setting the DTD id produces the doctype whose public and system ids the movement test
        // compares.
        cp.setDtdDocId(Cwn_to_musicXml.musicXML_dtd_docId);
        new Dumper(cp).visit(new Document_score_partwise(esp));
        return out.toByteArray();
    }

    /** Parses the text (fails unless well-formed), without loading the DTD. */
    static Document dom(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without this Xerces feature, parsing would try to fetch the DTD from its system id.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    static String text(Element e, String tag) {
        // Takes the first descendant with the tag; if there is none, item(0) is null and the call
        // throws, so a missing step, octave, duration or type fails the test.
        return e.getElementsByTagName(tag).item(0).getTextContent();
    }

    /** The notes of the first part: "pitch:duration:type" and their ties and triplet marks, measures split by " | ". */
    static String notes(Score_cwn s) throws Exception {
        Element part = (Element) dom(dump(s)).getElementsByTagName("part").item(0);
        StringJoiner ms = new StringJoiner(" | ");
        NodeList measures = part.getElementsByTagName("measure");
        for (int m = 0; m < measures.getLength(); m++) {
            StringJoiner ns = new StringJoiner(", ");
            NodeList notes = ((Element) measures.item(m)).getElementsByTagName("note");
            for (int i = 0; i < notes.getLength(); i++) {
                Element n = (Element) notes.item(i);
                StringBuilder b = new StringBuilder();
                // Rests print r; pitched notes print step, then alter in parentheses only when
                // present, then octave, e.g. B(-1)4.
                if (n.getElementsByTagName("rest").getLength() > 0)
                    b.append('r');
                else
                    b.append(text(n, "step")).append(n.getElementsByTagName("alter").getLength() > 0
                            ? "(" + text(n, "alter") + ")" : "").append(text(n, "octave"));
                b.append(':').append(text(n, "duration")).append(':').append(text(n, "type"));
                // One dot per dot element, so a dotted half prints as half.
                b.append(".".repeat(n.getElementsByTagName("dot").getLength()));
                // Prints the tuplet ratio as actual/normal, e.g. 3/2 for three eighths in the time
                // of two.
                if (n.getElementsByTagName("time-modification").getLength() > 0)
                    b.append(' ').append(text(n, "actual-notes")).append('/').append(text(n, "normal-notes"));
                // tie and tied are listed separately, so a tied note shows both marks; the tuplet
                // type appears only on the first and last note of a group.
                for (String tag : new String[] { "tie", "tied", "tuplet" }) {
                    NodeList l = n.getElementsByTagName(tag);
                    for (int j = 0; j < l.getLength(); j++)
                        b.append(' ').append(tag).append('=').append(((Element) l.item(j)).getAttribute("type"));
                }
                ns.add(b);
            }
            ms.add(ns.toString());
        }
        return ms.toString();
    }

    /** A score of one voice and the given 4/4 measures; events "time pitch" (German name, register 1) or "time r". */
    static Score_cwn score(int measures, String... events) {
        TimeScape ts = new TimeScape();
        Vox v = new Vox(ts, "V");
        ts.get_voicesBySource().add(v);
        Score_cwn s = new Score_cwn(ts, "de", m -> { });
        for (String e : events) {
            String[] x = e.split(" ");
            // Times parse as Rationals such as 3/4; a second event at an existing time leaves the
            // earlier event zero-length.
            Event ev = v.newEvent(null, s.makeTp(Rational.valueOf(x[0]), null));
            if (x[1].equals("r"))
                s.pause.put(ev, "pause");
            else
                s.event2pitch.put(ev, new PitchAndOctave(OctaveRegister.byNumber(1),
                        FunctionalPitchModOctave.catalog.getEntity("de", x[1])));
        }
        for (int i = 0; i < measures; i++)
            s.addCompleteMeasure(new MetrumName(4, 4), MTreeSpec.parseAndInitialize(m -> { }, "4*(1/4)"));
        // Every measure is 4/4, so ending the score at measures whole notes makes it exactly that
        // many full bars.
        s.lastTpTop_rat = Rational.valueOf(measures, 1);
        return s;
    }

    @Test
    void convertVoices_movementIsMusicXmlWithFullMeasures() throws Exception {
        KlarDuos k = new KlarDuos(m -> { }, null, 4711, false, false);
        k.makeScores();
        Score_cwn cwn = k.getScore(3);
        byte[] xml = dump(cwn);
        Document d = dom(xml);
        assertEquals("-//Recordare//DTD MusicXML 3.1 Partwise//EN", d.getDoctype().getPublicId());
        assertEquals("http://www.musicxml.org/dtds/partwise.dtd", d.getDoctype().getSystemId());
        // Reparsing with Element_score_partwise.parse shows that the library's own parser reads
        // the output back, and it finds two parts.
        Element_score_partwise back = Element_score_partwise.parse(
                new SAXEventStream(new InputSource(new ByteArrayInputStream(xml))), null, null);
        assertEquals(2, back.getElems_1_part().length);
        NodeList parts = d.getElementsByTagName("part");
        for (int p = 0; p < 2; p++) {
            Element part = (Element) parts.item(p);
            assertEquals("KlarDuos4711_P" + (p + 1), part.getAttribute("id"));
            // divisions is the number of duration units per quarter, so the notes and rests of a
            // full 4/4 measure sum to 4 × divisions.
            int quarter = Integer.parseInt(text(part, "divisions"));
            NodeList measures = part.getElementsByTagName("measure");
            // The numerator of lastTpTop_rat counts the measures, which holds because the score
            // ends on a whole number of 4/4 bars.
            assertEquals(cwn.lastTpTop_rat.getNumerator().intValue(), measures.getLength());
            assertEquals(measures.getLength(), back.getElem_1_part(p).getElems_1_measure().length);
            for (int m = 0; m < measures.getLength(); m++) {
                NodeList durations = ((Element) measures.item(m)).getElementsByTagName("duration");
                int sum = 0;
                for (int i = 0; i < durations.getLength(); i++)
                    sum += Integer.parseInt(durations.item(i).getTextContent());
                assertEquals(4 * quarter, sum, "measure " + (m + 1));
            }
        }
        // A whole note is 96 divisions, so a quarter is 24 here. The held B flat is split into
        // whole notes at the barlines, and the tied half starts a tie into the next piece.
        assertTrue(notes(cwn).startsWith("B(-1)4:96:whole | B(-1)4:96:whole | B(-1)4:48:half tie=start tied=start, "));
    }

    @Test
    void noteAcrossBarlineIsSplitAndTied() throws Exception {
        // c fills 0 to 3/4 as a dotted half at 1 division per quarter. d from 3/4 to 5/4 crosses
        // the barline at 1 and becomes two tied quarters. The rest fills 5/4 to 2.
        assertEquals("C4:3:half., D4:1:quarter tie=start tied=start"
                + " | D4:1:quarter tie=stop tied=stop, r:3:half.",
                notes(score(2, "0 c", "3/4 d", "5/4 r")));
    }

    @Test
    void thirdsOfABeatAreATriplet() throws Exception {
        // Notes 1/12 apart are triplet eighths of 1 division each, so a quarter is 3 divisions and
        // the rest from 1/4 to 1 is 9, a dotted half.
        assertEquals("C4:1:eighth 3/2 tuplet=start, D4:1:eighth 3/2, E4:1:eighth 3/2 tuplet=stop, r:9:half.",
                notes(score(1, "0 c", "1/12 d", "1/6 e", "1/4 r")));
    }

    @Test
    void pausesAreRestsAndZeroLengthEventsVanish() throws Exception {
        // The rest from 0 to 1/2 is 2 divisions. c lasts zero because fis shares its time point,
        // so it is dropped. fis, printed F(1)4, holds until the pause at 3/4.
        assertEquals("r:2:half, F(1)4:1:quarter, r:1:quarter",
                notes(score(1, "0 r", "1/2 c", "1/2 fis", "3/4 r")));
    }
}
