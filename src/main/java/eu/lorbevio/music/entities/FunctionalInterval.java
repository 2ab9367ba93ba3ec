package eu.lorbevio.music.entities;

/**
 * A spelled interval: a number of white-key steps and a number of semitones, e.g. (1,1) a minor
 * second up, (2,3) a minor third up, (-1,-1) a minor second down.
 */
public class FunctionalInterval {
    protected final int diatonicSteps;
    protected final int chromaticSteps;

    protected FunctionalInterval(int diatonicSteps, int chromaticSteps) {
        this.diatonicSteps = diatonicSteps;
        this.chromaticSteps = chromaticSteps;
    }

    /** The interval of the given white-key steps and semitones. */
    public static FunctionalInterval valueOf(int diatonicSteps, int chromaticSteps) {
        return new FunctionalInterval(diatonicSteps, chromaticSteps);
    }

    /** The pitch this interval above p, on the white key diatonicSteps above p's one. */
    public PitchAndOctave transpose(PitchAndOctave p) {
        final int whiteKeys = p.whiteKeys() + diatonicSteps;
        final OctaveRegister oct = OctaveRegister.byNumber(Math.floorDiv(whiteKeys, 7));
        final WhiteKeyModOctave wk = WhiteKeyModOctave.getWhiteKeyFromC(whiteKeys);
        final int shift = Keyboard.keyNumber(p) + chromaticSteps
                - Keyboard.keyNumber(new PitchAndOctave(oct, FunctionalPitchModOctave.valueOf(wk, 0)));
        return new PitchAndOctave(oct, FunctionalPitchModOctave.valueOf(wk, shift));
    }
}
