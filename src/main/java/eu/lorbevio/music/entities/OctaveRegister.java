package eu.lorbevio.music.entities;

/**
 * An octave register. Register 0 is the octave from the c below middle c (c3, MIDI key 48) up to
 * its h/b; middle c is in register 1. A pitch belongs to the register of its white key, so ces1
 * sounds a semitone below c1. (LilyPond: register n is written with n apostrophes, -n commas;
 * MusicXML octave = n + 3.)
 */
public class OctaveRegister {
    protected final int numericValue;

    protected OctaveRegister(int numericValue) {
        this.numericValue = numericValue;
    }

    /** The register with that number. */
    public static OctaveRegister byNumber(int n) {
        return new OctaveRegister(n);
    }

    /** the number of the register: 0 = from the c below middle c */
    public int get_numericValue() {
        return numericValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OctaveRegister && ((OctaveRegister) o).numericValue == numericValue;
    }

    @Override
    public int hashCode() {
        return numericValue;
    }
}
