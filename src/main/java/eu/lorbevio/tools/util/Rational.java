/*
 * Exact fractions over BigInteger, normalized by valueOf so that equal values always have equal
 * fields. The arithmetic methods build their results through valueOf; the private constructor is
 * used only where the fields are already reduced with a positive denominator.
 */
package eu.lorbevio.tools.util;

import java.math.BigInteger;

/**
 * Immutable exact fraction, always kept reduced, with a positive denominator.
 */
public final class Rational implements Comparable<Rational> {

    public static final Rational ZERO = new Rational(BigInteger.ZERO, BigInteger.ONE);
    public static final Rational ONE = new Rational(BigInteger.ONE, BigInteger.ONE);

    private final BigInteger numerator;
    private final BigInteger denominator;

    private Rational(BigInteger numerator, BigInteger denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static Rational valueOf(BigInteger num, BigInteger den) {
        if (den.signum() == 0)
            throw new ArithmeticException("denominator zero");
        // The sign moves to the numerator and the gcd is divided out: 4/-6 becomes -2/3, and 0/5
        // becomes 0/1 since gcd(0, 5) is 5.
        if (den.signum() < 0) {
            num = num.negate();
            den = den.negate();
        }
        final BigInteger gcd = num.gcd(den);
        return new Rational(num.divide(gcd), den.divide(gcd));
    }

    public static Rational valueOf(long num, long den) {
        return valueOf(BigInteger.valueOf(num), BigInteger.valueOf(den));
    }

    /** Parses "n" or "n/d". */
    public static Rational valueOf(String text) throws NumberFormatException {
        final int slash = text.indexOf('/');
        // A malformed number throws NumberFormatException from BigInteger, and a zero denominator
        // is turned into one as well.
        if (slash < 0)
            return valueOf(new BigInteger(text.trim()), BigInteger.ONE);
        try {
            return valueOf(new BigInteger(text.substring(0, slash).trim()),
                    new BigInteger(text.substring(slash + 1).trim()));
        } catch (ArithmeticException e) {
            throw new NumberFormatException(text);
        }
    }

    public BigInteger getNumerator() {
        return numerator;
    }

    public BigInteger getDenominator() {
        return denominator;
    }

    public Rational add(Rational r) {
        return valueOf(numerator.multiply(r.denominator).add(r.numerator.multiply(denominator)),
                denominator.multiply(r.denominator));
    }

    public Rational subtract(Rational r) {
        return add(r.negate());
    }

    public Rational negate() {
        // Negating the numerator keeps the fraction reduced with a positive denominator, so no
        // renormalization is needed.
        return new Rational(numerator.negate(), denominator);
    }

    public Rational multiply(Rational r) {
        return valueOf(numerator.multiply(r.numerator), denominator.multiply(r.denominator));
    }

    public Rational divide(Rational r) {
        // A zero r gives a zero denominator, which valueOf rejects with ArithmeticException.
        return valueOf(numerator.multiply(r.denominator), denominator.multiply(r.numerator));
    }

    /** The remainder of this divided by r: for positive r in the range 0 (incl.) to r (excl.). */
    public Rational modulo(Rational r) {
        final Rational q = divide(r);
        // q has a positive denominator, so BigInteger.mod is non-negative and this is the floor of
        // q: for -7/2 modulo 2, q is -7/4, -7 mod 4 is 1, the floor is -2, and the result is -7/2
        // + 4 = 1/2.
        final BigInteger floor = q.numerator.subtract(q.numerator.mod(q.denominator)).divide(q.denominator);
        return subtract(r.multiply(valueOf(floor, BigInteger.ONE)));
    }

    public boolean isZero() {
        return numerator.signum() == 0;
    }

    @Override
    public int compareTo(Rational r) {
        // Cross-multiplying keeps the order because both denominators are positive.
        return numerator.multiply(r.denominator).compareTo(r.numerator.multiply(denominator));
    }

    @Override
    public boolean equals(Object o) {
        // Comparing fields suffices because every value is kept reduced, so 2/4 and 1/2 have the
        // same fields.
        return o instanceof Rational
                && numerator.equals(((Rational) o).numerator)
                && denominator.equals(((Rational) o).denominator);
    }

    @Override
    public int hashCode() {
        return numerator.hashCode() * 31 + denominator.hashCode();
    }

    /** "n/d", or "n" for whole numbers; parses back with {@link #valueOf(String)}. */
    @Override
    public String toString() {
        return denominator.equals(BigInteger.ONE) ? numerator.toString() : numerator + "/" + denominator;
    }
}
