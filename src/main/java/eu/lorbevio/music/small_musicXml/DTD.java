/*
 * Builds, once, the table of content models for small_musicXml and registers each element's model
 * with the TypedDTD base through declare. Structured models are listed as name/model pairs.
 * Elements holding only text and elements with no content are given as space-separated name lists,
 * declared as (#PCDATA) and EMPTY. All declarations happen in the private constructor, which runs
 * only for the shared instance dtd.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.TypedDTD;

/**
 * The DTD of small_musicXml, a subset of MusicXML (partwise): the content models of its 87
 * elements, which the elements' DOM constructors apply through parseContent.
 */
@User
public class DTD extends TypedDTD {
    /**
     * Alternates element name and model, so its length must stay even; with an odd length the
     * constructor's MODELS[i + 1] would read past the end.
     */
    private static final String[] MODELS = {
        "score-partwise", "(part-list, part+)",
        "part-list", "(score-part+)",
        "score-part", "(part-name)",
        "part", "(measure+)",
        "measure", "(note | attributes | barline)*", // (%music-data;)*
        "attributes", "(divisions?, key*, time*, clef*)",
        "key", "(((cancel?, fifths, mode?) | (key-step, key-alter, key-accidental?)*), key-octave*)",
        "time", "(((beats, beat-type)+, interchangeable?) | senza-misura)",
        "interchangeable", "(time-relation?, (beats, beat-type)*)",
        "clef", "(sign, line?, clef-octave-change?)",
        "note", "((chord?, (pitch | unpitched | rest)), duration, (tie, tie?)?, type?, dot*, accidental?,"
                + " time-modification?, stem?, notehead?, beam*, notations*)",
        "pitch", "(step, alter?, octave)",
        "unpitched", "((display-step, display-octave)?)",
        "rest", "((display-step, display-octave)?)",
        "time-modification", "(actual-notes, normal-notes, (normal-type, normal-dot*)?)",
        "notations", "(tied | slur | tuplet | dynamics | fermata)*",
        "tuplet", "(tuplet-actual?, tuplet-normal?)",
        "tuplet-actual", "(tuplet-number?, tuplet-type?, tuplet-dot*)",
        "tuplet-normal", "(tuplet-number?, tuplet-type?, tuplet-dot*)",
        "dynamics", "(p | pp | ppp | pppp | ppppp | pppppp | f | ff | fff | ffff | fffff | ffffff | mp | mf"
                + " | sf | sfp | sfpp | fp | rf | rfz | sfz | sffz | fz | other-dynamics)*",
    };

    /**
     * Names are separated by exactly one space, including at each join of the concatenated pieces.
     * Without it, split(" ") would run two names together; with a doubled space it would produce
     * an empty name.
     */
    private static final String PCDATA = "part-name divisions cancel fifths mode key-step key-alter"
            + " key-accidental key-octave beats beat-type time-relation senza-misura sign line"
            + " clef-octave-change staves staff step alter octave display-step display-octave duration"
            + " type accidental actual-notes normal-notes normal-type stem notehead beam tuplet-number"
            + " tuplet-type fermata other-dynamics";

    private static final String EMPTY = "barline chord tie dot normal-dot tied slur tuplet-dot p pp ppp"
            + " pppp ppppp pppppp f ff fff ffff fffff ffffff mp mf sf sfp sfpp fp rf rfz sfz sffz fz";

    /**
     * Declared after MODELS, so that array is already set when this initializer runs the
     * constructor. Moved above it, the loop would meet a null MODELS.
     */
    @User
    public static final DTD dtd = new DTD();

    private DTD() {
        for (int i = 0; i < MODELS.length; i += 2) {
            declare(MODELS[i], MODELS[i + 1]);
        }
        for (String e : PCDATA.split(" ")) {
            declare(e, "(#PCDATA)");
        }
        for (String e : EMPTY.split(" ")) {
            declare(e, "EMPTY");
        }
    }
}
