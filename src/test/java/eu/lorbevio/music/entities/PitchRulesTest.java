/*
 * Tests pitch arithmetic and two parsers. It covers FunctionalInterval.transpose on pitches and
 * the mapping between pitches and keyboard key numbers in sharp and flat spelling. It also covers
 * the length check of RandomStructs.makeSeed and the span levels and syntax errors of MTreeSpec.
 * The helper p builds each expected pitch from a German note name and an octave register number.
 */
package eu.lorbevio.music.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.util.Rational;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PitchRulesTest {

    static PitchAndOctave p(String name, int oct) {
        // Names come from the "de" catalog, where h is the note below c and the es and is suffixes
        // mark flat and sharp.
        return new PitchAndOctave(OctaveRegister.byNumber(oct), FunctionalPitchModOctave.catalog.getEntity("de", name));
    }

    @Test
    void transpose_keepsSpellingAndOctave() {
        // Each result keeps letter spelling, and the register moves when the step passes between h
        // and c: a and h go up into register 2, and cis goes down to his in register 0.
        assertEquals(p("f", 1), FunctionalInterval.valueOf(1, 1).transpose(p("e", 1)));
        assertEquals(p("es", 1), FunctionalInterval.valueOf(2, 3).transpose(p("c", 1)));
        assertEquals(p("c", 2), FunctionalInterval.valueOf(2, 3).transpose(p("a", 1)));
        assertEquals(p("cis", 2), FunctionalInterval.valueOf(1, 2).transpose(p("h", 1)));
        assertEquals(p("his", 0), FunctionalInterval.valueOf(-1, -1).transpose(p("cis", 1)));
    }

    @Test
    void keyNumbers_roundTrip() {
        // c in register 1 is key 60, so a in register 0 is three keys lower at 57. ces counts as
        // one key below c at 59 while keeping register 1.
        assertEquals(60, Keyboard.keyNumber(p("c", 1)));
        assertEquals(57, Keyboard.keyNumber(p("a", 0)));
        assertEquals(59, Keyboard.keyNumber(p("ces", 1)));
        // The same key 66 is spelled ges by the flat-only representation and fis by the sharp-only
        // one.
        assertEquals(p("ges", 1), Keyboard.pitchByKey(66, TwelveToneFunctionalRepresentation.start_c_bees_only));
        assertEquals(p("fis", 1), Keyboard.pitchByKey(66, TwelveToneFunctionalRepresentation.start_c_cross_only));
        // For every key from 30 to 99 in both spellings, pitchByKey followed by keyNumber gives
        // the key back.
        for (int k = 30; k < 100; k++) {
            assertEquals(k, Keyboard.keyNumber(Keyboard.pitchByKey(k, TwelveToneFunctionalRepresentation.start_c_cross_only)));
            assertEquals(k, Keyboard.keyNumber(Keyboard.pitchByKey(k, TwelveToneFunctionalRepresentation.start_c_bees_only)));
        }
    }

    @Test
    void makeSeed_refusesShortPhrases() throws Exception {
        // null, the empty string and a phrase with fewer than 12 non-blank characters all fail
        // with the same message; blanks inside and around the phrase do not count.
        for (String s : new String[] { null, "", "  elf Zeich en  " }) {
            Exception e = assertThrows(Exception.class, () -> RandomStructs.makeSeed(s));
            assertEquals("seed value string too short (min 12 non-blank chars)", e.getMessage());
        }
        // Exactly 12 non-blank characters pass, and two calls with the same phrase give equal
        // seeds.
        assertEquals(RandomStructs.makeSeed("zwölf Zeichen"), RandomStructs.makeSeed("zwölf Zeichen"));
    }

    @Test
    void mTreeSpec_levelsAndErrors() {
        List<SimpleMessage<?>> msgs = new ArrayList<>();
        // "2*2*2*(1/8)" splits a whole into halves, quarters and eighths, so level 0 spans 1,
        // level 1 spans 1/2 and level 3 spans 1/8.
        MTreeSpec s = MTreeSpec.parseAndInitialize(msgs::add, "2*2*2*(1/8)");
        assertEquals(Rational.ONE, s.get_span(0));
        assertEquals(Rational.valueOf(1, 2), s.get_span(1));
        assertEquals(Rational.valueOf(1, 8), s.get_span(3));
        // "4*(1/4)" has a single division, so level 1 is already the quarter.
        assertEquals(Rational.valueOf(1, 4), MTreeSpec.parseAndInitialize(msgs::add, "4*(1/4)").get_span(1));
        assertEquals(List.of(), msgs);
        // Without parentheses around 1/4 the spec is refused: the result is null and exactly one
        // message is reported.
        assertNull(MTreeSpec.parseAndInitialize(msgs::add, "4*1/4"));
        assertEquals(1, msgs.size());
    }
}
