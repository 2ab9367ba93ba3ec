package eu.lorbevio.tools.tdom.runtime;

/**
 * A node that a visitor of type V can visit: host calls back the visitor's overload for the node's
 * own class.
 */
public interface Visitable<V> {
    void host(V visitor);
}
