/*
 * Tests that Cwn_to_lilypond turns a Score_cwn into LilyPond text. Each test builds a converter
 * with converter, optionally sets paper text, transpositions and labels, then calls convertVoices
 * and renders at width 80. One test takes a generated KlarDuos movement, checks expected fragments
 * and line lengths, and runs the external lilypond program on the text in a temporary directory,
 * requiring a clean log and a PNG. The other builds a one-voice, one-measure score by hand and
 * traces pitch spelling under two transpositions.
 */
package eu.lorbevio.music.top;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.lorbevio.klarduos.KlarDuos;
import eu.lorbevio.music.entities.FunctionalInterval;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.MCover;
import eu.lorbevio.music.entities.MSplitter;
import eu.lorbevio.music.entities.MTree;
import eu.lorbevio.music.entities.MTreeSpec;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.OctaveRegister;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Vox;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LilyPond text of a score, accepted by lilypond. */
class Cwn_to_lilypondTest {

    /**
     * Shared by both tests: a message sink that ignores everything, the single score, default
     * tree, cover and splitter parameter objects, null for the fourth argument and true for the
     * last, as given.
     */
    static Cwn_to_lilypond converter(Score_cwn s) {
        return new Cwn_to_lilypond(m -> { }, List.of(s), new MTree.Parameters(), null,
                new MCover.Parameters_divide(), new MSplitter.Parameters(), true);
    }

    @Test
    void movementRunsThroughLilypondAsKlarDuosWSDoes(@TempDir Path dir) throws Exception {
        KlarDuos k = new KlarDuos(m -> { }, null, 4711, true, false);
        k.makeScores();
        // Movement 3 is used because its text must contain a triplet and the breathing instruction
        // checked below.
        Score_cwn cwn = k.getScore(3);
        // The first two voices in source order get the two transpositions and labels; the interval
        // arguments are the same ones the second test traces note by note.
        Vox iA = cwn.ts.get_voicesBySource().get(0), iB = cwn.ts.get_voicesBySource().get(1);
        Cwn_to_lilypond ctl = converter(cwn);
        ctl.set_const_paper("print-all-headers = ##t");
        ctl.putTransposition(iA, FunctionalInterval.valueOf(2, 3));
        ctl.putTransposition(iB, FunctionalInterval.valueOf(1, 2));
        ctl.putLabels(iA, "A-Kl 1", "(A)");
        ctl.putLabels(iB, "B-Kl 2", "(B)");
        // 80 is the output width, which the check after the loop requires every line to respect.
        String ly = ctl.convertVoices("algo-composed").toString(80);
        for (String part : new String[] { "print-all-headers = ##t", "title = \"Vier Duette für Klarinette\"",
                "piece = \"Dritter Satz\"", "instrumentName = \"A-Kl 1\"", "\\time 4/4", "\\clef treble",
                "\\tuplet 3/2 {", "^\"zum Atmen lange Noten hinten kürzen\"" })
            assertTrue(ly.contains(part), part);
        assertTrue(ly.lines().allMatch(l -> l.length() <= 80));
        Files.writeString(dir.resolve("m3.ly"), ly, StandardCharsets.UTF_8);
        // The working directory is the temporary directory, so the PNG lands next to m3.ly; stderr
        // is merged into the one log that the asserts print.
        Process p = new ProcessBuilder("lilypond", "--png", "m3.ly").directory(dir.toFile())
                .redirectErrorStream(true).start();
        // The whole output is read before waitFor, so the process cannot block on a full pipe.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), log);
        // (?is) makes the match case-insensitive and lets . cross newlines, so a warning anywhere
        // in the log fails the test.
        assertFalse(log.matches("(?is).*(warning|error|barcheck failed).*"), log);
        assertTrue(Files.exists(dir.resolve("m3.png")) || Files.exists(dir.resolve("m3-page1.png")));
    }

    @Test
    void transposedPitchesAreSpelledByTheInterval() {
        TimeScape ts = new TimeScape();
        Vox v = new Vox(ts, "v");
        ts.get_voicesBySource().add(v);
        Score_cwn s = new Score_cwn(ts, "de", m -> { });
        // One 4/4 measure split into four quarters; lastTpTop_rat = 1 ends the score after one
        // whole note.
        s.addCompleteMeasure(new MetrumName(4, 4), MTreeSpec.parseAndInitialize(m -> { }, "4*(1/4)"));
        s.lastTpTop_rat = Rational.ONE;
        // German names in the "de" catalog; events at 0, 1/4 and 1/2, so the last note runs from
        // 1/2 to the end at 1.
        String[] names = { "b", "h", "fis" };
        for (int i = 0; i < 3; i++)
            s.event2pitch.put(v.newEvent(null, s.makeTp(Rational.valueOf(i, 4), null)),
                    new PitchAndOctave(OctaveRegister.byNumber(0), FunctionalPitchModOctave.catalog.getEntity("de", names[i])));
        Cwn_to_lilypond ctl = converter(s);
        // Untransposed, b, h and fis print as bes, b and fis, and the third note, lasting 1/2,
        // prints as fis2 before the barline.
        assertTrue(ctl.convertVoices("t").toString(80).contains("bes4 b4 fis2 |"));
        // A clarinet: minor third up; B clarinet: major second up (across the octave: h -> cis')
        ctl.putTransposition(v, FunctionalInterval.valueOf(2, 3));
        assertTrue(ctl.convertVoices("t").toString(80).contains("des'4 d'4 a2 |"));
        // Each putTransposition replaces the previous one: the expected c' comes from bes, not
        // from the already shifted des'.
        ctl.putTransposition(v, FunctionalInterval.valueOf(1, 2));
        assertTrue(ctl.convertVoices("t").toString(80).contains("c'4 cis'4 gis2 |"));
    }
}
