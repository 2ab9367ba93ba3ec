package eu.lorbevio.music.entities;

import java.util.HashMap;
import java.util.Map;

/**
 * A pitch class spelled as a white key plus an accidental, e.g. cis, es, heses. The 35 instances
 * are unique, so they may be compared with ==.
 */
public class FunctionalPitchModOctave {
    protected final WhiteKeyModOctave natural;
    protected final Accidental accidental;

    private static final FunctionalPitchModOctave[][] all =
        new FunctionalPitchModOctave[7][Accidental.values().length];

    static {
        for (WhiteKeyModOctave w : WhiteKeyModOctave.values())
            for (Accidental a : Accidental.values())
                all[w.ordinal()][a.ordinal()] = new FunctionalPitchModOctave(w, a);
    }

    protected FunctionalPitchModOctave(WhiteKeyModOctave natural, Accidental accidental) {
        this.natural = natural;
        this.accidental = accidental;
    }

    /** Finds pitch classes by their names in a language. */
    public static class Catalog {
        protected final Map<String, Map<String, FunctionalPitchModOctave>> byLang = new HashMap<>();

        /** The pitch class of that name in that language ("de": c, cis, ces, ..., b, h, heses), or null. */
        public FunctionalPitchModOctave getEntity(String lang, String name) {
            return byLang.getOrDefault(lang, Map.of()).get(name);
        }
    }

    /** the catalog of all pitch classes by their German names */
    public static final Catalog catalog = new Catalog();

    static {
        final Map<String, FunctionalPitchModOctave> de = new HashMap<>();
        for (FunctionalPitchModOctave[] row : all)
            for (FunctionalPitchModOctave p : row)
                de.put(p.germanName(), p);
        catalog.byLang.put("de", de);
    }

    /** The pitch class on the white key with the accidental. */
    public static FunctionalPitchModOctave valueOf(WhiteKeyModOctave natural, Accidental accidental) {
        return all[natural.ordinal()][accidental.ordinal()];
    }

    /** The pitch class on the white key, altered by the given number of semitones (-2 .. 2). */
    public static FunctionalPitchModOctave valueOf(WhiteKeyModOctave natural, int chromaticShift) {
        return valueOf(natural, Accidental.byChromaticSteps(chromaticShift));
    }

    /** the white key */
    public WhiteKeyModOctave get_natural() {
        return natural;
    }

    /** the accidental */
    public Accidental get_accidental() {
        return accidental;
    }

    /** the semitones from the c of its octave: white key plus accidental, -2 .. 13 */
    public int get_chromaticStepsFromC() {
        return natural.get_chromaticStepsFromC() + accidental.get_chromaticSteps_shift();
    }

    protected String germanName() {
        final int shift = accidental.get_chromaticSteps_shift();
        final String base = natural == WhiteKeyModOctave.b_h ? "h" : natural.name();
        if (shift >= 0)
            return base + "is".repeat(shift);
        if (natural == WhiteKeyModOctave.b_h)
            return shift == -1 ? "b" : "heses";
        // e and a take "s" instead of "es": es, eses, as, asas
        final boolean ea = natural == WhiteKeyModOctave.e || natural == WhiteKeyModOctave.a;
        final String single = base + (ea ? "s" : "es");
        return shift == -1 ? single : single + (natural == WhiteKeyModOctave.a ? "as" : "es");
    }

    /** the German name, e.g. "fis", "es", "b" */
    @Override
    public String toString() {
        return germanName();
    }
}
