package eu.lorbevio.klarduos;

import eu.lorbevio.music.entities.Accidental;
import eu.lorbevio.music.entities.ClefUsage;
import eu.lorbevio.music.entities.FunctionalInterval;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.Keyboard;
import eu.lorbevio.music.entities.MTreeCollector;
import eu.lorbevio.music.entities.MTreeSpec;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.OctaveRegister;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.music.entities.RandomStructs;
import eu.lorbevio.music.entities.TwelveToneFunctionalRepresentation;
import eu.lorbevio.music.entities.WhiteKeyModOctave;
import eu.lorbevio.music.top.Score_cwn;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.ops.Tuple2;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.base.Util;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.Part;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Tp;
import eu.lorbevio.tscore.model.TpTop;
import eu.lorbevio.tscore.model.Vox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

/** 4 Arten von Duos für Klarinetten:<br>
 * I Wiederholungen mit Verkürzungen<br>
 * II Skalen<br>
 * III Trompetenstücke<br>
 * IV Imitationen...
 **/
public class KlarDuos {
    /** some infrastructure for informations and warnings */
    final MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg;
    /** optional textual form of the seed */
    @Opt final String seedPhrase;

    final long seedValue;

    /**
     * if true, voice 1 spells its base scale with sharps,
     * otherwise with flats
     */
    final boolean aNotB1;
    /**
     * Same as aNotB1, for voice 2.
     */
    final boolean aNotB2;

    /**
     * Creates a music object from a random number generator seed value.
     * 
     * @param seedPhrase
     *            an optional String value that is only stored.
     * @param seedValue
     *            a <b>numeric</b> value such as 42847588367 that is
     *            directly handed to the random number generator to set it.
     * @param aNotB1 if true, voice 1 is spelled with sharps, otherwise with flats
     * @param aNotB2 dito for voice 2
     */
    public KlarDuos(
            MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg, @Opt String seedPhrase, long seedValue, boolean aNotB1, boolean aNotB2
    ) {
        super();
        this.msg = msg;
        this.seedValue = seedValue;
        this.seedPhrase = seedPhrase;
        this.aNotB1= aNotB1;
        this.aNotB2=aNotB2;
        this.generator.setSeed(seedValue);
        mymetrics_4 = MTreeSpec.parseAndInitialize(msg, "4*(1/4)");
        mymetrics_8 = MTreeSpec.parseAndInitialize(msg, "2*2*2*(1/8)");
    }

    /** generator of pseudo-random music structures */
    final RandomStructs generator = new RandomStructs();
    /** the base scale for all duos */
    PitchAndOctave[] baseScale_1 = new PitchAndOctave[5];
    PitchAndOctave[] baseScale_2 = new PitchAndOctave[5];

    public final static Rational _16 = Rational.valueOf(1, 16);

    public final static Rational _8 = Rational.valueOf(1, 8);

    public final static Rational _4 = Rational.valueOf(1, 4);

    public final static Rational _2 = Rational.valueOf(1, 2);

    /** dummy location without real input position */
    public final static Location<XMLDocumentIdentifier> dummyLoc =
        Location
            .line_from_to(null, 0, 0, 0);
    public final static String partname = "onlyPart";

    public final static String vox1name = "Kl1";
    public final static String vox2name = "Kl2";

    /** positions just after the last event in each voice */
    Rational endOf1, endOf2, endOf3_1, endOf3_2;
    /** scores of mvt1 .. mvt4 */
    Score_cwn score1, score2, score3, score4;
    /**
     * Returns null for a movement until makeScores has run.
     */
    public Score_cwn getScore(int i) {
        switch (i) {
          case 1: return score1;
          case 2: return score2;
          case 3: return score3;
          case 4: return score4;
          default:
            throw new IllegalArgumentException();
        }
    }

    final List<Tuple2<Integer, Rational>> motifs1 = new ArrayList<>();
    final List<Tuple2<Integer, Rational>> motifs2 = new ArrayList<>();

    /** store a motif start for use in mvt4 */
    protected void markStart(boolean voice1, int mvtnum, Rational rat) {
        // Motifs are appended in the order movements are built, so each list is ordered by
        // movement and then by time.
        if (voice1) motifs1.add(new Tuple2<>(mvtnum, rat));
        else motifs2.add(new Tuple2<>(mvtnum, rat));
    }

    /** builds the scores from the base scales */
    public void makeScores() {
        // Reseeding here makes every run of makeScores draw the same random sequence for the same
        // seedValue. The four movements must run in this order: each one consumes further draws,
        // so reordering changes all later movements, and mvt4 copies motifs and end positions that
        // mvt1 to mvt3 record.
        generator.setSeed(seedValue);
        makeBaseScales();
        make_mvt1();
        make_mvt2();
        make_mvt3();
        make_mvt4();
    }

    final protected static String[] ordinals = {
            "", "Erster", "Zweiter", "Dritter", "Vierter"
    };

    /**
     * mvt must be 1..4 to index ordinals.
     */
    protected Score_cwn makeScore(int mvt) {
        TimeScape ts = new TimeScape();
        Part part = new Part(ts, dummyLoc, partname);
        Vox vox1 = new Vox(ts, vox1name);
        Vox vox2 = new Vox(ts, vox2name);
        part.get_voices().put(vox1name, vox1);
        // Each voice is registered in both the Part and the TimeScape. Later lookups go through
        // ts.get_voices() by name.
        part.get_voicesBySource().add(vox1);
        ts.get_voicesBySource().add(vox1);
        ts.get_voices().put(vox1name, vox1);
        part.get_voices().put(vox2name, vox2);
        part.get_voicesBySource().add(vox2);
        ts.get_voicesBySource().add(vox2);
        ts.get_voices().put(vox2name, vox2);
        ts.get_parts().add(partname, part);
        Score_cwn score =
            new Score_cwn(ts, "de", msg) {
                {
                    // This initializer runs after the Score_cwn constructor, so it replaces the
                    // collector that constructor left. Measures are added later by closeScore.
                    mTreeCollector =
                        new MTreeCollector<>(KlarDuos.this.msg, null, null, null);
                    mTreeCollector.insertVoice_noMTreeSpecs(vox1);
                    mTreeCollector.insertVoice_noMTreeSpecs(vox2);
                }
            };
        ts.get_timeless().put("auctor", "Anna Muster");
        ts.get_timeless().put("tempus", "4.1.2018");
        ts.get_timeless().put("titulum", "Vier Duette für Klarinette");
        ts
            .get_timeless()
            .put(
                "titulum_ii", "Startwert = " +
                    seedValue +
                    " / " +
                    mvt +
                    ". Satz");
        ts.get_timeless().put("pars", "" + ordinals[mvt] + " Satz");
        ts.get_timeless().put("opus", "op.el. 18");
        return score;
    }

    /**
     * Perform some closing operations (padding with empty events and pauses)
     * and extend the metrics structure.
     */
    protected void closeScore(
            Score_cwn score, int mvt, Rational end1, Rational end2
    ) {
        Vox vox1 = score.ts.get_voices().get(vox1name);
        Vox vox2 = score.ts.get_voices().get(vox2name);
        // get the latest time
        Rational end = end1;
        // The later of the two voice ends wins.
        if (end.compareTo(end2) < 0) {
            end = end2;
        }
        // round to the next (or same) integer
        Rational rem = end.modulo(Rational.ONE);
        if (!rem.isZero()) {
            // Worked example: end 37/8 has remainder 5/8, giving 37/8 + 1 - 5/8 = 5.
            end = end.add(Rational.ONE).subtract(rem);
        }
        // pad a voice ending earlier with a pause
        if (end.compareTo(end1) > 0) {
            // The pause starts where the shorter voice stops and fills it up to end.
            Tp tp = score.makeTp(end1, dummyLoc);
            Event e = vox1.newEvent(dummyLoc, tp);
            score.pause.put(e, "pause");
        }
        if (end.compareTo(end2) > 0) {
            Tp tp = score.makeTp(end2, dummyLoc);
            Event e = vox2.newEvent(dummyLoc, tp);
            score.pause.put(e, "pause");
        }
        // forcibly create the terminating TP, may be different from the
        // final tp in all voices!
        Tp tp = score.makeTp(end, dummyLoc);
        // end is integral here and one measure of 4/4 equals 1, so the numerator is the number of
        // measures.
        int measures = end.getNumerator().intValue();
        score.decimal2tpTop.put(new BigDecimal(measures), (TpTop)tp);
        // disregarding measure structure, deal with integral positions only:
        // each segment is a full measure
        for (int i = 0; i <= measures; i++) {
            score
                .addCompleteMeasure(mymname, (mvt == 3) ? mymetrics_8 : mymetrics_4);
        }
        score.lastTpTop_rat = end;
    }

    /** a topmost metrics specification 4/4 */
    final static MetrumName mymname = new MetrumName(4, 4);

    final MTreeSpec mymetrics_4;
    final MTreeSpec mymetrics_8;

    /** Makes the two scales for all duos.
     * They differ only in their accidental spelling. */
    protected void makeBaseScales() {
        // position after which the steps are widened by a semitone
        int upper = generator.singleInteger(0, 3);
        // Worked example: with upper = 1 the array becomes {0,1,3,4,5}, and doubling gives
        // {0,2,6,8,10}. That is whole-tone steps with one gap of four semitones after position
        // upper.
        int[] semitones = {
            0, 1, 2, 3, 4
        };
        for (int i = upper + 1; i < 5; i++)
            semitones[i] = i + 1;
        for (int i = 0; i < 5; i++)
            semitones[i] += semitones[i];
        // now some of the three inner pitches are moved up by an octave
        BitSet lifted = generator.intSet(3, 1, 2);
        // Bits 0..2 of lifted select inner positions 1..3. A lifted note gets 12 semitones
        // added, so sorting afterwards keeps the array ascending, e.g. {0,14,6,8,10} becomes
        // {0,6,8,10,14}.
        for (int i = 1; i < 4; i++)
            if (lifted.get(i - 1)) semitones[i] += 12;
        Arrays.sort(semitones);
        PitchAndOctave base =
            new PitchAndOctave(OctaveRegister.byNumber(0),
                               FunctionalPitchModOctave.catalog.getEntity("de","a"));
        int offset = generator.singleInteger(0, 9);
        // Both scales use the same key numbers, counted from a in octave register 0 plus the
        // random offset. They differ only in how each key is spelled.
        int keyBase = Keyboard.keyNumber(base) + offset;
        for (int i = 0; i < 5; i++) {
            this.baseScale_1[i]
                  = Keyboard.pitchByKey(semitones[i] + keyBase, aNotB1 ? TwelveToneFunctionalRepresentation.start_c_cross_only
                          : TwelveToneFunctionalRepresentation.start_c_bees_only);
            this.baseScale_2[i]
                  = Keyboard.pitchByKey(semitones[i] + keyBase, aNotB2 ? TwelveToneFunctionalRepresentation.start_c_cross_only
                          : TwelveToneFunctionalRepresentation.start_c_bees_only);
        }
    }

    // ===============================================================
    // Mvt 1
    // Grundideen:
    // Immer dieselbe Fünftonfolge, deren Noten in beiden Stimmen
    // unabhängig voneinander nach und nach verkürzt werden.
    // ===============================================================
    /** Durations of the notes in voice 1 */
    protected final List<Rational> dura_1 = new ArrayList<>();

    /** Durations of the notes in voice 2 */
    protected final List<Rational> dura_2 = new ArrayList<>();
    /**
     * A random permutation of the 5 positions of the motif gives the
     * order in which they are shortened, independently in each voice.
     */
    protected List<Integer> duraSwitch_1;
    protected List<Integer> duraSwitch_2;
    protected int nextSwitch_1 = 0, nextSwitch_2 = 0;
    /** Helper bitset */
    protected BitSet shortened1 = new BitSet(5), shortened2 = new BitSet(5);
    /** Helper bitset */
    protected BitSet newShort1 = new BitSet(), newShort2 = new BitSet();

    /** Makes the shortening variants of the five-note motif. */
    protected void make_mvt1() {
        // shortening is reflected in dura_1[] and dura_2[] straight away.
        duraSwitch_1 = generator.intPermutation(5);
        duraSwitch_2 = generator.intPermutation(5);
        // The motif boundaries are at multiples of 5 in the dura lists.
        mvt1_fillDuraLists(false, false);
        // Both voices end with 30 eighths and 45 quarters, so each lasts 15 whole notes and the
        // equality check below passes. Changing the pattern must keep these totals equal.
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(true, false);
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(false, true);
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(false, true);
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(true, false);
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(true, true);
        mvt1_fillDuraLists(false, false);
        mvt1_fillDuraLists(true, true);
        mvt1_fillDuraLists(true, true);
        mvt1_fillDuraLists(false, false);
        if (nextSwitch_1 != 5)
            throw new IllegalStateException(
                "permutations in voice 1 =" + nextSwitch_1);
        if (nextSwitch_2 != 5)
            throw new IllegalStateException(
                "permutations in voice 2 =" + nextSwitch_2);
        // check
        if (dura_1.size() != dura_2.size())
            throw new IllegalStateException("diff number of events in mvt1 ?");
        // now fill the two voices
        score1 = makeScore(1);
        Vox vox1 = score1.ts.get_voices().get(vox1name);
        Vox vox2 = score1.ts.get_voices().get(vox2name);
        endOf1 = mvt1_fillVox(vox1, true); // position after last event
        Rational end1_2 = mvt1_fillVox(vox2, false);
        if (!endOf1.equals(end1_2))
            throw new IllegalStateException("different durations in mvt1");
        closeScore(score1, 1, endOf1, endOf1);
    }

    /** Iterate a shortening step in both voices. */
    protected void mvt1_fillDuraLists(boolean short1, boolean short2) {
        // sw is -1 when no shortening happens, so it never matches a position in the loop below.
        int sw1 = short1 ? duraSwitch_1.get(nextSwitch_1++) : -1;
        int sw2 = short2 ? duraSwitch_2.get(nextSwitch_2++) : -1;
        if (short1) shortened1.set(sw1);
        if (short2) shortened2.set(sw2);
        for (int i = 0; i < 5; i++) {
            // Records the list index where the newly shortened position first appears;
            // mvt1_fillVox marks that note with "*".
            if (i == sw1) newShort1.set(dura_1.size());
            dura_1.add(shortened1.get(i) ? _8 : _4);
            if (i == sw2) newShort2.set(dura_2.size());
            dura_2.add(shortened2.get(i) ? _8 : _4);
        }
    }

    /** Fill a voice from the given durations list. */
    protected Rational mvt1_fillVox(Vox vox, boolean voice1) {
        Rational rat = Rational.ZERO;
        // Both voices iterate over dura_1's size, which relies on the equal-size check in
        // make_mvt1.
        for (int i = 0; i < dura_1.size(); i++) {
            Tp tp = score1.makeTp(rat, dummyLoc);
            Event e =
                vox
                    .newEvent(dummyLoc, tp);
            if (i == 0)
                score1
                        .event2clefUsage
                        .put(e, ClefUsage.violin);
            if ((i % 5) == 0)
                markStart(voice1, 1, rat);
            score1.event2pitch.put(e, (voice1 ? baseScale_1 : baseScale_2)[i % 5]);
            if ((voice1 ? newShort1 : newShort2).get(i))
                score1.event2lowerText.put(e, "*");
            rat = rat.add(voice1 ? dura_1.get(i) : dura_2.get(i));
        }
        return rat;
    }

    // ===============================================================
    // Mvt 2
    // Grundideen:
    // Fünftonskalen in beiden Stimmen, durch zufälliges Vertauschen
    // benachbarter Töne schrittweise verändert.
    // ===============================================================
    protected PitchAndOctave[] scale1 = new PitchAndOctave[5],
                          scale2 = new PitchAndOctave[5];
    protected List<PitchAndOctave> pitches1 = new ArrayList<>(),
                          pitches2 = new ArrayList<>();
    protected BitSet swapped1 = new BitSet(), swapped2 = new BitSet(5);

    protected void make_mvt2() {
        System.arraycopy(baseScale_1, 0, scale1, 0, 5);
        System.arraycopy(baseScale_2, 0, scale2, 0, 5);
        mvt2_fillPitchLists(false, false);
        mvt2_fillPitchLists(false, false);
        mvt2_fillPitchLists(true, false);
        mvt2_fillPitchLists(false, false);
        mvt2_fillPitchLists(false, true);
        mvt2_fillPitchLists(true, false);
        mvt2_fillPitchLists(true, true);
        mvt2_fillPitchLists(false, true);
        mvt2_fillPitchLists(true, false);
        while (mvt2_fillPitchLists(true, true));
        mvt2_fillPitchLists(false, false);

        // Every call appends exactly five pitches to each list, so the sizes can only differ if
        // that rule is broken.
        if (pitches1.size() != pitches2.size())
            throw new IllegalStateException("diff number of events in mvt1 ?");
        // build the two voices
        score2 = makeScore(2);
        Vox vox1 = score2.ts.get_voices().get(vox1name);
        Vox vox2 = score2.ts.get_voices().get(vox2name);
        endOf2 = mvt2_fillVox(vox1, true);
        Rational end2_2 = mvt2_fillVox(vox2, false);
        if (!endOf2.equals(end2_2))
            throw new IllegalStateException("different durations in mvt2");
        closeScore(score2, 2, endOf2, endOf2);
    }

    /** build two lists of pitches that represent scale variations */
    protected boolean mvt2_fillPitchLists(boolean upper1, boolean upper2) {
        // Both swaps must run on every call, so each list grows by five pitches. With || the
        // second voice would skip its block whenever the first voice swapped.
        return
            // deliberately write the non-short-circuit OR
            makeOneSwap(upper1, scale1, pitches1, swapped1)
                | makeOneSwap(upper2, scale2, pitches2, swapped2);
    }

    /**
     * Possibly swap two neighbouring ascending pitches, then copy the
     * scale into the given list.
     * 
     * @return if a swap has been made
     */
    protected boolean
        makeOneSwap(
                boolean swap, PitchAndOctave[] scale, List<PitchAndOctave> pitches,
                BitSet swapped
        )
    {
        List<Integer> swappable = new ArrayList<>();
        if (swap)
            for (int i = 0; i < 4; i++)
                if (scale[i].compareTo(scale[i + 1]) < 0)
                    swappable.add(i);
        if (swappable.size() > 0) {
            int i =
                swappable.get(generator.singleInteger(swappable.size()));
            PitchAndOctave p = scale[i];
            scale[i] = scale[i + 1];
            scale[i + 1] = p;
            // The bit index points into the block about to be appended, at the position that now
            // holds the higher pitch moved down.
            swapped.set(pitches.size() + i);
        }
        for (int i = 0; i < 5; i++)
            pitches.add(scale[i]);
        return swappable.size() > 0;
    }

    /** Fill a voice from the given pitch list. */
    protected Rational mvt2_fillVox(Vox vox, boolean voice1) {
        Rational rat = Rational.ZERO;
        List<PitchAndOctave> pitches = voice1 ? pitches1 : pitches2;
        BitSet swapped = voice1 ? swapped1 : swapped2;
        // Both voices iterate over pitches1's size, which relies on the equal-size check in
        // make_mvt2. Every note is an eighth.
        for (int i = 0; i < pitches1.size(); i++) {
            if (i % 5 == 0) markStart(voice1, 2, rat);
            Tp tp = score2.makeTp(rat, dummyLoc);
            Event e =
                vox.newEvent(dummyLoc, tp);
            if (i == 0)
                score2
                        .event2clefUsage
                        .put(e, ClefUsage.violin);
            score2.event2pitch.put(e, pitches.get(i));
            if (swapped.get(i)) score2.event2lowerText.put(e, "*");
            rat = rat.add(_8);
        }
        return rat;
    }

    // ===============================================================
    // Mvt 3
    // Grundideen:
    // Zwei unabhängige Trompetenstücke, eines in jeder Stimme.
    // ===============================================================
    /** Some durations for the 2 trumpet voices. */
    Rational[] trpDuras =
        new Rational[] {
            Rational.ZERO, Rational.valueOf(1, 32), Rational.valueOf(1, 24),
                    _16, _8
        };

    /** Total durations for the trpDuras. */
    Rational[] trpSumDuras = new Rational[] {
            _4, _4, _4, _2, _2
    };

    /** Build 2 polyphonic trumpet voice texts. */
    protected void make_mvt3() {
        score3 = makeScore(3);
        Vox vox1 = score3.ts.get_voices().get(vox1name);
        Vox vox2 = score3.ts.get_voices().get(vox2name);
        // voice 1
        trumpetNow = Rational.ZERO;
        trpVeryFirst = true;
        // Arguments are: pitch index range, interval kind range, trpDuras index range and added
        // eighths range. Later calls widen the ranges so the figures vary more towards the end.
        make1trumpet(true, vox1, 2, 2, 0, 0, 0, 0, 5, 7);
        make1trumpet(true, vox1, 2, 2, 0, 0, 0, 0, 5, 7);
        make1trumpet(true, vox1, 2, 2, 0, 0, 1, 1, 5, 7);
        make1trumpet(true, vox1, 2, 2, 0, 0, 1, 1, 3, 5);
        make1trumpet(true, vox1, 2, 2, 0, 1, 1, 2, 3, 5);
        make1trumpet(true, vox1, 2, 2, 0, 1, 1, 2, 3, 5);
        make1trumpet(true, vox1, 2, 2, 0, 1, 1, 2, 3, 5);
        make1trumpet(true, vox1, 2, 2, 1, 2, 1, 2, 3, 5);
        make1trumpet(true, vox1, 2, 2, 1, 2, 1, 3, 3, 5);
        make1trumpet(true, vox1, 2, 2, 1, 2, 1, 3, 3, 5);
        make1trumpet(true, vox1, 2, 3, -1, 2, 1, 3, 3, 5);
        make1trumpet(true, vox1, 2, 3, -1, 2, 1, 3, 3, 5);
        make1trumpet(true, vox1, 2, 4, -1, 3, 1, 3, 3, 5);
        make1trumpet(true, vox1, 2, 4, -1, 3, 1, 4, 2, 5);
        make1trumpet(true, vox1, 2, 4, -1, 3, 1, 4, 2, 5);
        make1trumpet(true, vox1, 2, 4, -2, 3, 1, 4, 2, 5);
        make1trumpet(true, vox1, 2, 4, -2, 3, 1, 4, 2, 5);
        make1trumpet(true, vox1, 1, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 1, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 1, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 0, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 0, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 0, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 0, 4, -3, 3, 1, 4, 1, 3);
        make1trumpet(true, vox1, 0, 4, -3, 3, 1, 4, 1, 3);
        endOf3_1 = trumpetNow;
        // voice 2, filled up to the end of voice 1
        trumpetNow = Rational.ZERO;
        trpVeryFirst = true;
        make1trumpet(false, vox2, 2, 2, 0, 0, 0, 0, 5, 7);
        make1trumpet(false, vox2, 2, 2, 0, 0, 0, 0, 5, 7);
        make1trumpet(false, vox2, 2, 2, 0, 0, 0, 1, 5, 7);
        make1trumpet(false, vox2, 2, 2, 0, 0, 0, 1, 4, 7);
        make1trumpet(false, vox2, 2, 2, -1, 0, 1, 1, 3, 7);
        make1trumpet(false, vox2, 2, 2, -1, 0, 1, 1, 3, 5);
        make1trumpet(false, vox2, 2, 2, -2, 0, 1, 2, 3, 5);
        make1trumpet(false, vox2, 2, 2, -2, 0, 0, 1, 3, 4);
        make1trumpet(false, vox2, 1, 2, -2, 0, 1, 2, 3, 4);
        make1trumpet(false, vox2, 1, 2, -2, 0, 1, 2, 3, 4);
        make1trumpet(false, vox2, 1, 2, -2, 0, 1, 2, 3, 4);
        make1trumpet(false, vox2, 1, 2, -2, 0, 1, 2, 3, 4);
        make1trumpet(false, vox2, 1, 2, -2, 0, 1, 2, 3, 4);
        make1trumpet(false, vox2, 1, 2, -3, 0, 1, 2, 3, 4);
        // Voice 2 adds figures until it reaches or passes the end of voice 1. It can overshoot by
        // up to one figure, and closeScore pads the shorter voice.
        while (trumpetNow.compareTo(endOf3_1) < 0) {
            make1trumpet(false, vox2, 1, 2, -3, 0, 1, 2, 3, 4);
            if (trumpetNow.compareTo(endOf3_1) >= 0) break;
            make1trumpet(false, vox2, 1, 2, -3, 0, 1, 2, 3, 4);
            if (trumpetNow.compareTo(endOf3_1) >= 0) break;
            make1trumpet(false, vox2, 0, 2, -3, 0, 1, 2, 3, 4);
            if (trumpetNow.compareTo(endOf3_1) >= 0) break;
            make1trumpet(false, vox2, 0, 2, -3, 0, 1, 2, 3, 4);
            if (trumpetNow.compareTo(endOf3_1) >= 0) break;
            make1trumpet(false, vox2, 0, 2, -3, 0, 1, 2, 3, 4);
            if (trumpetNow.compareTo(endOf3_1) >= 0) break;
            make1trumpet(false, vox2, 0, 2, -3, 0, 1, 2, 3, 4);
        }
        endOf3_2 = trumpetNow;
        closeScore(score3, 3, endOf3_1, endOf3_2);
    }

    /** Records the current position in the voice being built. */
    protected Rational trumpetNow;
    /** True initially, needed for a global performance instruction. */
    protected boolean trpVeryFirst;

    /**
     * Makes one figure of three notes: a pitch from the base scale, followed by
     * two further pitches derived by the chosen interval, with the two short
     * durations taken from trpDuras. Uses baseScale_1, baseScale_2 as pitches,
     * trumpetNow as current position.
     * All global structures are coordinated by the voice switch parameter.
     * 
     * @param pitchMin min and max position in the base scale of the first note
     * @param intervalMin min and max kind of the interval, from -3 to 3
     * @param indexMin min and max index into trpDuras and trpSumDuras
     * @param eighthMin min and max number of eighth notes added to the length of the first note
     */
    protected void make1trumpet(
            boolean voice1, Vox vox, int pitchMin, int pitchMax, int intervalMin, int intervalMax, int indexMin, int indexMax, int eighthMin, int eighthMax
    ) {
        // Interval kinds outside -3..3 have no case below.
        if (intervalMin < -3 || intervalMin > 3 || intervalMax < -3 || intervalMax > 3 || intervalMin > intervalMax)
            throw new IllegalArgumentException(
                "model limits " + intervalMin + "  " + intervalMax);
        
        // near the ends of the scale, restrict the interval range
        int j = generator.singleInteger(pitchMin, pitchMax + 1);
        switch (j) {
        // Kinds -3 and 3 read baseScale[j - 1] and baseScale[j + 1], so they are excluded at the
        // scale ends. Kinds ±2 are also excluded at positions 0 and 4.
        case 0: if (intervalMin < -1) intervalMin = -1; break;
        case 1: if (intervalMin <- 2) intervalMin = -2; break;
        case 3: if (intervalMax >  2) intervalMax =  2; break;
        case 4: if (intervalMax >  1) intervalMax =  1; break;
        default: // nothing to watch
        }
        
        int interval = generator.singleInteger(intervalMin, intervalMax + 1);
        int index = generator.singleInteger(indexMin, indexMax + 1);
        int eighths = generator.singleInteger(eighthMin, eighthMax + 1);
        PitchAndOctave[] baseScale =
            voice1 ? baseScale_1 : baseScale_2;
        PitchAndOctave pch0 = baseScale[j];
        PitchAndOctave pch1, pch2;
        // Index 0 has zero-length short notes, so all three notes get the same pitch.
        if (index == 0) {
            pch1 = pch0;
            pch2 = pch0;
        } else
            switch (interval) {
              case -3:
                // Kind -3 steps to the neighbouring lower scale note, then jumps to the lowest
                // scale note.
                pch1 = baseScale[j - 1];
                pch2 = baseScale[0];
                break;
              case -2:
                pch1 = minusWhole(pch0);
                pch2 = minusWhole(pch1);
                break;
              case -1:
                pch1 = minusHalf(pch0);
                pch2 = minusWhole(pch0);
                break;
              case 0:
                pch1 = pch0;
                pch2 = pch0;
                break;
              case 1:
                pch1 = plusHalf(pch0);
                pch2 = plusWhole(pch0);
                break;
              case 2:
                pch1 = plusWhole(pch0);
                pch2 = plusWhole(pch1);
                break;
              case 3:
                // Kind 3 steps to the neighbouring upper scale note, then jumps to the highest
                // scale note.
                pch1 = baseScale[j + 1];
                pch2 = baseScale[4];
                break;
              default:
                pch1 = pch2 = pch0;
            }
        Rational duration = trpDuras[index];
        Rational sumDuration = trpSumDuras[index];
        // some eighths are added to the total length:
        Rational addend = Rational.valueOf(eighths, 8);
        // the first note gets the rest besides the two short notes
        Rational firstDuration = sumDuration.add(addend).subtract(duration).subtract(duration);
        Tp tp = score3.makeTp(trumpetNow, dummyLoc);
        // Every figure counts as a motif for mvt4.
        markStart(voice1, 3, trumpetNow);
        Event e = vox.newEvent(dummyLoc, tp);
        if (trpVeryFirst) {
            score3
                    .event2clefUsage
                    .put(e, ClefUsage.violin);
            score3
                    .event2upperText
                    .put(e, "\"zum Atmen lange Noten hinten kürzen\"");
            trpVeryFirst = false;
        }
        score3.event2pitch.put(e, pch0);
        trumpetNow = trumpetNow.add(firstDuration);
        Tp tp2 = score3.makeTp(trumpetNow, dummyLoc);
        Event e2 = vox.newEvent(dummyLoc, tp2);
        score3.event2pitch.put(e2, pch1);
        trumpetNow = trumpetNow.add(duration);
        Tp tp3 = score3.makeTp(trumpetNow, dummyLoc);
        Event e3 = vox.newEvent(dummyLoc, tp3);
        score3.event2pitch.put(e3, pch2);
        trumpetNow = trumpetNow.add(duration);
    }

    // ===============================================================
    // Mvt 4
    // Grundideen:
    // Aus den im bisherigen gewonnenen motivischen und rhythmischen Bausteinen
    // eine Art Imitation bauen.
    // Die Pausen stricken die einzelnen Motivstücke zusammen.
    // ===============================================================
    /** Current position in voice 1, voice 2. */
    Rational time_4_1, time_4_2;
    boolean veryFirst4_1, veryFirst4_2;

    /**
     * Composes voices from (stochastically) chosen earlier motifs of voice1 and voice2
     * respectively.
     * Ends both voices with a short three-note figure a quarter after the longer voice.
     */
    protected void make_mvt4() {
        score4 = makeScore(4);
        Vox vox1 = score4.ts.get_voices().get(vox1name);
        Vox vox2 = score4.ts.get_voices().get(vox2name);
        // Each voice's clef is set only on the first copied event, tracked separately per voice.
        veryFirst4_1 = veryFirst4_2 = true;
        time_4_1 = time_4_2 = Rational.ZERO;
        // The percentages select a region of the motif list, whose entries run from mvt1 through
        // mvt3. Low ranges therefore copy early material, and high ranges reach into the trumpet
        // figures.
        copy1motif(true, vox1, 1, 10);
        copy1motif(true, vox1, 1, 20);
        copy1motif(true, vox1, 1, 30);
        copy1motif(true, vox1, 10, 60);
        copy1motif(true, vox1, 10, 60);
        copy1motif(true, vox1, 10, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 60);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 30, 100);
        copy1motif(true, vox1, 40, 100);
        copy1motif(true, vox1, 40, 100);
        copy1motif(true, vox1, 40, 100);
        copy1motif(false, vox2, 1, 10);
        copy1motif(false, vox2, 1, 20);
        copy1motif(false, vox2, 1, 30);
        copy1motif(false, vox2, 1, 40);
        copy1motif(false, vox2, 1, 40);
        copy1motif(false, vox2, 1, 40);
        copy1motif(false, vox2, 10, 60);
        copy1motif(false, vox2, 10, 60);
        copy1motif(false, vox2, 10, 60);
        copy1motif(false, vox2, 30, 60);
        copy1motif(false, vox2, 30, 60);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 30, 100);
        copy1motif(false, vox2, 50, 100);
        copy1motif(false, vox2, 50, 100);
        copy1motif(false, vox2, 50, 100);
        // The closing figure starts a quarter after the longer voice ends. The shorter voice's
        // last pause runs until then.
        Rational time_clock = time_4_1.compareTo(time_4_2) > 0 ? time_4_1 : time_4_2;
        time_clock = time_clock.add(_4);
        Tp tpRound = score4.makeTp(time_clock, dummyLoc);
        Tp tpRound2 = score4.makeTp(time_clock.add(_16), dummyLoc);
        Tp tpRound3 = score4.makeTp(time_clock.add(_8), dummyLoc);
        // The Tp at time_Bar ends the third note of the closing figure; closeScore then rounds it
        // up to a whole measure.
        Rational time_Bar = time_clock.add(_4);
        score4.makeTp(time_Bar, dummyLoc);
        
        Event e1_1 = vox1.newEvent(dummyLoc, tpRound);
        Event e1_2 = vox1.newEvent(dummyLoc, tpRound2);
        Event e1_3 = vox1.newEvent(dummyLoc, tpRound3);
        Event e2_1 = vox2.newEvent(dummyLoc, tpRound);
        Event e2_2 = vox2.newEvent(dummyLoc, tpRound2);
        Event e2_3 = vox2.newEvent(dummyLoc, tpRound3);
        
        score4
                .event2pitch
                .put(e1_1, baseScale_1[4]);
        score4
                .event2pitch
                .put(e1_2, baseScale_1[3]);
        score4
                .event2pitch
                .put(e1_3, FunctionalInterval.valueOf(1, 1).transpose(baseScale_1[3]));
        // Voice 2 mirrors voice 1: it starts from the lowest scale notes, while voice 1 starts
        // from the highest.
        score4.event2pitch.put(e2_1, baseScale_2[0]);
        score4.event2pitch.put(e2_2, baseScale_2[1]);
        score4.event2pitch.put(e2_3, FunctionalInterval.valueOf(-1, -1).transpose(baseScale_2[1]));
        
        closeScore(score4, 4, time_Bar, time_Bar);
    }

    /**
     * Select a random motif between the indicated percentages within the
     * motif list of the voice, append a copy of it and then a quarter pause.
     */
    protected void copy1motif(
            boolean voice1, Vox vox, int from_percent, int to_percent
    ) {
        int lastIndex =
            (voice1 ? motifs1 : motifs2).size() - 2;
        int fromIndex = lastIndex * from_percent / 100;
        int toIndex = lastIndex * to_percent / 100;
        int j = generator.singleInteger(fromIndex, toIndex);
        Tuple2<Integer, Rational> t = (voice1 ? motifs1 : motifs2).get(j);
        Tuple2<Integer, Rational> t2 =
            (voice1 ? motifs1 : motifs2).get(j + 1);
        Rational lower = t.get1();
        Rational upper;
        int mvt = t.get0();
        // A motif's end is the next motif's start in the same movement. The last motif of a
        // movement ends at that movement's end, which relies on motifs being recorded movement by
        // movement in time order.
        if (mvt == t2.get0())
            upper = t2.get1();
        else if (mvt == 1)
            upper = endOf1;
        else if (mvt == 2)
            upper = endOf2;
        else
            upper = voice1 ? endOf3_1 : endOf3_2;
        Score_cwn score =
            mvt == 1 ? score1 : mvt == 2 ? score2 : score3;
        Iterable<Event> events =
            Util
                .voiceEvents(
                    score
                        .ts
                        .get_voices()
                        .get(
                            voice1 ? vox1name : vox2name),
                    Util
                        .range_respectingDomainOrder(
                            score.rat2tp));
        // Events arrive in time order, so events before lower are skipped and the loop stops at
        // upper. Only pitches and start times are copied; each note lasts until the next copied
        // event or the closing pause.
        for (Event e : events) {
            Rational r = score.tp2rat.get(e.get_when());
            if (lower.compareTo(r) > 0) continue;
            if (r.compareTo(upper) >= 0) break;
            Rational r2 = (voice1 ? time_4_1 : time_4_2).add(r).subtract(lower);
            Tp tp = score4.makeTp(r2, dummyLoc);
            Event e2 = vox.newEvent(dummyLoc, tp);
            score4.event2pitch.put(e2, score.event2pitch.get(e));
            if (voice1) {
                if (veryFirst4_1)
                    score4
                            .event2clefUsage
                            .put(e2, ClefUsage.violin);
                veryFirst4_1 = false;
            } else {
                if (veryFirst4_2)
                    score4
                            .event2clefUsage
                            .put(e2, ClefUsage.violin);
                veryFirst4_2 = false;
            }
        }

        if (voice1) {
            // The voice advances by the motif's full length, even if its last note ends before
            // upper.
            time_4_1 = time_4_1.add(upper).subtract(lower);
        } else {
            time_4_2 = time_4_2.add(upper).subtract(lower);
        }
        // pause after the copied motif
        Tp tp4 = score4.makeTp(voice1 ? time_4_1 : time_4_2, dummyLoc);
        Event p = vox.newEvent(dummyLoc, tp4);
        score4.pause.put(p, "pause");
        if (voice1)
            time_4_1 = time_4_1.add(_4);
        else
            time_4_2 = time_4_2.add(_4);
    }

    /** PitchAndOctave plus 1 chromatic step.
     * C -> Cis, E -> Eis, Es -> E */
    public static PitchAndOctave plusHalf(PitchAndOctave x) {
        FunctionalPitchModOctave w =
            x
                .get_classModOctave();
        // The white key is kept and only the accidental moves, so E becomes Eis rather than F.
        w =
            FunctionalPitchModOctave
                .valueOf(w.get_natural(), Accidental
                                                .byChromaticSteps(w
                                                                    .get_accidental()
                                                                    .get_chromaticSteps_shift() +
                                                                    1));
        return new PitchAndOctave(x.get_octave(), w);
    }

    /** PitchAndOctave plus 2 chromatic steps.
     * G -> A, Fis -> Gis, E -> Fis, H -> Cis in the next octave */
    public static PitchAndOctave plusWhole(PitchAndOctave x) {
        FunctionalPitchModOctave w =
            x
                .get_classModOctave();
        OctaveRegister oct = x.get_octave();
        WhiteKeyModOctave wkx = w.get_natural(), wk =
            WhiteKeyModOctave
                .getWhiteKeyFromC(
                    wkx.get_whiteKeysFromC() + 1);
        int b = w.get_accidental().get_chromaticSteps_shift();
        // From e or h the next white key is only a semitone up, so the accidental is raised to
        // make a whole step. Examples: E -> Fis, H -> Cis.
        if (wkx == WhiteKeyModOctave.b_h
                || wkx == WhiteKeyModOctave.e)
            b++;
        // Moving up from h lands on c, so the octave register is raised.
        if (wkx == WhiteKeyModOctave.b_h)
            oct =
                OctaveRegister
                    .byNumber(oct
                                        .get_numericValue() + 1);
        w = FunctionalPitchModOctave.valueOf(wk, b);
        return new PitchAndOctave(oct, w);
    }

    /** PitchAndOctave minus 2 chromatic steps, spelled on the next lower white key. */
    public static PitchAndOctave minusWhole(PitchAndOctave x) {
        FunctionalPitchModOctave w =
            x
                .get_classModOctave();
        OctaveRegister oct = x.get_octave();
        WhiteKeyModOctave wkx = w.get_natural(), wk =
            WhiteKeyModOctave
                .getWhiteKeyFromC(
                    wkx.get_whiteKeysFromC() - 1);
        int b = w.get_accidental().get_chromaticSteps_shift();
        // From c or f the next lower white key is only a semitone down, so the accidental is
        // lowered. Examples: F -> Es, C -> B.
        if (wkx == WhiteKeyModOctave.c
                || wkx == WhiteKeyModOctave.f)
            b--;
        // Moving down from c lands on b/h, so the octave register is lowered.
        if (wkx == WhiteKeyModOctave.c)
            oct =
                OctaveRegister
                    .byNumber(oct
                                        .get_numericValue() -
                                        1);
        w = FunctionalPitchModOctave.valueOf(wk, b);
        return new PitchAndOctave(oct, w);
    }

    /** PitchAndOctave minus 1 chromatic step, on the same white key. */
    public static PitchAndOctave minusHalf(PitchAndOctave x) {
        FunctionalPitchModOctave w =
            x
                .get_classModOctave();
        // The white key is kept and only the accidental moves, e.g. C becomes Ces.
        w =
            FunctionalPitchModOctave
                .valueOf(w.get_natural(), Accidental
                                                .byChromaticSteps(w
                                                                    .get_accidental()
                                                                    .get_chromaticSteps_shift() -
                                                                    1));
        return new PitchAndOctave(x.get_octave(), w);
    }
}
