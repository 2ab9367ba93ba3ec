/*
 * Generates four short clarinet duets from a seed and turns each movement into sheet music, sound
 * and files. executeBatchOperation reads the options, derives the seed, and has KlarDuos build the
 * scores. For each movement it writes LilyPond source, runs the configured lilypond command to get
 * PNG pages, converts the score to MIDI for the movement's sequencer panel, and, when an output
 * directory is given, also writes MIDI and MusicXML files. If that directory already exists in
 * interactive mode, the earlier MIDI and PNG files are loaded instead. movementPanels and tmpFiles
 * are shared, indexed by movement number 1 to 4, and addUserPagesToTabbedPane must have filled the
 * panels before any movement is shown.
 */
package eu.lorbevio.klarduos;

import eu.lorbevio.music.entities.FunctionalInterval;
import eu.lorbevio.music.entities.MCover;
import eu.lorbevio.music.entities.MSplitter;
import eu.lorbevio.music.entities.MTree;
import eu.lorbevio.music.entities.RandomStructs;
import eu.lorbevio.music.midi.SequencerPanel;
import eu.lorbevio.music.small_musicXml.Document_score_partwise;
import eu.lorbevio.music.small_musicXml.Dumper;
import eu.lorbevio.music.small_musicXml.Element_score_partwise;
import eu.lorbevio.music.top.Cwn_to_lilypond;
import eu.lorbevio.music.top.Cwn_to_midi;
import eu.lorbevio.music.top.Cwn_to_musicXml;
import eu.lorbevio.music.top.Score_cwn;
import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.format.Format;
import eu.lorbevio.tools.installer.DocumentedDistribution2;
import eu.lorbevio.tools.installer.Translations;
import eu.lorbevio.tools.message.MessageMapper;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.util.FilenameUtils;
import eu.lorbevio.tools.util2.ContentPrinter;
import eu.lorbevio.tscore.base.Util;
import eu.lorbevio.tscore.model.Vox;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Track;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Options and GeneratedGui are the type parameters the base class uses for the options model and
 * its generated GUI; optionsModel, msg, interactiveIsRequested and INSITU all come from that base.
 */
public class KlarDuosWS extends DocumentedDistribution2<Options, GeneratedGui> {

    /**
     * instrument numbers assuming usage of the General-Midi soundbank.
     */
    public static int generalMidi_violin = 41, generalMidi_clarinet = 72;

    /**
     * midi control for pan position.
     */
    public static int midi_control_panpot = 10;


    /**
     * Every location is mapped to null by the lambda, so messages sent here reach msg without
     * their XML document position.
     */
    protected MessageReceiver<SimpleMessage<XMLDocumentIdentifier>>
        msgXML = new MessageMapper<>(SimpleMessage.liftMapLocation(l -> null),
                /*trans on to: */ true,
                msg);

    /**
     * All errors, hints and log brackets in this class go through this sender, and hence through
     * the mapper above; each logStart is paired with a logEnd under the same key.
     */
    protected SimpleMessage.Sender<XMLDocumentIdentifier>
        mss = new SimpleMessage.Sender<>(
                msgXML);

    @Override
    protected void addUserMenuItems() {
        // any additional initialization
    }

    @Override
    protected void completeGuiPopulation() {

    }

    /**
     * Slot 0 is never filled; slots 1 to 4 hold one panel per movement, so every user indexes it
     * directly with the movement number.
     */
    MvPanel[] movementPanels = new MvPanel[5];

    /**
     * adds one tab for each of the four movements
     */
    @Override
    protected void addUserPagesToTabbedPane() { // overrides/completes from super
        // The tab title keys "_PANE1" to "_PANE4" are resolved through the translations registered
        // in the constructor.
        for (int mvt = 1; mvt <= 4; mvt++) {
            movementPanels[mvt] = new MvPanel(mvt);
            addMuli_jTabbedPane(movementPanels[mvt],
                    "_PANE" + mvt);
        }
    }

    /**
     * One tab's content: a sequencer bar at the top when MIDI works, and below it a scrolling,
     * vertical stack of rendered score pages.
     */
    protected class MvPanel extends JPanel {
        /**
         * Stays null when no MIDI system is available, so every use checks it first.
         */
        @Opt SequencerPanel sequencerPanel;
        final JScrollPane jScrollPane;
        final JPanel pages;

        public MvPanel(int mvt) {
            setLayout(new BorderLayout());
            try {
                // The sequencer's output is wired to the default synthesizer's receiver, and both
                // are opened, so a loaded sequence can be played at once.
                sequencerPanel = new SequencerPanel("");
                Synthesizer synthesizer = MidiSystem
                        .getSynthesizer();
                sequencerPanel.addReceiver(synthesizer.getReceiver());
                sequencerPanel.open();
                synthesizer.open();

            } catch (MidiUnavailableException e) {
                mss.error(
                        INSITU("_NO_MIDI_SYS",
                                "en", "No MIDI subsystem accessible on this system, -- sorry, cannot play sound.",
                                "de", "kein MIDI-Subsystem gefunden; Klangwiedergabe nicht m\u00f6glich."));
                // Discards the half-built panel so the tab shows only the score pages.
                sequencerPanel = null;
            }
            pages = new JPanel();
            jScrollPane = new JScrollPane(pages);
            // PAGE_AXIS stacks the page images from top to bottom in the order loadLilyPng adds
            // them.
            pages.setLayout(new BoxLayout(pages, BoxLayout.PAGE_AXIS));
            // "First" and "Center" are the string values of the BorderLayout constants for the top
            // and middle regions.
            if (sequencerPanel != null)
                add("First", sequencerPanel);
            add("Center", jScrollPane);
        }
    }

    /**
     * One temporary .ly file per movement, at indices 1 to 4, shared across runs of
     * executeBatchOperation.
     */
    final File[] tmpFiles = new File[5];

    /**
     * Creates the four temporary .ly files once and reuses them on later runs within the same
     * process. A filled slot 4 is taken to mean that all four exist. Returns false after the first
     * failure, so the caller falls back to producing no sheet music.
     */
    protected boolean makeTmpFiles() {
        // If creation failed at movement 2, slot 1 is filled but slot 4 is not, so a later call
        // creates all four files again.
        if (tmpFiles[4] != null)
            return true;
        for (int m = 1; m <= 4; m++) {
            try {
                tmpFiles[m] = File.createTempFile("klduo", ".ly");
            } catch (IOException e) { // there where various reasons; we want to report only one (simple) message here
                mss.error(
                        INSITU("_TMP_FILE_CREATION",
                                "en", "could not create temp file",
                                "de", "tempor\u00e4re Datei nicht erzeugbar"));
                return false;
            }
            // Only the .ly files are registered for deletion when the JVM exits.
            tmpFiles[m].deleteOnExit();
        }
        return true;
    }


    /**
     * this is intended to be the top-level part of your program-main
     */
    @Override
    protected void executeBatchOperation() {
        String phrase = optionsModel.get_randomStartPhrase_0();
        // A blank phrase counts as no phrase at all.
        if (null != phrase && phrase.trim().length() == 0)
            phrase = null;
        long seed = optionsModel.get_randomStartNumber_0();
        // A seed of 0 means the seed is derived from the phrase; any exception from makeSeed stops
        // the run before anything is generated.
        if (seed == 0) {
            try {
                seed = RandomStructs.makeSeed(phrase);
            } catch (Exception e) {
                mss.error(
                        "seed value string too short (min 12 non-blank chars)");
                return;
            }
        }
        String outdirStr = optionsModel.get_outputDir_0();
        // An empty option means no output directory, and then MIDI and MusicXML are not written to
        // disk.
        boolean hasOutdir = outdirStr.length() > 0;
        // For seed 12345 the directory is "klarDuos_12345" and the movement files are
        // "klarDuos_12345_1.ly", "_1.midi", "_1.xml", and so on.
        String basename = "klarDuos_" + seed;
        @Opt File outdir = null;
        if (hasOutdir) {
            File outdirBaseDir = new File(outdirStr);
            outdir = new File(outdirBaseDir, basename);
            // An existing directory is never written into: interactive runs reload its files,
            // batch runs stop with an error.
            if (outdir.exists())
                if (interactiveIsRequested) {
                    mss.hint(INSITU("_DIR_FOUND",
                            "en", "The specified output directory %s already exists. Load its contents. "
                                    + "(The presentation and transposition parameters may differ from the current selection!)",
                            "de", "Das angegebenen Ausgabe-Verzeichnis %s existiert schon. Lade dessen Inhalt. "
                                    + "(Die gerade eingestellten Optionen zu Transposition und Dsrstellung w\u00fcrden nur bei "
                                    + "Neugenerierung ber\u00fccksichtigt!)"),
                            outdir);
                    for (int mvt = 1; mvt < 5; mvt++) {
                        basename = "klarDuos_" + seed + "_" + mvt;
                        try {
                            Sequence seq = //
                                    MidiSystem
                                            .getSequence(new File(outdir,
                                                    basename + ".midi"));
                            // The MIDI file is read even when there is no sequencer panel; only
                            // the load is skipped.
                            if (null != movementPanels[mvt].sequencerPanel)
                                movementPanels[mvt].sequencerPanel.load(seq);
                        } catch (IOException e) {
                            mss.error(e, INSITU("_MIDILOAD_ERR",
                                    "en", "when loading old midi file %s",
                                    "de", "beim Laden des alten Midi-Datei %s"),
                                    basename + ".midi");
                        } catch (InvalidMidiDataException e) {
                            mss.error(e, INSITU("_MIDILOAD_ERR",
                                    "en", "when loading old midi file %s",
                                    "de", "beim Laden des alten Midi-Datei %s"),
                                    basename + ".midi");
                        }
                        // The basis has no extension; loadSheetMusic looks for the PNG pages an
                        // earlier lilypond run left beside the .ly file.
                        loadSheetMusic(new File(outdir, "klarDuos_" + seed + "_" + mvt).getAbsolutePath(), mvt);
                    } // for mvt
                    // Called before this early return, so the reload path also ends by persisting
                    // the arguments.
                    persistAllCmdLineArgs(); // at the end!
                    return;
                } else {
                    mss.error(
                            "no data generated since output directory %s exists. ",
                            outdir);
                    return;
                }
            else if (!outdir.mkdir()) {
                mss.error(INSITU("_CREATE_OUTDIR",
                        "en", "could not create output directory %s. Use temporary files instead.",
                        "de", "Ausgabe-Verzeichnis %s konnte nicht erzeugt werden. Benutze stattdessen tempor\u00e4re Dateien."),
                        outdir);
                // Falls back to temporary .ly files; with hasOutdir false no MIDI or MusicXML
                // files are written.
                outdir = null;
                hasOutdir = false;

            }
        } // hasOutdir

        // The two flags choose A or B clarinet for voice 1 and voice 2; makeScores must run before
        // getScore is called.
        KlarDuos klarduos = new KlarDuos(msgXML, phrase, seed,
                optionsModel.get_aNotB1_0(), optionsModel.get_aNotB2_0());
        klarduos.makeScores();

        String lilypond = optionsModel.get_lilypondCommand_0();
        boolean hasLilypond = lilypond.length() > 0;
        boolean hasTmpFiles = false;
        // Temporary files are needed only when there is no output directory.
        if (outdir == null)
            hasTmpFiles = makeTmpFiles();
        // An empty lilypond command makes ok false, so every movement gets the "no notes" notice.
        // Because ok is declared outside the loop, a failure in movement 2 also skips lilypond for
        // movements 3 and 4.
        boolean ok = hasLilypond && (hasOutdir || hasTmpFiles);

        for (int mvt = 1; mvt <= 4; mvt++) {

            mss.logStart(
                    INSITU("_PROC_MVT", "en", "processing movement %d",
                            "de", "Satz %d wird bearbeitet"),
                    mvt);
            Score_cwn cwn = klarduos.getScore(mvt);
            basename = "klarDuos_" + seed + "_" + mvt;
            @Opt MvPanel mvPanel = movementPanels[mvt];
            File f_lilypond = null;
            String filename;
            if (ok) {
                mss.logStart(INSITU("_PROC_LILY",
                        "en", "create LilPpond format",
                        "de", "LilyPond format wird erzeugt"));



                // The first two voices in source order are the two clarinets that get
                // transpositions and labels.
                Vox vox1 = cwn.ts.get_voicesBySource().get(0);
                Vox vox2 = cwn.ts.get_voicesBySource().get(1);
                Cwn_to_lilypond ctl =
                        new Cwn_to_lilypond(SimpleMessage.narrowToBottom(msg),
                                Collections.singletonList(cwn),
                                new MTree.Parameters(),
                                null, // linear tree flattening
                                new MCover.Parameters_divide(),
                                new MSplitter.Parameters(),
                                true);
                ctl.set_const_paper(
                        // allows the title on the sheet
                        "print-all-headers = ##t"
                );
                boolean istrans = optionsModel.get_printTransposed_0();

                // Only with the transposed option is each voice shifted; the interval is
                // valueOf(2, 3) for an A clarinet and valueOf(1, 2) for a B clarinet.
                if (istrans) {
                    ctl.putTransposition(vox1, optionsModel.get_aNotB1_0() ?
                            FunctionalInterval.valueOf(2, 3) :
                            FunctionalInterval.valueOf(1, 2));
                    ctl.putTransposition(vox2, optionsModel.get_aNotB2_0() ?
                            FunctionalInterval.valueOf(2, 3) :
                            FunctionalInterval.valueOf(1, 2));
                }
                // For an A clarinet in voice 1, the labels are "A-Kl 1 (in C)" and "" when
                // untransposed, and "A-Kl 1" and "(A)" when transposed.
                ctl.putLabels(vox1,
                        (optionsModel.get_aNotB1_0() ? "A-Kl" : "B-Kl") + " 1"
                                + (istrans ? "" : " (in C)"),
                        istrans ?
                                (optionsModel.get_aNotB1_0() ? "(A)" : "(B)") :
                                "");
                ctl.putLabels(vox2,
                        (optionsModel.get_aNotB2_0() ? "A-Kl" : "B-Kl") + " 2"
                                + (istrans ? "" : " (in C)"),
                        istrans ?
                                (optionsModel.get_aNotB2_0() ? "(A)" : "(B)") :
                                "");
                // The text is rendered with a line width of 80 when written below.
                Format ly = ctl.convertVoices("algo-composed");
                mss.logEnd("_PROC_LILY");
                // With an output directory the .ly file goes there; otherwise the temporary file
                // for this movement is overwritten.
                f_lilypond = hasOutdir ?
                        new File(outdir, basename + ".ly") :
                        tmpFiles[mvt];
                try {
                    mss.logStart(INSITU("_LOG_WRITELILY",
                            "en", "write to LilyPond file %s",
                            "de", "schreibe LilyPond-Datei %s"),
                            f_lilypond.getCanonicalPath());
                    // A write failure sets ok to false, which skips the lilypond run and shows the
                    // notice for this movement.
                    PrintWriter out = new PrintWriter(f_lilypond);
                    out.print(ly.toString(80));
                    out.close();
                    mss.logEnd("_LOG_WRITELILY",
                            f_lilypond.getCanonicalPath());
                } catch (FileNotFoundException e) {
                    mss.error(INSITU("_ERR_OUTFILE",
                            "en", "could not write to outfile %s",
                            "de", "Ausbabe-Datei %s nicht beschreibbar"),
                            basename + ".ly");
                    ok = false;
                } catch (IOException e) {
                    mss.error(INSITU("_ERR_OUTFILE",
                            "en", "could not write to outfile %s",
                            "de", "Ausbabe-Datei %s nicht beschreibbar"),
                            basename + ".ly");
                    ok = false;
                }
            } // makeLilypond

            // Old pages are removed before rendering, so a failure further on leaves no stale
            // images behind.
            if (interactiveIsRequested)
                mvPanel.pages.removeAll();

            if (ok) {
                try {
                    ProcessBuilder pBuilder = new ProcessBuilder();
                    // Running in the .ly file's directory with only its name makes lilypond put
                    // its PNG files next to the source. The merged output is discarded so it
                    // cannot block the process before waitFor returns.
                    pBuilder
                            .directory(f_lilypond.getParentFile())
                            .command(lilypond, "--png",
                                    f_lilypond.getName())
                            .redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD);
                    Process process = pBuilder.start();
                    int returnCode = process.waitFor();
                    // Any nonzero exit code counts as failure, and the pages are not loaded.
                    if (returnCode != 0) {
                        mss.error(INSITU("_LILY_RETURN_ERR",
                                "en", "error result from lilypond process %d",
                                "de", "Fehler-Code %d von LilyPond zur\u00fcckgegeben"),
                                returnCode);
                        ok = false;
                    } else {
                        mss.log(
                                INSITU("_LILY_RETURN_OK",
                                        "en", "result of lilypond run is 0 (=okay)",
                                        "de", "Code 0 (=ok) von LilyPond zur\u00fcckgegeben"));
                    }
                    if (interactiveIsRequested && returnCode == 0) {
                        // The .ly path passed through replaceExtension with null is used as the
                        // basis from which loadSheetMusic builds its PNG names.
                        loadSheetMusic(FilenameUtils.replaceExtension(
                                f_lilypond, null),
                                mvt);
                    }
                } catch (IOException e) {
                    mss.error(e, INSITU("_ERR_IN_LILYPOND",
                            "en", "running LilyPpond seems not possible",
                            "de", "Aufruf von LilyPond scheint nicht m\u00f6glich"));
                    ok = false;
                } catch (InterruptedException e) {
                    mss.error(e, INSITU("_ERR_IN_LILYPOND",
                            "en", "running LilyPpond seems not possible",
                            "de", "Aufruf von LilyPond scheint nicht m\u00f6glich"));
                }

            } // print Lilypond
            // Replaces any partial page images with a single notice label.
            if (!ok) {
                noSheetMusic(mvt);
            }

            // MIDI is built only when it can be played in a panel or written to the output
            // directory.
            if (interactiveIsRequested || hasOutdir) {
                try {
                    mss.logStart(INSITU("_MIDI_MV",
                            "en", "convert to midi mvt %d",
                            "de", "Satz %d nach Midi konvertieren"),
                            mvt);
                    // The sequence is created from the score; 192 is passed through unchanged to
                    // the converter.
                    Cwn_to_midi ctm = new Cwn_to_midi(cwn,
                            192);
                    // The track index doubles as the MIDI channel for the messages below and as
                    // the track number given to writeToTrack.
                    int track = 0;
                    for (Vox vox : cwn.ts.get_voices().values()) {
                        // With the test-sound option, the second track (index 1) plays violin and
                        // every other track clarinet.
                        int instr =
                                track == 1 && optionsModel.get_testSound_0() ?
                                        generalMidi_violin :
                                        generalMidi_clarinet;
                        Track midTrack = ctm.createTrack();
                        // General MIDI numbers its programs from 1, the message's data byte counts from 0.
                        midTrack.add(new MidiEvent(
                                new ShortMessage(ShortMessage.PROGRAM_CHANGE,
                                        track, instr - 1, 0),
                                0));
                        // pan position for the two tracks:
                        midTrack.add(new MidiEvent(
                                new ShortMessage(ShortMessage.CONTROL_CHANGE,
                                        track, midi_control_panpot,
                                        track == 0 ? 0 : 127),
                                0));
                        // The voice's events come in the order of the score's time range; the
                        // post-increment moves the next voice to the next channel.
                        ctm.writeToTrack(
                                Util.voiceEvents(vox,
                                        Util.range_respectingDomainOrder(
                                                cwn.rat2tp)).iterator(),
                                track++, midTrack);
                    }
                    if (interactiveIsRequested) {
                        if (null != mvPanel.sequencerPanel) {
                            mvPanel.sequencerPanel.load(ctm.getSequence());
                        }
                    }
                    // Type 1 is the standard multi-track MIDI file format, keeping one track per
                    // voice.
                    if (hasOutdir)
                        MidiSystem.write(ctm.getSequence(),
                                1,
                                new File(outdir, basename + ".midi"));
                } catch (IOException e) {
                    mss.error(INSITU("_MIDI_IO_ERROR",
                            "en", "error writing midi file %s.midi",
                            "de", "Fehler beim Schreiben von %s.midi"),
                            basename);
                } catch (InvalidMidiDataException e) {
                    // The messages above are built only from fixed, in-range values, so this
                    // exception is treated as impossible and turned into an Error.
                    throw new Error("shall not happen", e);
                }
                // Reached after a write error too, so the log bracket for this movement is always
                // closed.
                mss.logEnd("_MIDI_MV", mvt);
            }

            // MusicXML is produced only for an output directory, never for temporary runs.
            if (hasOutdir) {
                mss.logStart(INSITU("_XML_MV",
                        "en", "convert to xml mvt %d",
                        "de", "xml-Erzeugung f\u00fcr Satz %d"),
                        mvt);
                filename = basename + ".xml";
                Cwn_to_musicXml ctx =
                        new Cwn_to_musicXml(
                                msgXML,
                                "KlarDuos" + seed,
                                cwn,
                                new MTree.Parameters(),
                                null, // linear tree flattening
                                new MCover.Parameters_divide(),
                                new MSplitter.Parameters());
                // Converting to the XML element tree is kept separate from writing it, so a write
                // error leaves the conversion untouched.
                Element_score_partwise esp = ctx.convertVoices();
                try {
                    mss.logStart(INSITU("_XML_WRITE",
                            "en", "write to xml file %s",
                            "de", "Schreiben der XML Datei %s"),
                            filename);
                    Document_score_partwise dsp =
                            new Document_score_partwise(esp);
                    // The try-with-resources block closes the file stream even when the Dumper
                    // fails midway.
                    try (OutputStream out =
                            new FileOutputStream(new File(outdir, filename))) {
                        // The printer writes UTF-8 and carries the MusicXML DTD identifier into
                        // the document header.
                        ContentPrinter cPrinter =
                                new ContentPrinter(out, "utf8", true);
                        cPrinter.setDtdDocId(
                                Cwn_to_musicXml.musicXML_dtd_docId);
                        new Dumper(cPrinter).visit(dsp);
                    }
                    mss.logEnd("_XML_WRITE", filename);
                } catch (FileNotFoundException e) {
                    // The key "_XML_WRITE" serves as the message text here, together with the file
                    // name.
                    mss.error("_XML_WRITE", filename);
                } catch (UnsupportedEncodingException e) {
                    assert false : "utf8 must be supported";
                } catch (IOException e) {
                    mss.error(e, "_XML_WRITE", filename);
                }
                mss.logEnd("_XML_MV", mvt);
            }
            mss.logEnd("_PROC_MVT", mvt);
        } // for mvt

        // Runs only after all four movements are done.
        persistAllCmdLineArgs(); // at the end!
        mss.log(
                INSITU("_ALL_DATA",
                        "en", "all data generated",
                        "de", "Alle Daten erzeugt"));
    } // executeBatchOperation

    /**
     * @param filenameBasis parameter without extension
     * @param mvt number of the movement
     */
    protected void loadSheetMusic(String filenameBasis, int mvt) {

        // A single-page rendering is named "basis.png"; multi-page output is "basis-page1.png",
        // "basis-page2.png" and so on.
        MvPanel mvPanel = movementPanels[mvt];
        mvPanel.pages.removeAll();

        // A single-page file takes precedence, and the numbered pages are then not searched.
        if (loadLilyPng(mvPanel.pages, new File(filenameBasis + ".png")))
            return;
        // The loop ends at the first missing page: with page1 and page2 present, page 3 is missing
        // and two images are shown. If even page 1 is missing, the notice is shown.
        for (int page = 1; true; page++) {
            if (!loadLilyPng(
                    mvPanel.pages,
                    new File(filenameBasis + "-page" + page + ".png"))) {
                if (page == 1) {
                    noSheetMusic(mvt);
                }
                return;
            }
        }
    }

    /**
     * show a warning on the 'sheet music' part of panel fpr the given movement
     * 
     * @param mvt number of the movement
     */
    protected void noSheetMusic(int mvt) {
        // Clears everything in the tab's page area, so the notice label is its only content.
        MvPanel mvPanel = movementPanels[mvt];
        mvPanel.pages.removeAll();
        mvPanel.pages.add(makeMuli_JLabel(
                INSITU("_NO_NOTES",
                        "en", "sorry, no notes' rendering available",
                        "de", "leider keine Notenausgabe verf\u00fcgbar")));
    }

    /**
     * adds the image file as a new label to the panel, if the file exists.
     * 
     * @param pages the panel to add to
     * @param f the png file
     * @return whether the file exists
     */
    protected boolean loadLilyPng(JPanel pages, File f) {
        // A missing file adds nothing, which is how loadSheetMusic detects the end of the pages.
        if (!f.exists())
            return false;
        JLabel label = new JLabel("");
        pages.add(label);
        try {
            // createImage reads the file anew; ImageIcon(String) would take the toolkit's cached
            // image of an earlier run that wrote the same temporary file.
            label.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(f.getCanonicalPath())));
        } catch (IOException e) {
            // An IOException from getCanonicalPath is treated as impossible for a file that has
            // just been found to exist.
            throw new Error("may not happen", e);
        }
        return true;
    }


    /**
     * creation is protected, for it is supposed to be called from within
     * {@link #main(String[])}
     */
    protected KlarDuosWS() {
        // The anonymous subclass's instance initializer fills the configuration before it reaches
        // the base constructor.
        super(new DocumentedDistribution2.Configuration<Options, GeneratedGui>() // put here really constant fields
        {{
            this.programName = "KlarDuos";
            this.iconRelativePath = "misc-data/KlarDuosLogo_64.png";
            this.programContextName = "Vendor metaTools";
            this.programVersionString = "1.0.1";
            this.copyrightString = "Vendor 2018-2022";
            this.licenseString = "CC BY-SA-NC";
            this.emailForBugReport =
                    "bugs@vendor.example";
            // after successfully loading the translations, show the information dialog?
            this.startWithStatusInformationDialog = true;
            this.DEnS_local_dir_name =
                    "klarDuos_DEnS";
            this.DEnS_download_position =
                    "http://vendor.example/metatools/download/KlarDuos_DES.jar";
            this.translations = new Translations();
            // The keys "_PANE1" to "_PANE4" are the tab titles used by addUserPagesToTabbedPane;
            // each gets an English and a German text.
            this.translations.put("_PANE1", "en", "!mvt !1", "de", "!Satz !1");
            this.translations.put("_PANE2", "en", "!mvt !2", "de", "!Satz !2");
            this.translations.put("_PANE3", "en", "!mvt !3", "de", "!Satz !3");
            this.translations.put("_PANE4", "en", "!mvt !4", "de", "!Satz !4");

            // The documentation path and web address are registered for German only.
            this.translations.put("_PATH_local_userdocumentation", "de",
                    "user-doc/VierDuetteFuerKlarinette.html");
            this.translations.put("_URL_web_userdocumentation", "de",
                    "http://vendor.example/music/docs/usage/VierDuetteFuerKlarinette.html");
            this.translations.put("_ultra_short_description",
                    "en", "Algorithmic composition of for tiny duettos for clarinets",
                    "de", "Algorithmische Kompostion von vier winzigen Duetten f\u00fcr Klarinetten");

            this.defaultOptionsModel = new Options();
            this.prototypeOptionsGui = new GeneratedGui();
            // The language codes and the flag icons below are paired by position, so German comes
            // first in both lists.
            this.user_languages = eu.lorbevio.tools.ops.Collections
                    .literalList(//
                            "de", "en"
            );
            this.user_language_icons = eu.lorbevio.tools.ops.Collections
                    .literalList(//
                            DocumentedDistribution2.icon_flag_Germany,
                            DocumentedDistribution2.icon_flag_USA);
            // next the "plumbing" of the standard behavior of the 
            // options mechanism can be set:
            this.getOpt_version = opt -> opt.get_version_0();
            this.getOpt_help = opt -> opt.get_help_0();
            this.getOpt_clearPersistency = opt -> opt.get_clearPersistence_0();
            this.getOpt_gui = opt -> opt.get_gui_0();
            // a null-indicates-absence function:
            this.getOpt_language =
                    (opt) -> opt.has_lang() ? opt.get_lang_0() : null;
        }});

        // The window icons in three sizes are loaded as resources relative to the KlarDuos class.
        setIconImages(Arrays.asList(
                new ImageIcon(KlarDuos.class.getResource("misc-data/KlarDuosLogo_16.png")).getImage(),
                new ImageIcon(KlarDuos.class.getResource("misc-data/KlarDuosLogo_32.png")).getImage(),
                new ImageIcon(KlarDuos.class.getResource("misc-data/KlarDuosLogo_64.png")).getImage()
                ));
    } // constructor


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // The arguments are handed to the inherited non_static_main on a fresh instance.
        new KlarDuosWS().non_static_main(args);
    }

}
