package eu.lorbevio.tools.tdom.runtime;

/**
 * A choice group of a content model; each alternative is a subclass.
 */
public abstract class TypedChoice<X> extends TypedSubtree<X> {
    /** The 0-based index of the chosen alternative. */
    protected final int altIndex;

    protected TypedChoice(int altIndex) {
        this.altIndex = altIndex;
    }
}
