package eu.lorbevio.music.top;

import eu.lorbevio.music.entities.Keyboard;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.model.Event;

import java.math.BigInteger;
import java.util.Iterator;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Converts the voices of a {@link Score_cwn} into the tracks of a MIDI sequence (PPQ timing; a
 * whole note lasts four quarters). The caller creates one track per voice and adds its own program
 * and controller messages.
 */
public class Cwn_to_midi {
    /** velocity of all notes */
    public static final int velocity = 64;

    protected final Score_cwn score;
    protected final Sequence sequence;

    /**
     * @param resolution ticks per quarter note
     */
    public Cwn_to_midi(Score_cwn score, int resolution) throws InvalidMidiDataException {
        this.score = score;
        sequence = new Sequence(Sequence.PPQ, resolution);
    }

    public Track createTrack() {
        return sequence.createTrack();
    }

    public Sequence getSequence() {
        return sequence;
    }

    /** the tick of a score position (rounded down) */
    protected long ticks(Rational time) {
        return time.getNumerator().multiply(BigInteger.valueOf(4L * sequence.getResolution()))
                .divide(time.getDenominator()).longValue();
    }

    /**
     * Writes the notes of the events of one voice, given in time order: each event with a pitch
     * sounds until the next event begins, the last one until the score's end. Rests and events
     * lasting zero sound nothing.
     */
    public void writeToTrack(Iterator<Event> events, int channel, Track t) throws InvalidMidiDataException {
        @Opt Event last = null;
        while (events.hasNext()) {
            Event e = events.next();
            if (last != null)
                writeNote(last, score.tp2rat.get(e.get_when()), channel, t);
            last = e;
        }
        if (last != null)
            writeNote(last, score.lastTpTop_rat, channel, t);
    }

    protected void writeNote(Event e, Rational end, int channel, Track t) throws InvalidMidiDataException {
        @Opt PitchAndOctave pitch = score.event2pitch.get(e);
        Rational start = score.tp2rat.get(e.get_when());
        if (pitch == null || start.compareTo(end) >= 0)
            return;
        int key = Keyboard.keyNumber(pitch);
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, key, velocity), ticks(start)));
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), ticks(end)));
    }
}
