/*
 * Tests MSplitter, which cuts the events of one voice into notated pieces per measure, on a fixed
 * score of two 4/4 measures. The constructor builds the measures and the end point. note and pause
 * add events of voice v at a start time, one with a pitch and one with a rest marker. split runs
 * the splitter with default parameters. show renders each measure as a compact string, so one
 * assertEquals checks starts, values, dots, ties, rests and triplet brackets. An event lasts until
 * the next event's start, and the end point at 2 bounds the last one.
 */
package eu.lorbevio.music.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.lorbevio.music.top.Score_cwn;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Vox;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The splitting rules shared by the LilyPond and MusicXML converters. */
class MSplitterTest {

    final TimeScape ts = new TimeScape();
    final Vox v = new Vox(ts, "v");
    /**
     * Score in language "de" whose message sink drops every message.
     */
    final Score_cwn s = new Score_cwn(ts, "de", m -> { });

    /** a score of two 4/4 measures with the given metric tree */
    MSplitterTest() {
        // Each measure gets a metric tree that divides it into four quarter beats.
        for (int i = 0; i < 2; i++)
            s.addCompleteMeasure(new MetrumName(4, 4), MTreeSpec.parseAndInitialize(m -> { }, "4*(1/4)"));
        // Score end at time 2, after both measures of length 1; the last event's duration stops
        // here.
        s.lastTpTop_rat = Rational.valueOf(2, 1);
    }

    Event note(long num, long den) {
        // Each call creates a new event in voice v at the given time and gives it the same pitch,
        // since only timing is under test.
        Event e = v.newEvent(null, s.makeTp(Rational.valueOf(num, den), null));
        s.event2pitch.put(e, new PitchAndOctave(OctaveRegister.byNumber(1),
                FunctionalPitchModOctave.valueOf(WhiteKeyModOctave.c, 0)));
        return e;
    }

    void pause(long num, long den) {
        // A pause is an event entered in s.pause, and split renders it as a rest piece.
        s.pause.put(v.newEvent(null, s.makeTp(Rational.valueOf(num, den), null)), "pause");
    }

    List<List<MSplitter.Piece>> split() {
        // A new splitter per call; the result holds one list of pieces per measure.
        return new MSplitter(new MTree.Parameters(), new MCover.Parameters_divide(), new MSplitter.Parameters())
                .split(s, v);
    }

    /** "start:value[.][~]" per piece, "r" for rests, "3[" / "]" around triplets */
    static String show(List<MSplitter.Piece> measure) {
        List<String> r = new ArrayList<>();
        for (MSplitter.Piece p : measure)
            r.add((p.tupletStart ? "3[" : "") + (p.rest ? "r" : "") + p.start + ":" + p.value
                    + (p.dots > 0 ? "." : "") + (p.tieStart ? "~" : "") + (p.tupletStop ? "]" : ""));
        return String.join(" ", r);
    }

    @Test
    void noteAcrossBarlineIsSplitAtBarAndBeatsAndTied() {
        // The note runs from 3/4 to the pause at 13/8 and crosses the barline at 1. Measure 1
        // holds a 3/4 rest, written as a dotted half, then the note's first quarter, tied. Measure
        // 2 holds 1 to 3/2 as a half and 3/2 to 13/8 as an eighth. The pause then fills 13/8 to
        // 7/4 and 7/4 to 2.
        Event e = note(3, 4);
        pause(13, 8);
        List<List<MSplitter.Piece>> m = split();
        assertEquals(2, m.size());
        assertEquals("r0:1/2. 3/4:1/4~", show(m.get(0)));
        assertEquals("1:1/2~ 3/2:1/8 r13/8:1/8 r7/4:1/4", show(m.get(1)));
        MSplitter.Piece after = m.get(1).get(0);
        // Only the event's first piece has first set; the piece after the barline closes the tie
        // and still refers to the same event.
        assertTrue(after.tieStop && !after.first && after.event == e);
        // The piece in measure 1 that opens the tie does not also close one.
        assertFalse(m.get(0).get(1).tieStop);
    }

    @Test
    void oneTwentyFourthFigureBecomesTriplet() {
        // as movement 3's figures: a long note, then two 1/24 notes ending on a quarter
        note(0, 1);
        // The event at 0 lasts 1/6, which is 1/8 plus 1/24. The 1/8 part stays plain. The 1/24
        // remainder joins the notes from 1/6 to 5/24 and from 5/24 to 1/4 in a triplet of written
        // sixteenths, since 3 × 1/24 equals 2 × 1/16.
        note(1, 6);
        note(5, 24);
        pause(1, 4);
        List<MSplitter.Piece> m = split().get(0);
        assertEquals("0:1/8~ 3[1/8:1/16 1/6:1/16 5/24:1/16] r1/4:1/2.", show(m));
        // The tuplet piece keeps its real duration 1/24, while value shows the written 1/16.
        assertTrue(m.get(1).tuplet && m.get(1).tieStop && m.get(1).duration.equals(Rational.valueOf(1, 24)));
        assertFalse(m.get(0).tuplet);
    }

    @Test
    void zeroLengthEventsVanish() {
        note(0, 1);
        // zero and last start at the same time 1/2, so zero has no length and is dropped; atEnd
        // starts at the score end 2 and is dropped as well.
        Event zero = note(1, 2);
        Event last = note(1, 2);
        Event atEnd = note(2, 1);
        List<List<MSplitter.Piece>> m = split();
        // last runs from 1/2 to 2, so measure 1 ends with its half tied into measure 2.
        assertEquals("0:1/2 1/2:1/2~", show(m.get(0)));
        assertEquals(last, m.get(0).get(1).event);
        for (List<MSplitter.Piece> measure : m)
            for (MSplitter.Piece p : measure)
                assertTrue(p.event != zero && p.event != atEnd);
    }
}
