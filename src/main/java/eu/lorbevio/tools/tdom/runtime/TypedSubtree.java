package eu.lorbevio.tools.tdom.runtime;

/**
 * A group of particles in a content model (a sequence), which has no tag of its own.
 */
public abstract class TypedSubtree<X> extends TypedContent<X> {
    protected TypedSubtree() {
    }
}
