/*
 * Tests the composition in KlarDuos: four movement scores made from a random seed, and the pitch
 * spelling helpers. render turns a score into one string by walking each voice's events in time
 * order through Util, reading the score's tp2rat, pause, event2pitch and event2lowerText maps.
 * compose joins the four rendered movements, so equal strings mean equal music. The detailed
 * counts expected for movement 1 hold only for seed 4711.
 */
package eu.lorbevio.klarduos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.OctaveRegister;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.music.top.Score_cwn;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.base.Util;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.Vox;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class KlarDuosTest {

    /** Per voice: "time=pitch" or "time=r" for each event, plus lower texts. */
    static String render(Score_cwn s) {
        StringBuilder b = new StringBuilder();
        // Voices come in name insertion order, and events in rat2tp key order, so each voice is
        // listed in time order.
        for (Vox v : s.ts.get_voices().values())
            for (Event e : Util.voiceEvents(v, Util.range_respectingDomainOrder(s.rat2tp)))
                b.append(s.tp2rat.get(e.get_when())).append('=')
                        .append(s.pause.containsKey(e) ? "r" : s.event2pitch.get(e))
                        .append(s.event2lowerText.getOrDefault(e, "")).append(' ');
        return b.toString();
    }

    static String compose(long seed) {
        // The message consumer throws AssertionError, so any message during composing fails the
        // test.
        KlarDuos k = new KlarDuos(m -> { throw new AssertionError(m.toString()); }, null, seed, true, false);
        k.makeScores();
        StringBuilder b = new StringBuilder();
        for (int mvt = 1; mvt <= 4; mvt++) {
            Score_cwn s = k.getScore(mvt);
            Rational end = s.lastTpTop_rat;
            // The end time must be a whole number; 15 passes, 29/2 would fail.
            assertTrue(end.modulo(Rational.ONE).isZero(), "whole measures in mvt " + mvt);
            // No time point may lie after the end.
            for (Rational r : s.rat2tp.keySet())
                assertTrue(r.compareTo(end) <= 0);
            // The '|' separates movements, so moving notes from one movement to another changes
            // the string.
            b.append(render(s)).append('|');
        }
        return b.toString();
    }

    @Test
    void makeScores_composesFourMovements() {
        // This run ignores messages, unlike compose.
        KlarDuos k = new KlarDuos(m -> { }, null, 4711, true, false);
        k.makeScores();
        Score_cwn s1 = k.getScore(1);
        assertEquals(Rational.valueOf(15, 1), s1.lastTpTop_rat);
        for (Vox v : s1.ts.get_voicesBySource()) {
            List<Event> es = Util.voiceEvents(v, Util.range_respectingDomainOrder(s1.rat2tp));
            int quarters = 0, stars = 0;
            List<Rational> times = new ArrayList<>();
            for (Event e : es) {
                times.add(s1.tp2rat.get(e.get_when()));
                // Counts events whose lower text is "*".
                if ("*".equals(s1.event2lowerText.get(e))) stars++;
            }
            // The end time is appended so the last event's duration is the end minus its start;
            // times thus has one entry more than es. For example, events at 0 and 1/4 with end 1/2
            // give two durations of 1/4.
            times.add(s1.lastTpTop_rat);
            for (int i = 0; i < es.size(); i++)
                if (times.get(i + 1).subtract(times.get(i)).equals(KlarDuos._4)) quarters++;
            assertEquals(75, es.size());
            assertEquals(45, quarters);
            assertEquals(5, stars);
        }
        Score_cwn s3 = k.getScore(3);
        // The stored text includes the surrounding double quotes.
        assertTrue(s3.event2upperText.containsValue("\"zum Atmen lange Noten hinten kürzen\""));
        String music = compose(4711);
        // The same seed must give identical music, and a neighbouring seed different music.
        assertEquals(music, compose(4711));
        assertNotEquals(music, compose(4712));
    }

    static PitchAndOctave p(String name, int oct) {
        // Builds a pitch from a German pitch name, looked up in the "de" catalog, and an octave
        // register number.
        return new PitchAndOctave(OctaveRegister.byNumber(oct), FunctionalPitchModOctave.catalog.getEntity("de", name));
    }

    @Test
    void spellingHelpers() {
        assertEquals(p("cis", 1), KlarDuos.plusHalf(p("c", 1)));
        // Spelling follows the letter: a half step above e is eis, not f.
        assertEquals(p("eis", 1), KlarDuos.plusHalf(p("e", 1)));
        assertEquals(p("e", 1), KlarDuos.plusHalf(p("es", 1)));
        assertEquals(p("a", 1), KlarDuos.plusWhole(p("g", 1)));
        assertEquals(p("gis", 1), KlarDuos.plusWhole(p("fis", 1)));
        assertEquals(p("fis", 1), KlarDuos.plusWhole(p("e", 1)));
        // A whole step above h crosses into the next octave, giving cis 2.
        assertEquals(p("cis", 2), KlarDuos.plusWhole(p("h", 1)));
        assertEquals(p("es", 1), KlarDuos.minusWhole(p("f", 1)));
        // A whole step below c 1 crosses down to b 0.
        assertEquals(p("b", 0), KlarDuos.minusWhole(p("c", 1)));
        // A half step below c is spelled ces, with the same letter.
        assertEquals(p("ces", 1), KlarDuos.minusHalf(p("c", 1)));
    }
}
