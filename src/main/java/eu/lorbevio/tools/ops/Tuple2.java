/*
 * Holds two values fixed at construction and returns them by position: get0 gives the first, get1
 * the second, and toString prints "(a, b)".
 */
package eu.lorbevio.tools.ops;

/**
 * An immutable pair of two values.
 */
public class Tuple2<A, B> {
    protected final A a;
    protected final B b;

    public Tuple2(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public A get0() {
        return a;
    }

    public B get1() {
        return b;
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}
