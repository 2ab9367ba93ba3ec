/*
 * Tests that Cwn_to_midi writes a voice's events as note-on and note-off messages at 192 ticks per
 * quarter. Tracks from createTrack are filled by writeToTrack from an event iterator on a given
 * channel and are then collected by getSequence. notes reduces a track to "channel:on|off
 * key@tick" strings, so whole tracks compare as lists, and note builds the expected string for a
 * pitch and a score time. One test checks a generated movement voice by voice, plus a round trip
 * through a MIDI file; the other checks a pause, a zero-length event and the score end on a
 * hand-built voice.
 */
package eu.lorbevio.music.top;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.lorbevio.klarduos.KlarDuos;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.Keyboard;
import eu.lorbevio.music.entities.OctaveRegister;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.base.Util;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Vox;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MIDI sequence of a score, ticks and keys matching the score. */
class Cwn_to_midiTest {

    /** the track's notes as "channel:on|off key@tick" */
    static List<String> notes(Track t) {
        List<String> r = new ArrayList<>();
        // Only ShortMessages are listed, so meta events drop out; any command other than NOTE_ON
        // prints as off.
        for (int i = 0; i < t.size(); i++)
            if (t.get(i).getMessage() instanceof ShortMessage m)
                r.add(m.getChannel() + (m.getCommand() == ShortMessage.NOTE_ON ? ":on " : ":off ")
                        + m.getData1() + "@" + t.get(i).getTick());
        return r;
    }

    static String note(int channel, String onOff, PitchAndOctave p, Rational time) {
        // Score times are in whole notes, so the tick is time × 4 × 192: 1/4 gives 192, 1/2 gives
        // 384 and 1 gives 768.
        return channel + ":" + onOff + " " + Keyboard.keyNumber(p) + "@"
                + time.multiply(Rational.valueOf(4 * 192, 1));
    }

    @Test
    void movementConvertedAsKlarDuosWSDoes(@TempDir Path dir) throws Exception {
        KlarDuos klarduos = new KlarDuos(m -> { }, null, 4711, true, false);
        klarduos.makeScores();
        Score_cwn cwn = klarduos.getScore(1);
        Cwn_to_midi ctm = new Cwn_to_midi(cwn, 192);
        // track is also the channel passed to writeToTrack, so the n-th voice is expected on
        // channel n.
        int track = 0;
        for (Vox iv : cwn.ts.get_voices().values()) {
            Track midTrack = ctm.createTrack();
            // The voice's events in the domain order of rat2tp, which is the order writeToTrack
            // receives them in.
            List<Event> events = Util.voiceEvents(iv, Util.range_respectingDomainOrder(cwn.rat2tp));
            ctm.writeToTrack(events.iterator(), track, midTrack);
            // movement 1 has neither rests nor shared time points: each note ends where the next begins
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                PitchAndOctave p = cwn.event2pitch.get(events.get(i));
                expected.add(note(track, "on", p, cwn.tp2rat.get(events.get(i).get_when())));
                // The last note ends at lastTpTop_rat, the end of the score, because no next event
                // exists.
                expected.add(note(track, "off", p, i + 1 < events.size()
                        ? cwn.tp2rat.get(events.get(i + 1).get_when()) : cwn.lastTpTop_rat));
            }
            assertEquals(expected, notes(midTrack));
            track++;
        }
        Sequence seq = ctm.getSequence();
        // One track per voice of the two-voice movement.
        assertEquals(2, seq.getTracks().length);
        File f = dir.resolve("klarDuos_4711_1.midi").toFile();
        // MIDI file type 1 keeps the tracks separate, so the notes can be compared track by track
        // after reading the file back.
        MidiSystem.write(seq, 1, f);
        Sequence back = MidiSystem.getSequence(f);
        // The resolution of 192 ticks per quarter must survive the file.
        assertEquals(192, back.getResolution());
        for (int i = 0; i < 2; i++)
            assertEquals(notes(seq.getTracks()[i]), notes(back.getTracks()[i]));
    }

    @Test
    void noteEndsAtNextEventAndRestsAndZeroLengthEventsAreSilent() throws Exception {
        TimeScape ts = new TimeScape();
        Vox v = new Vox(ts, "v");
        Score_cwn s = new Score_cwn(ts, "de", m -> { });
        s.event2pitch.put(v.newEvent(null, s.makeTp(Rational.ZERO, null)), pitch("c"));
        s.pause.put(v.newEvent(null, s.makeTp(Rational.valueOf(1, 4), null)), "pause");
        // two events at one time point: the first lasts zero
        s.event2pitch.put(v.newEvent(null, s.makeTp(Rational.valueOf(1, 2), null)), pitch("d"));
        s.event2pitch.put(v.newEvent(null, s.makeTp(Rational.valueOf(1, 2), null)), pitch("e"));
        s.lastTpTop_rat = Rational.ONE;
        Cwn_to_midi ctm = new Cwn_to_midi(s, 192);
        Track t = ctm.createTrack();
        // Channel 3 here shows that the channel argument is stamped on every message.
        ctm.writeToTrack(Util.voiceEvents(v, Util.range_respectingDomainOrder(s.rat2tp)).iterator(), 3, t);
        // c sounds from 0 to the pause at 1/4 (192). The pause and the zero-length d emit nothing.
        // e runs from 1/2 (384) to the score end at 1 (768).
        assertEquals(List.of("3:on 60@0", "3:off 60@192", "3:on 64@384", "3:off 64@768"), notes(t));
    }

    static PitchAndOctave pitch(String name) {
        // Register 1 with German names; the test above expects this to give key 60 for c and key
        // 64 for e.
        return new PitchAndOctave(OctaveRegister.byNumber(1), FunctionalPitchModOctave.catalog.getEntity("de", name));
    }
}
