package eu.lorbevio.music.entities;

/**
 * The covering of a duration by nodes of a metric tree ({@link MTree}): a duration is divided at
 * the tree's node boundaries, and runs of whole sibling nodes are joined where their sum is a
 * printable value. {@link MSplitter} performs it.
 */
public class MCover {

    /** Settings for dividing a duration into tree nodes; the defaults are the only ones used. */
    public static class Parameters_divide {
        public Parameters_divide() {
        }
    }
}
