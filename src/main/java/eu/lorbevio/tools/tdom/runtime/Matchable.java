package eu.lorbevio.tools.tdom.runtime;

/**
 * A node that a matcher of type M can match: identify calls back the matcher's action for the
 * node's own class.
 */
public interface Matchable<M> {
    void identify(M matcher);
}
