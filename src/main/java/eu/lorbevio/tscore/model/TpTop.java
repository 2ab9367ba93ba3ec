package eu.lorbevio.tscore.model;

/**
 * A time point of the top level, i.e. one directly on the score's time axis (not nested in a
 * tuplet or grace group). All time points made by {@code Score_cwn.makeTp} are of this class.
 */
public class TpTop extends Tp {
}
