package eu.lorbevio.music.entities;

/**
 * A spelling of the twelve pitch classes of an octave, from c upwards.
 */
public class TwelveToneFunctionalRepresentation {
    protected final FunctionalPitchModOctave[] pitches = new FunctionalPitchModOctave[12];

    /** From the German names of the twelve spellings, c upwards, separated by blanks. */
    protected TwelveToneFunctionalRepresentation(String germanNames) {
        final String[] names = germanNames.split(" ");
        for (int i = 0; i < 12; i++)
            pitches[i] = FunctionalPitchModOctave.catalog.getEntity("de", names[i]);
    }

    /** the black keys spelled with sharps: c cis d dis e f fis g gis a ais h */
    public static final TwelveToneFunctionalRepresentation start_c_cross_only =
        new TwelveToneFunctionalRepresentation("c cis d dis e f fis g gis a ais h");
    /** the black keys spelled with flats: c des d es e f ges g as a b h */
    public static final TwelveToneFunctionalRepresentation start_c_bees_only =
        new TwelveToneFunctionalRepresentation("c des d es e f ges g as a b h");

    /** The spelling of the pitch class the given number of semitones (0 .. 11) above c. */
    public FunctionalPitchModOctave get(int stepsFromC) {
        return pitches[stepsFromC];
    }
}
