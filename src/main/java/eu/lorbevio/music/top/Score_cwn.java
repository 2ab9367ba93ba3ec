package eu.lorbevio.music.top;

import eu.lorbevio.music.entities.ClefUsage;
import eu.lorbevio.music.entities.MTreeCollector;
import eu.lorbevio.music.entities.MTreeSpec;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.TimeScape;
import eu.lorbevio.tscore.model.Tp;
import eu.lorbevio.tscore.model.TpTop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A score in common western notation over a {@link TimeScape}: the time axis (time points at
 * rational positions, 1 = a whole note), the measures, and the events' parameters as maps.
 * <p>
 * Reading a voice: {@code Util.voiceEvents(vox, Util.range_respectingDomainOrder(rat2tp))} gives
 * its events in time order; an event starts at {@code tp2rat.get(e.get_when())} and lasts until
 * the next event of its voice at a later time point, the last one until {@link #lastTpTop_rat}.
 * Several events of a voice may share a time point: all but the last of them last zero.
 * An event with a {@link #pause} entry is a rest; otherwise {@link #event2pitch} holds its pitch.
 */
public class Score_cwn {

    /** One measure: its start, metre and metric tree. */
    public static class Measure {
        /** position of the measure's start */
        public final Rational start;
        /** the metre, e.g. 4/4; its duration is the measure's length */
        public final MetrumName metrum;
        /** how the measure is divided into beats (null if its text was malformed) */
        @Opt public final MTreeSpec spec;

        public Measure(Rational start, MetrumName metrum, @Opt MTreeSpec spec) {
            this.start = start;
            this.metrum = metrum;
            this.spec = spec;
        }
    }

    /** the voices, parts and header entries */
    public final TimeScape ts;
    /** the language of the score's texts, e.g. "de" */
    public final String lang;
    /** where problems are reported */
    public final MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg;
    /** the voices' metric data (KlarDuos: all voices follow {@link #measures}) */
    public MTreeCollector<?> mTreeCollector;
    /** the time points in time order, by position */
    public final SortedMap<Rational, Tp> rat2tp = new TreeMap<>();
    /** the position of each time point */
    public final Map<Tp, Rational> tp2rat = new HashMap<>();
    /** the start of each measure by its number (0 = first measure; the last key = the score's end) */
    public final SortedMap<BigDecimal, TpTop> decimal2tpTop = new TreeMap<>();
    /** the measures in time order, as added by addCompleteMeasure; may reach beyond lastTpTop_rat */
    public final List<Measure> measures = new ArrayList<>();
    /** the end of the score (a whole number of measures in KlarDuos); null until set */
    @Opt public Rational lastTpTop_rat;
    /** the events which are rests; value "pause" */
    public final Map<Event, String> pause = new HashMap<>();
    /** the pitch of each sounding event */
    public final Map<Event, PitchAndOctave> event2pitch = new HashMap<>();
    /** a clef to show at the event */
    public final Map<Event, ClefUsage> event2clefUsage = new HashMap<>();
    /** a text to show above the event */
    public final Map<Event, String> event2upperText = new HashMap<>();
    /** a text to show below the event */
    public final Map<Event, String> event2lowerText = new HashMap<>();

    public Score_cwn(TimeScape ts, String lang, MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg) {
        this.ts = ts;
        this.lang = lang;
        this.msg = msg;
        this.mTreeCollector = new MTreeCollector<>(msg, null, null, null);
    }

    /** The time point at the given position; made and recorded in rat2tp and tp2rat if new. */
    public Tp makeTp(Rational time, @Opt Location<XMLDocumentIdentifier> loc) {
        Tp tp = rat2tp.get(time);
        if (tp == null) {
            tp = new TpTop();
            rat2tp.put(time, tp);
            tp2rat.put(tp, time);
        }
        return tp;
    }

    /**
     * Appends a measure of the given metre and metric tree after the last one (the first starts
     * at 0) and records its start in decimal2tpTop.
     */
    public void addCompleteMeasure(MetrumName name, @Opt MTreeSpec spec) {
        final Rational start = measures.isEmpty() ? Rational.ZERO
                : measures.get(measures.size() - 1).start.add(measures.get(measures.size() - 1).metrum.get_duration());
        decimal2tpTop.put(new BigDecimal(measures.size()), (TpTop) makeTp(start, null));
        measures.add(new Measure(start, name, spec));
    }
}
