/*
 * Builds a typed MusicXML score-partwise tree from a Score_cwn. convertVoices first splits every
 * voice with the shared MSplitter, because one divisions value must fit the durations of all parts
 * before any part is built. part then turns each voice's pieces into measures, note builds each
 * note or rest, and the helpers pitch and atts make pitch elements and single plain attributes.
 * The score's measures list must have an entry for every measure the splitter returns.
 */
package eu.lorbevio.music.top;

import eu.lorbevio.music.entities.ClefUsage;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.MCover;
import eu.lorbevio.music.entities.MSplitter;
import eu.lorbevio.music.entities.MTree;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.music.small_musicXml.Element;
import eu.lorbevio.music.small_musicXml.Element_actual_notes;
import eu.lorbevio.music.small_musicXml.Element_alter;
import eu.lorbevio.music.small_musicXml.Element_attributes;
import eu.lorbevio.music.small_musicXml.Element_beat_type;
import eu.lorbevio.music.small_musicXml.Element_beats;
import eu.lorbevio.music.small_musicXml.Element_clef;
import eu.lorbevio.music.small_musicXml.Element_divisions;
import eu.lorbevio.music.small_musicXml.Element_dot;
import eu.lorbevio.music.small_musicXml.Element_duration;
import eu.lorbevio.music.small_musicXml.Element_fifths;
import eu.lorbevio.music.small_musicXml.Element_key;
import eu.lorbevio.music.small_musicXml.Element_line;
import eu.lorbevio.music.small_musicXml.Element_measure;
import eu.lorbevio.music.small_musicXml.Element_normal_notes;
import eu.lorbevio.music.small_musicXml.Element_notations;
import eu.lorbevio.music.small_musicXml.Element_note;
import eu.lorbevio.music.small_musicXml.Element_octave;
import eu.lorbevio.music.small_musicXml.Element_part;
import eu.lorbevio.music.small_musicXml.Element_part_list;
import eu.lorbevio.music.small_musicXml.Element_part_name;
import eu.lorbevio.music.small_musicXml.Element_pitch;
import eu.lorbevio.music.small_musicXml.Element_rest;
import eu.lorbevio.music.small_musicXml.Element_score_part;
import eu.lorbevio.music.small_musicXml.Element_score_partwise;
import eu.lorbevio.music.small_musicXml.Element_sign;
import eu.lorbevio.music.small_musicXml.Element_step;
import eu.lorbevio.music.small_musicXml.Element_tie;
import eu.lorbevio.music.small_musicXml.Element_tied;
import eu.lorbevio.music.small_musicXml.Element_time;
import eu.lorbevio.music.small_musicXml.Element_time_modification;
import eu.lorbevio.music.small_musicXml.Element_tuplet;
import eu.lorbevio.music.small_musicXml.Element_type;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.tdom.runtime.TdomAttributeException;
import eu.lorbevio.tools.tdom.runtime.TdomContentException;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tools.util2.ContentPrinter;
import eu.lorbevio.tscore.model.Vox;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Converts a score to a typed MusicXML tree (score-partwise): one score-part and one part per voice
 * (in voicesBySource order), its measures holding the notes and rests as {@link MSplitter} divides
 * them, with ties and triplets; the first measure starts with divisions, key, time and clef.
 */
public class Cwn_to_musicXml {

    /** the DOCTYPE of MusicXML 3.1 partwise documents */
    public static final ContentPrinter.DtdDocId musicXML_dtd_docId = new ContentPrinter.DtdDocId(
            "-//Recordare//DTD MusicXML 3.1 Partwise//EN", "http://www.musicxml.org/dtds/partwise.dtd");

    /**
     * Piece durations are in whole notes; multiplying by FOUR turns them into quarters, the unit
     * that MusicXML divisions count in.
     */
    static final Rational FOUR = Rational.valueOf(4, 1);

    /**
     * Prefix of every part id: voice i (counting from zero) gets id + "_P" + (i + 1), e.g.
     * "KlarDuos4711_P2" for the second voice.
     */
    protected final String id;
    protected final Score_cwn score;
    protected final MSplitter splitter;

    /**
     * @param msg where problems are reported (the conversion reports none)
     * @param id prefix of the part ids, making them unique to the run (e.g. "KlarDuos4711")
     * @param flattening how metric trees are flattened; null = linear (the only one)
     */
    public Cwn_to_musicXml(MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg, String id, Score_cwn score,
            MTree.Parameters treeParams, @Opt Object flattening, MCover.Parameters_divide coverParams,
            MSplitter.Parameters splitParams) {
        this.id = id;
        this.score = score;
        // One splitter, made here from the three parameter sets, serves every voice; msg and
        // flattening are not kept.
        this.splitter = new MSplitter(treeParams, coverParams, splitParams);
    }

    /** The score as a score-partwise element. */
    public Element_score_partwise convertVoices() {
        List<Vox> voices = score.ts.get_voicesBySource();
        // Pieces per voice, indexed like voices, so that each voice is split only once although
        // the divisions must be known before any part is built.
        List<List<List<MSplitter.Piece>>> split = new ArrayList<>();
        // divisions per quarter: the least common multiple making every duration whole
        BigInteger div = BigInteger.ONE;
        for (Vox v : voices) {
            List<List<MSplitter.Piece>> measures = splitter.split(score, v);
            split.add(measures);
            for (List<MSplitter.Piece> m : measures)
                for (MSplitter.Piece p : m) {
                    // Running least common multiple, lcm(div, d) = div * d / gcd(div, d): an
                    // eighth (1/8 whole = 1/2 quarter, d = 2) and a triplet eighth (1/12 whole =
                    // 1/3 quarter, d = 3) give div = 6, so they last 3 and 2 divisions.
                    BigInteger d = p.duration.multiply(FOUR).getDenominator();
                    div = div.multiply(d).divide(div.gcd(d));
                }
        }
        Element_score_part[] scoreParts = new Element_score_part[voices.size()];
        Element_part[] parts = new Element_part[voices.size()];
        // scoreParts[i] and parts[i] share index i and pid, so the part list and the parts keep
        // voice order and refer to each other.
        try {
            for (int i = 0; i < voices.size(); i++) {
                String pid = id + "_P" + (i + 1);
                scoreParts[i] = new Element_score_part(atts("id", pid),
                        new Element_part_name(voices.get(i).get_name()));
                parts[i] = part(pid, split.get(i), Rational.valueOf(div, BigInteger.ONE));
            }
        } catch (TdomContentException | TdomAttributeException e) {
            // the elements are built along the content models, so this is a programming error
            throw new IllegalStateException(e);
        }
        return new Element_score_partwise(new Element_part_list(scoreParts), parts);
    }

    /** The part of one voice, from its pieces per measure. */
    protected Element_part part(String pid, List<List<MSplitter.Piece>> measures, Rational divisions)
            throws TdomContentException, TdomAttributeException {
        Element_measure[] result = new Element_measure[measures.size()];
        // Pending children of the next attributes element: the first measure starts with divisions
        // and a key of no sharps or flats, and later time and clef entries wait here until the
        // next note flushes them.
        List<Element> attrs = new ArrayList<>();
        attrs.add(new Element_divisions(divisions.toString()));
        attrs.add(new Element_key(new Element_fifths("0")));
        @Opt MetrumName metrum = null;
        for (int m = 0; m < result.length; m++) {
            // Indexing by m assumes score.measures has at least as many entries as the splitter
            // returned measures for this voice.
            MetrumName mn = score.measures.get(m).metrum;
            // A time element is written in the first measure and wherever numerator or denominator
            // differ from the previous measure; 3/4 after 3/4 writes none.
            if (metrum == null || mn.get_numerator() != metrum.get_numerator()
                    || mn.get_denominator() != metrum.get_denominator())
                attrs.add(new Element_time(new Element_beats("" + mn.get_numerator()),
                        new Element_beat_type("" + mn.get_denominator())));
            metrum = mn;
            List<Element> data = new ArrayList<>();
            for (MSplitter.Piece p : measures.get(m)) {
                // Only the first piece of an event shows its clef, so a note split into tied
                // pieces gets it once.
                if (p.first && p.event != null && score.event2clefUsage.get(p.event) == ClefUsage.violin)
                    attrs.add(new Element_clef(new Element_sign("G"), new Element_line("2")));
                // The pending entries go into an attributes element placed directly before the
                // note they apply to, then are cleared so they are written once.
                if (!attrs.isEmpty()) {
                    data.add(new Element_attributes(attrs.toArray(new Element[0])));
                    attrs.clear();
                }
                data.add(note(p, divisions));
            }
            // Measure numbers start at 1.
            result[m] = new Element_measure(atts("number", "" + (m + 1)), data.toArray(new Element[0]));
        }
        return new Element_part(atts("id", pid), result);
    }

    /** One note or rest, with its ties and triplet marks. */
    protected Element_note note(MSplitter.Piece p, Rational divisions)
            throws TdomContentException, TdomAttributeException {
        List<Element> c = new ArrayList<>();
        // The children are added in the order the MusicXML note content model requires: pitch or
        // rest, duration, tie, type, dot, time-modification, notations.
        c.add(p.rest ? new Element_rest() : pitch(score.event2pitch.get(p.event)));
        // Duration in divisions: with divisions 6, a dotted quarter (3/8 whole) gives 3/8 * 4 * 6
        // = 9.
        c.add(new Element_duration(p.duration.multiply(FOUR).multiply(divisions).toString()));
        // The tie elements here concern playback, while the tied elements under notations draw the
        // tie; a piece that both ends and starts a tie gets stop before start.
        if (p.tieStop)
            c.add(new Element_tie(atts("type", "stop")));
        if (p.tieStart)
            c.add(new Element_tie(atts("type", "start")));
        int d = p.value.getDenominator().intValue();
        // Note type from the denominator of the written value: 1, 2, 4 and 8 have names, and other
        // values get a suffix, so 16 gives "16th", 32 "32nd" and 64 "64th".
        c.add(new Element_type(d == 1 ? "whole" : d == 2 ? "half" : d == 4 ? "quarter" : d == 8 ? "eighth"
                : d + (d == 32 ? "nd" : "th")));
        for (int i = 0; i < p.dots; i++)
            c.add(new Element_dot());
        // A triplet piece is marked as three notes in the time of two, matching the 3/2 ratio of
        // the bracket.
        if (p.tuplet)
            c.add(new Element_time_modification(new Element_actual_notes("3"), new Element_normal_notes("2")));
        List<Element> n = new ArrayList<>();
        if (p.tieStop)
            n.add(new Element_tied(atts("type", "stop")));
        if (p.tieStart)
            n.add(new Element_tied(atts("type", "start")));
        if (p.tupletStart)
            n.add(new Element_tuplet(atts("type", "start")));
        if (p.tupletStop)
            n.add(new Element_tuplet(atts("type", "stop")));
        // The notations element is written only when at least one tied or tuplet mark was
        // collected.
        if (!n.isEmpty())
            c.add(new Element_notations(n.toArray(new Element[0])));
        return new Element_note(c.toArray(new Element[0]));
    }

    /** The pitch element: step, alter (if any), octave (register 0 = MusicXML octave 3). */
    protected static Element_pitch pitch(PitchAndOctave p) throws TdomContentException {
        FunctionalPitchModOctave pc = p.get_classModOctave();
        int alter = pc.get_accidental().get_chromaticSteps_shift();
        Element step = new Element_step(String.valueOf(Character.toUpperCase(pc.get_natural().get_letter())));
        // MusicXML octave = register + 3: register 1 with letter c and one sharp gives step C,
        // alter 1, octave 4.
        Element octave = new Element_octave("" + (p.get_octave().get_numericValue() + 3));
        // For a natural (shift 0) the alter element is left out.
        return alter == 0 ? new Element_pitch(step, octave)
                : new Element_pitch(step, new Element_alter("" + alter), octave);
    }

    protected static Attributes atts(String name, String value) {
        AttributesImpl a = new AttributesImpl();
        // Empty namespace URI, the same local and qualified name, and type CDATA: one plain
        // attribute per call.
        a.addAttribute("", name, name, "CDATA", value);
        return a;
    }
}
