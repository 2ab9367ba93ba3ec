package eu.lorbevio.music.entities;

/**
 * The seven white keys of the piano keyboard, without octave. b_h is the key called b in English
 * and h in German.
 */
public enum WhiteKeyModOctave {
    c(0), d(2), e(4), f(5), g(7), a(9), b_h(11);

    protected final int chromaticStepsFromC;

    WhiteKeyModOctave(int chromaticStepsFromC) {
        this.chromaticStepsFromC = chromaticStepsFromC;
    }

    /** the number of white keys from c upwards: c = 0 .. b_h = 6 */
    public int get_whiteKeysFromC() {
        return ordinal();
    }

    /** the number of semitones from c upwards: c = 0 .. b_h = 11 */
    public int get_chromaticStepsFromC() {
        return chromaticStepsFromC;
    }

    /** the English letter, lower case: 'c' .. 'b' */
    public char get_letter() {
        return this == b_h ? 'b' : name().charAt(0);
    }

    /** The white key n white keys above c, wrapping around the octave (n may be negative). */
    public static WhiteKeyModOctave getWhiteKeyFromC(int n) {
        return values()[Math.floorMod(n, 7)];
    }
}
