package eu.lorbevio.music.entities;

/**
 * A spelled pitch: a pitch class in an octave register. Ordered by sounding height (enharmonic
 * pitches by white key); equal if register and spelling are equal.
 */
public class PitchAndOctave implements Comparable<PitchAndOctave> {
    protected final OctaveRegister octave;
    protected final FunctionalPitchModOctave classModOctave;

    public PitchAndOctave(OctaveRegister octave, FunctionalPitchModOctave classModOctave) {
        this.octave = octave;
        this.classModOctave = classModOctave;
    }

    /** the octave register of the white key */
    public OctaveRegister get_octave() {
        return octave;
    }

    /** the spelled pitch class */
    public FunctionalPitchModOctave get_classModOctave() {
        return classModOctave;
    }

    /** the number of white keys from c in register 0 */
    int whiteKeys() {
        return 7 * octave.get_numericValue() + classModOctave.get_natural().get_whiteKeysFromC();
    }

    @Override
    public int compareTo(PitchAndOctave p) {
        final int c = Integer.compare(Keyboard.keyNumber(this), Keyboard.keyNumber(p));
        return c != 0 ? c : Integer.compare(whiteKeys(), p.whiteKeys());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PitchAndOctave && ((PitchAndOctave) o).octave.equals(octave)
                && ((PitchAndOctave) o).classModOctave == classModOctave;
    }

    @Override
    public int hashCode() {
        return octave.hashCode() * 37 + classModOctave.hashCode();
    }

    /** German name and register number, e.g. "fis1" */
    @Override
    public String toString() {
        return classModOctave + "" + octave.get_numericValue();
    }
}
