package eu.lorbevio.tscore.model;

/**
 * A time point of a {@link TimeScape}. Events refer to it by identity; its position in time is kept
 * by the score which made it (e.g. {@code Score_cwn.tp2rat}).
 */
public class Tp {
}
