package eu.lorbevio.music.entities;

/**
 * The piano keyboard: pitches as MIDI key numbers (middle c = 60) and back.
 */
public class Keyboard {
    private Keyboard() {
    }

    /** the MIDI key number of c in octave register 0 */
    static final int keyOfC0 = 48;

    /** The MIDI key number of the pitch: middle c (c in register 1) = 60. */
    public static int keyNumber(PitchAndOctave p) {
        return keyOfC0 + 12 * p.get_octave().get_numericValue()
                + p.get_classModOctave().get_chromaticStepsFromC();
    }

    /** The pitch of the MIDI key number, spelled as the representation says. */
    public static PitchAndOctave pitchByKey(int key, TwelveToneFunctionalRepresentation spelling) {
        return new PitchAndOctave(OctaveRegister.byNumber(Math.floorDiv(key - keyOfC0, 12)),
                spelling.get(Math.floorMod(key - keyOfC0, 12)));
    }
}
