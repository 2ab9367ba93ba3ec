package eu.lorbevio.music.entities;

/**
 * An accidental: the number of semitones by which a white key is altered, -2 .. 2.
 */
public enum Accidental {
    doubleFlat, flat, natural, sharp, doubleSharp;

    /** the alteration in semitones: -2 (double flat) .. 2 (double sharp) */
    public int get_chromaticSteps_shift() {
        return ordinal() - 2;
    }

    /** The accidental altering by the given number of semitones, -2 .. 2. */
    public static Accidental byChromaticSteps(int steps) {
        return values()[steps + 2];
    }
}
