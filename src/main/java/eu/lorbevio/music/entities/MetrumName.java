package eu.lorbevio.music.entities;

import eu.lorbevio.tools.util.Rational;

/**
 * The name of a metre as written in a time signature, e.g. 4/4.
 */
public class MetrumName {
    protected final int numerator;
    protected final int denominator;

    public MetrumName(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /** the upper number of the time signature */
    public int get_numerator() {
        return numerator;
    }

    /** the lower number of the time signature */
    public int get_denominator() {
        return denominator;
    }

    /** the length of a measure, 1 = a whole note */
    public Rational get_duration() {
        return Rational.valueOf(numerator, denominator);
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
