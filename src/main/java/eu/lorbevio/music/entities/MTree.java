package eu.lorbevio.music.entities;

/**
 * The metric tree of a measure, as an {@link MTreeSpec} describes it: the measure divided level by
 * level into beats; below the lowest level into halves (or, for values that are not binary
 * fractions, into thirds). {@link MSplitter} walks it to find the printable pieces of a voice.
 */
public class MTree {

    /** Settings for building metric trees; the defaults are the only ones used. */
    public static class Parameters {
        public Parameters() {
        }
    }
}
