package eu.lorbevio.music.top;

import eu.lorbevio.music.entities.ClefUsage;
import eu.lorbevio.music.entities.FunctionalInterval;
import eu.lorbevio.music.entities.FunctionalPitchModOctave;
import eu.lorbevio.music.entities.MCover;
import eu.lorbevio.music.entities.MSplitter;
import eu.lorbevio.music.entities.MTree;
import eu.lorbevio.music.entities.MetrumName;
import eu.lorbevio.music.entities.PitchAndOctave;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.format.Format;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tscore.model.Vox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts scores to LilyPond text: one {@code \score} per score with a {@code \header} from the
 * score's timeless entries, one staff per voice (in voicesBySource order) with the measures' time
 * signatures, the voice's notes and rests as {@link MSplitter} divides them, clefs, and the upper
 * and lower texts. Voices may be written transposed and get instrument names.
 */
public class Cwn_to_lilypond {

    /** the LilyPond version the text is written for */
    public static final String version = "2.20.0";

    /** timeless keys of a score and the LilyPond header fields they fill */
    protected static final String[][] headerFields = { { "titulum", "title" }, { "titulum_ii", "subtitle" },
            { "pars", "piece" }, { "auctor", "composer" }, { "opus", "opus" }, { "tempus", "date" } };

    protected final List<Score_cwn> scores;
    protected final MSplitter splitter;
    protected final boolean barChecks;
    protected final List<String> paper = new ArrayList<>();
    protected final Map<Vox, FunctionalInterval> transpositions = new HashMap<>();
    protected final Map<Vox, String[]> labels = new HashMap<>();

    /**
     * @param msg where problems are reported
     * @param flattening how metric trees are flattened; null = linear (the only one)
     * @param barChecks whether each measure ends with a bar check "|"
     */
    public Cwn_to_lilypond(MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg, List<Score_cwn> scores,
            MTree.Parameters treeParams, @Opt Object flattening, MCover.Parameters_divide coverParams,
            MSplitter.Parameters splitParams, boolean barChecks) {
        this.scores = scores;
        this.splitter = new MSplitter(treeParams, coverParams, splitParams);
        this.barChecks = barChecks;
    }

    /** Sets the lines of the {@code \paper} block, e.g. "print-all-headers = ##t". */
    public void set_const_paper(String... lines) {
        paper.clear();
        paper.addAll(List.of(lines));
    }

    /** The voice is written transposed by the interval. */
    public void putTransposition(Vox voice, FunctionalInterval interval) {
        transpositions.put(voice, interval);
    }

    /** The instrument names of the voice's staff: at the first system and at the following ones. */
    public void putLabels(Vox voice, String longName, String shortName) {
        labels.put(voice, new String[] { longName, shortName });
    }

    /** The LilyPond text of all scores, with the tagline in the headers. */
    public Format convertVoices(String tagline) {
        Format f = new Format().add("\\version", quote(version)).line();
        if (!paper.isEmpty()) {
            Format p = new Format();
            for (String l : paper)
                p.add(l).line();
            f.add("\\paper", "{").indent(p).add("}").line();
        }
        // only the book's header shows a tagline; the scores' headers keep it too
        f.add("\\header", "{", "tagline = " + quote(tagline), "}").line();
        for (Score_cwn score : scores) {
            Format staves = new Format();
            for (Vox v : score.ts.get_voicesBySource())
                staff(staves, score, v);
            Format h = new Format();
            for (String[] kv : headerFields)
                if (score.ts.get_timeless().containsKey(kv[0]))
                    h.add(kv[1] + " = " + quote(score.ts.get_timeless().get(kv[0]))).line();
            h.add("tagline = " + quote(tagline)).line();
            Format s = new Format().add("<<").indent(staves).add(">>").line()
                    .add("\\header", "{").indent(h).add("}").line()
                    .add("\\layout", "{", "}").line();
            f.add("\\score", "{").indent(s).add("}").line();
        }
        return f;
    }

    /** Appends the staff of one voice. */
    protected void staff(Format f, Score_cwn score, Vox v) {
        f.add("\\new", "Staff");
        String[] l = labels.get(v);
        if (l != null)
            f.add("\\with", "{", "instrumentName = " + quote(l[0]), "shortInstrumentName = " + quote(l[1]), "}");
        f.add("{");
        Format music = new Format();
        @Opt MetrumName metrum = null;
        List<List<MSplitter.Piece>> measures = splitter.split(score, v);
        for (int m = 0; m < measures.size(); m++) {
            MetrumName mn = score.measures.get(m).metrum;
            if (metrum == null || mn.get_numerator() != metrum.get_numerator()
                    || mn.get_denominator() != metrum.get_denominator())
                music.add("\\time", mn.toString());
            metrum = mn;
            for (MSplitter.Piece p : measures.get(m))
                piece(music, score, v, p);
            if (barChecks)
                music.add("|");
            music.line();
        }
        f.indent(music).add("}").line();
    }

    /** Appends one note or rest, with its clef, texts, tie and triplet brackets. */
    protected void piece(Format f, Score_cwn score, Vox v, MSplitter.Piece p) {
        if (p.first && p.event != null && score.event2clefUsage.get(p.event) == ClefUsage.violin)
            f.add("\\clef", "treble");
        if (p.tupletStart)
            f.add("\\tuplet", "3/2", "{");
        StringBuilder b = new StringBuilder();
        if (p.rest)
            b.append('r');
        else {
            PitchAndOctave pitch = score.event2pitch.get(p.event);
            FunctionalInterval transposition = transpositions.get(v);
            b.append(pitchName(transposition == null ? pitch : transposition.transpose(pitch)));
        }
        b.append(p.value.getDenominator()).append(".".repeat(p.dots));
        if (p.tieStart)
            b.append('~');
        if (p.first && p.event != null) {
            text(b, '^', score.event2upperText.get(p.event));
            text(b, '_', score.event2lowerText.get(p.event));
        }
        f.add(b.toString());
        if (p.tupletStop)
            f.add("}");
    }

    protected static void text(StringBuilder b, char dir, @Opt String text) {
        if (text != null)
            b.append(dir).append(text.startsWith("\"") ? text : quote(text));
    }

    /** The LilyPond (Dutch) name of a pitch, with octave marks: register 0 = c, 1 = c', -1 = c, */
    protected static String pitchName(PitchAndOctave p) {
        FunctionalPitchModOctave pc = p.get_classModOctave();
        int shift = pc.get_accidental().get_chromaticSteps_shift();
        int oct = p.get_octave().get_numericValue();
        return pc.get_natural().get_letter() + (shift > 0 ? "is".repeat(shift) : "es".repeat(-shift))
                + (oct > 0 ? "'".repeat(oct) : ",".repeat(-oct));
    }

    protected static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
