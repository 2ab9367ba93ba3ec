package eu.lorbevio.music.entities;

import eu.lorbevio.music.top.Score_cwn;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.base.Util;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.Vox;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Splits the events of a voice into printable pieces, shared by the converters to LilyPond and
 * MusicXML. Each event lasts until the next event of its voice at a later time (the last one until
 * the score's end); events lasting zero leave no piece; the time before the first event is a rest.
 * A duration is divided at the barlines and at the nodes of the measure's metric tree
 * ({@link MTreeSpec}, below its lowest level into halves); runs of whole sibling nodes are joined
 * where the sum is a plain or dotted value. A node whose inner boundaries fall on its thirds (and
 * not on a binary grid) is divided into three: a triplet (3 in the time of 2). The pieces of one
 * note are tied.
 */
public class MSplitter {

    /** Settings for splitting; the defaults are the only ones used. */
    public static class Parameters {
        public Parameters() {
        }
    }

    /** One printable note or rest of a voice, within one measure. */
    public static class Piece {
        /** the event the piece belongs to; null for the rest before the voice's first event */
        @Opt public final Event event;
        /** whether it is a rest: the event is a pause, has no pitch, or is null */
        public final boolean rest;
        /** whether it is the first piece of its event (where texts and clefs belong) */
        public final boolean first;
        /** start position (1 = a whole note) */
        public final Rational start;
        /** the sounding duration */
        public final Rational duration;
        /** the written value without dots, e.g. 1/4 for a quarter (also within a triplet) */
        public final Rational value;
        /** number of dots (0 or 1) */
        public final int dots;
        /** whether it belongs to a triplet (3 written values in the time of 2) */
        public final boolean tuplet;
        /** whether it begins resp. ends its triplet */
        public boolean tupletStart, tupletStop;
        /** whether a tie goes to the next piece resp. comes from the previous one (notes only) */
        public final boolean tieStart, tieStop;

        public Piece(@Opt Event event, boolean rest, boolean first, Rational start, Rational duration,
                Rational value, int dots, boolean tuplet, boolean tieStart, boolean tieStop) {
            this.event = event;
            this.rest = rest;
            this.first = first;
            this.start = start;
            this.duration = duration;
            this.value = value;
            this.dots = dots;
            this.tuplet = tuplet;
            this.tieStart = tieStart;
            this.tieStop = tieStop;
        }
    }

    static final Rational TWO = Rational.valueOf(2, 1), THREE = Rational.valueOf(3, 1),
            TUPLET = Rational.valueOf(3, 2);

    /** The parameters' defaults are the only settings; they are taken as given. */
    public MSplitter(MTree.Parameters treeParams, MCover.Parameters_divide coverParams, Parameters params) {
    }

    /**
     * The pieces of the voice, one list per measure of {@code score.measures}, for the measures
     * which start before the score's end ({@code lastTpTop_rat}; all measures if null). The
     * pieces of each measure fill it completely, in time order.
     */
    public List<List<Piece>> split(Score_cwn score, Vox voice) {
        List<Score_cwn.Measure> measures = new ArrayList<>();
        for (Score_cwn.Measure m : score.measures)
            if (score.lastTpTop_rat == null || m.start.compareTo(score.lastTpTop_rat) < 0)
                measures.add(m);
        Score_cwn.Measure last = measures.get(measures.size() - 1);
        Rational end = last.start.add(last.metrum.get_duration());
        // start of each segment -> its event; of several events at one time the last one lasts
        TreeMap<Rational, Event> segs = new TreeMap<>();
        segs.put(Rational.ZERO, null);
        for (Event e : Util.voiceEvents(voice, Util.range_respectingDomainOrder(score.rat2tp))) {
            Rational t = score.tp2rat.get(e.get_when());
            if (t.compareTo(end) < 0)
                segs.put(t, e);
        }
        segs.put(end, null);
        Run run = new Run(score, segs);
        List<List<Piece>> result = new ArrayList<>();
        for (Score_cwn.Measure m : measures) {
            run.out = new ArrayList<>();
            run.spec = m.spec;
            run.node(m.start, m.metrum.get_duration(), 0, false);
            result.add(run.out);
        }
        return result;
    }

    /** Whether a duration can be written as one (possibly dotted) value. */
    static boolean printable(Rational r) {
        int n = r.getNumerator().intValue();
        return (n == 1 || n == 3) && r.getDenominator().bitCount() == 1
                && (n == 1 || r.getDenominator().intValue() >= 4);
    }

    /** The state of splitting one voice. */
    protected static class Run {
        final Score_cwn score;
        final TreeMap<Rational, Event> segs;
        @Opt MTreeSpec spec;
        List<Piece> out;

        Run(Score_cwn score, TreeMap<Rational, Event> segs) {
            this.score = score;
            this.segs = segs;
        }

        /** whether no segment boundary lies strictly inside [s, s+len) */
        boolean whole(Rational s, Rational len) {
            return segs.higherKey(s).compareTo(s.add(len)) >= 0;
        }

        /** Covers the tree node [s, s+len) of the given level. */
        void node(Rational s, Rational len, int level, boolean inTuplet) {
            if (whole(s, len) && printable(inTuplet ? len.multiply(TUPLET) : len)) {
                emit(s, len, inTuplet);
                return;
            }
            int d = spec != null && level < spec.get_factors().size() ? spec.get_factors().get(level) : 2;
            boolean triplet = false;
            if (!inTuplet && d != 3) {
                boolean thirds = true, grid = true;
                Rational end = s.add(len);
                for (Rational p = segs.higherKey(s); p.compareTo(end) < 0; p = segs.higherKey(p)) {
                    Rational r = p.subtract(s).divide(len);
                    thirds &= r.multiply(THREE).getDenominator().intValue() == 1;
                    grid &= r.getDenominator().bitCount() == 1;
                }
                if (thirds && !grid) {
                    d = 3;
                    triplet = true;
                }
            }
            int firstPiece = out.size();
            Rational c = len.divide(Rational.valueOf(d, 1));
            for (int i = 0; i < d;) {
                Rational cs = s.add(c.multiply(Rational.valueOf(i, 1)));
                int j = i;
                while (j < d && whole(cs, c.multiply(Rational.valueOf(j - i + 1, 1))))
                    j++;
                int k = j - i;
                while (k > 0 && !printable(c.multiply(Rational.valueOf(k, 1))
                        .multiply(inTuplet || triplet ? TUPLET : Rational.ONE)))
                    k--;
                if (k == 0) {
                    node(cs, c, level + 1, inTuplet || triplet);
                    i++;
                } else {
                    emit(cs, c.multiply(Rational.valueOf(k, 1)), inTuplet || triplet);
                    i += k;
                }
            }
            if (triplet) {
                out.get(firstPiece).tupletStart = true;
                out.get(out.size() - 1).tupletStop = true;
            }
        }

        void emit(Rational s, Rational len, boolean inTuplet) {
            Rational segStart = segs.floorKey(s);
            @Opt Event e = segs.get(segStart);
            boolean rest = e == null || score.pause.containsKey(e) || !score.event2pitch.containsKey(e);
            boolean first = segStart.equals(s);
            Rational v = inTuplet ? len.multiply(TUPLET) : len;
            int dots = v.getNumerator().intValue() == 3 ? 1 : 0;
            if (dots == 1)
                v = v.multiply(TWO).divide(THREE);
            boolean tieStart = !rest && segs.higherKey(s).compareTo(s.add(len)) > 0;
            out.add(new Piece(e, rest, first, s, len, v, dots, inTuplet, tieStart, !rest && !first));
        }
    }
}
