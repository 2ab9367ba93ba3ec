/*
 * Runs KlarDuosWS.main as a user would. The class setup redirects user.home into a temp dir and
 * makes two batch runs. The first goes into out1 with default settings, and the second into "t"
 * with lilypondCommand "true" plus transposition, aNotB1 and test-sound options. Later tests read
 * the files of both runs. run captures everything main prints, and batch tests check that output
 * together with the files written. The window tests start the program through non_static_main,
 * find components by walking the container tree, act on the event thread, and have every window
 * disposed after each test.
 */
package eu.lorbevio.klarduos;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import eu.lorbevio.music.entities.RandomStructs;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program as main runs it: batch runs on the command line, then the window,
 * driven through its own components. Needs a display (xvfb-run); the user's home is a temp dir.
 */
class KlarDuosWSTest {

    /**
     * Static, so one temp dir is shared by all tests of the class and the folders made in
     * generateOnce stay available.
     */
    @TempDir
    static Path tmp;
    /**
     * home keeps the real user.home for restoring; log1 is the console output of the run into
     * out1.
     */
    static String home, out1, log1;

    @BeforeAll
    static void generateOnce() throws Exception {
        // An assumption failing here skips the whole class when there is no display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        home = System.getProperty("user.home");
        // Redirects where the program keeps remembered arguments, so stored state from the real
        // home cannot leak into the tests.
        System.setProperty("user.home", tmp.resolve("home").toString());
        out1 = dir("out1");
        log1 = run("--lang", "en", "--randomStartNumber", "4711", "--outputDir", out1);
        // "true" is the shell command that succeeds without doing anything, so this run writes no
        // notation pages.
        run("--randomStartNumber", "4711", "--outputDir", dir("t"), "--lilypondCommand", "true",
                "--aNotB1", "true", "--printTransposed", "true", "--testSound", "true");
    }

    @AfterAll
    static void restoreHome() {
        // home is null when the class was skipped before it was saved.
        if (home != null)
            System.setProperty("user.home", home);
    }

    @AfterEach
    void closeWindows() {
        // Disposes every window so a window left by one test is not counted as showing in the
        // next.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    /** the console output of main(args) */
    static String run(String... args) {
        // Both streams are restored in finally, even if main throws.
        final PrintStream out = System.out, err = System.err;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Out and err share one autoflushing UTF-8 buffer, so their lines keep the order in which
        // they were printed.
        final PrintStream p = new PrintStream(buf, true, UTF_8);
        System.setOut(p);
        System.setErr(p);
        try {
            KlarDuosWS.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString(UTF_8);
    }

    /** the output folder name, made if missing (the program makes only the seed's folder in it) */
    static String dir(String name) {
        // mkdir fails silently if the folder exists, so repeated calls with one name return the
        // same path; dir("again") names one folder throughout a test.
        tmp.resolve(name).toFile().mkdir();
        return tmp.resolve(name).toString();
    }

    static File file(String outDir, long seed, int mvt, String ext) {
        // For example, seed 4711, movement 2 and ".ly" give klarDuos_4711/klarDuos_4711_2.ly under
        // outDir.
        return new File(outDir, "klarDuos_" + seed + "/klarDuos_" + seed + "_" + mvt + ext);
    }

    static String read(File f) throws Exception {
        return Files.readString(f.toPath());
    }

    static boolean noWindowShowing() {
        // getWindows also returns windows that are no longer displayable, hence the isShowing
        // check.
        for (Window w : Window.getWindows())
            if (w.isShowing())
                return false;
        return true;
    }

    @Test
    void numberMakesAllFilesAndTheSameMusicAgain() throws Exception {
        for (int m = 1; m <= 4; m++) {
            for (String ext : new String[] { ".ly", ".midi", ".xml" })
                assertTrue(file(out1, 4711, m, ext).exists(), m + ext);
            // Either page file name is accepted.
            assertTrue(file(out1, 4711, m, ".png").exists() || file(out1, 4711, m, "-page1.png").exists());
        }
        assertTrue(log1.contains("processing movement 4") && log1.contains("all data generated"), log1);
        // A batch run must not open a window.
        assertTrue(noWindowShowing());
        // Each seed gets its own subfolder, so the second run into the same folder is not refused.
        run("--randomStartNumber", "4711", "--outputDir", dir("again"), "--lilypondCommand", "true");
        run("--randomStartNumber", "4712", "--outputDir", dir("again"), "--lilypondCommand", "true");
        // Movement 2 from another folder must match out1 byte for byte.
        for (String ext : new String[] { ".ly", ".midi", ".xml" })
            assertArrayEquals(Files.readAllBytes(file(out1, 4711, 2, ext).toPath()),
                    Files.readAllBytes(file(dir("again"), 4711, 2, ext).toPath()), ext);
        assertNotEquals(read(file(dir("again"), 4711, 1, ".ly")), read(file(dir("again"), 4712, 1, ".ly")));
    }

    @Test
    void phraseGivesSeedTooShortPhraseMakesNothing() throws Exception {
        run("--randomStartPhrase", "ein Satz mit genug Zeichen", "--outputDir", dir("p"), "--lilypondCommand", "");
        // The seed folder's name comes from RandomStructs.makeSeed of the phrase.
        assertTrue(new File(dir("p"), "klarDuos_" + RandomStructs.makeSeed("ein Satz mit genug Zeichen")).isDirectory());
        run("--outputDir", dir("p"), "--lilypondCommand", "");
        // Without number or phrase, the seed is expected to come from this default phrase.
        assertTrue(new File(dir("p"), "klarDuos_" + RandomStructs.makeSeed("werksseitige Voreinstellung!")).isDirectory());
        // This phrase has 11 non-blank characters (3+3+3+2), one below the minimum of 12.
        final String log = run("--randomStartPhrase", "abc def ghi jk", "--outputDir", dir("short"));
        assertTrue(log.contains("seed value string too short (min 12 non-blank chars)"), log);
        // Nothing is written, not even the seed folder.
        assertEquals(0, new File(dir("short")).list().length);
    }

    @Test
    void clarinetsInA_transposed() throws Exception {
        final String ly = read(file(dir("t"), 4711, 1, ".ly"));
        // With aNotB1, clarinet 1 is labelled as an A clarinet while clarinet 2 stays in B.
        assertTrue(ly.contains("A-Kl 1") && ly.contains("(A)") && ly.contains("B-Kl 2") && ly.contains("(B)"), ly);
        assertFalse(ly.contains("(in C)"));
        final String inC = read(file(out1, 4711, 1, ".ly"));
        assertTrue(inC.contains("B-Kl 1 (in C)") && inC.contains("B-Kl 2 (in C)"), inC);
        // With the instrument-name lines removed, the notes themselves must differ between
        // transposed and concert-pitch output.
        assertNotEquals(inC.replaceAll(".*instrumentName.*", ""), ly.replaceAll(".*instrumentName.*", ""));
    }

    /**
     * the General MIDI program number (1 to 128) of the first program change on the given track of
     * movement 1's MIDI file; the message's data byte counts from 0
     */
    static int program(String outDir, int track) throws Exception {
        final Track t = MidiSystem.getSequence(file(outDir, 4711, 1, ".midi")).getTracks()[track];
        for (int i = 0; i < t.size(); i++)
            if (t.get(i).getMessage() instanceof ShortMessage) {
                final ShortMessage sm = (ShortMessage) t.get(i).getMessage();
                if (sm.getCommand() == ShortMessage.PROGRAM_CHANGE)
                    return sm.getData1() + 1;
            }
        // -1 when the track has no program change.
        return -1;
    }

    @Test
    void testSoundGivesViolinOnSecondTrack() throws Exception {
        // 41 is the General MIDI violin, 72 the clarinet.
        assertEquals(41, program(dir("t"), 1));
        assertEquals(72, program(out1, 1));
    }

    @Test
    void batchIntoExistingFolderIsRefused() throws Exception {
        // An unchanged modification time shows no file was rewritten.
        final long before = file(dir("t"), 4711, 1, ".midi").lastModified();
        final String log = run("--randomStartNumber", "4711", "--outputDir", dir("t"), "--lilypondCommand", "true");
        assertTrue(log.contains("no data generated since output directory"), log);
        assertEquals(before, file(dir("t"), 4711, 1, ".midi").lastModified());
    }

    @Test
    void emptyFailingOrAbsentLilypondCommand() throws Exception {
        // An empty command writes no .ly file, but the MIDI and XML files of all four movements
        // are still made.
        run("--randomStartNumber", "7", "--outputDir", dir("e"), "--lilypondCommand", "");
        assertFalse(file(dir("e"), 7, 1, ".ly").exists());
        assertTrue(file(dir("e"), 7, 4, ".midi").exists() && file(dir("e"), 7, 4, ".xml").exists());
        // "false" exits with a nonzero status, which is reported as an error while the other files
        // are still written.
        String log = run("--lang", "en", "--randomStartNumber", "7", "--outputDir", dir("f"), "--lilypondCommand", "false");
        assertTrue(log.contains("error: error result from lilypond process 1"), log);
        assertTrue(file(dir("f"), 7, 4, ".midi").exists());
        // A path that does not exist cannot be started as a process.
        log = run("--lang", "en", "--randomStartNumber", "7", "--outputDir", dir("g"), "--lilypondCommand",
                tmp.resolve("no-such-lilypond").toString());
        assertTrue(log.contains("error: running LilyPpond seems not possible"), log);
        assertTrue(file(dir("g"), 7, 4, ".xml").exists());
    }

    @Test
    void helpVersionLanguage() {
        // Without --lang, the help is still expected to list the options.
        assertTrue(run("--help").contains("--basicBeat"));
        assertTrue(run("--help", "--lang", "en").contains("USAGE:"));
        assertTrue(run("--help", "--lang", "de").contains("Bedienung"));
        final String version = run("--version");
        assertTrue(version.startsWith("KlarDuos 1.0.1") && version.contains("bugs@vendor.example"), version);
        // Help and version output must not open a window.
        assertTrue(noWindowShowing());
    }

    @Test
    void rememberedArgumentsShownInFormAndCleared() throws Exception {
        run("--randomStartNumber", "99", "--outputDir", dir("h"), "--lilypondCommand", "");
        // The remembered arguments are stored as files in this folder under the redirected home.
        final File stored = new File(System.getProperty("user.home"), "klarDuos_DEnS");
        assertTrue(read(stored.listFiles()[0]).contains("--randomStartNumber 99"));
        // A window opened without arguments shows the remembered number.
        assertEquals("99", field(open(), "randomStartNumber").getText());
        closeWindows();
        // --clearPersistence deletes the stored files.
        open("--clearPersistence");
        assertEquals(0, stored.listFiles().length);
    }

    @Test
    void optionErrorsWithUsageAndRedundantPhrase() {
        // An unknown option, a non-numeric number and a repeated --lang each print an error line
        // followed by the usage.
        for (String[] args : new String[][] { { "--nope" }, { "--randomStartNumber", "abc" },
                { "--lang", "en", "--lang", "de" } }) {
            final String log = run(args);
            assertTrue(log.startsWith("error: ") && log.contains("--basicBeat"), log);
        }
        // With a number given, the phrase has no effect and is reported as a hint.
        assertTrue(run("--lang", "en", "--randomStartNumber", "3", "--randomStartPhrase", "ein Satz mit genug Zeichen",
                "--lilypondCommand", "").contains("hint: options without effect: randomStartPhrase"));
    }

    // ---- the window

    static KlarDuosWS open(String... args) throws Exception {
        final KlarDuosWS ws = new KlarDuosWS();
        // Called on the test thread.
        ws.non_static_main(args);
        // invokeAndWait on an empty task returns only after the tasks queued before it have run.
        onEdt(() -> {}); // the window is shown on the event thread
        return ws;
    }

    /**
     * Pre-order: each child comes before its own descendants, an order that field relies on.
     */
    static List<Component> components(Container c) {
        final List<Component> all = new ArrayList<>();
        for (Component child : c.getComponents()) {
            all.add(child);
            if (child instanceof Container)
                all.addAll(components((Container) child));
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    static <C extends Component> C find(Container c, Class<C> type, Predicate<C> p) {
        for (Component x : components(c))
            if (type.isInstance(x) && p.test((C) x))
                return (C) x;
        return null;
    }

    /** the editor of the form row of option name */
    static JTextComponent field(KlarDuosWS ws, String name) {
        final List<Component> all = components(ws);
        // The editor is expected to be the second component after the row's label in pre-order.
        return (JTextComponent) all.get(all.indexOf(find(ws, JLabel.class, l -> name.equals(l.getText()))) + 2);
    }

    static JTabbedPane tabs(KlarDuosWS ws) {
        return find(ws, JTabbedPane.class, t -> true);
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** sets the form's values, clicks start and waits until it is enabled again */
    static void start(KlarDuosWS ws, String number, String outDir, String lilypond) throws Exception {
        final JButton start = find(ws, JButton.class, b -> "Start".equals(b.getText()));
        // Setting the texts and clicking are done on the event thread.
        onEdt(() -> {
            field(ws, "randomStartNumber").setText(number);
            field(ws, "outputDir").setText(outDir);
            field(ws, "lilypondCommand").setText(lilypond);
            start.doClick();
        });
        // Polls at most 600 times every 100 ms, so up to 60 s, for Start to be enabled again after
        // generation.
        for (int i = 0; i < 600 && !start.isEnabled(); i++)
            Thread.sleep(100);
        // Lets pending event-thread work such as tab updates finish before the caller inspects the
        // window.
        onEdt(() -> { });
    }

    @Test
    void formStartsGenerationTabsShowNoticeAndPlay() throws Exception {
        final KlarDuosWS ws = open("--clearPersistence");
        // One tab plus one per movement; movements are at indexes 1 to 4.
        assertEquals(5, tabs(ws).getTabCount());
        for (String o : new String[] { "lilypondCommand", "outputDir", "aNotB1", "aNotB2", "printTransposed",
                "testSound", "randomStartPhrase", "randomStartNumber", "basicBeat" })
            assertNotNull(find(ws, JLabel.class, l -> o.equals(l.getText())), o);
        onEdt(() -> field(ws, "randomStartNumber").setText("4711"));
        assertFalse(field(ws, "randomStartPhrase").isEnabled());
        // With "true" as LilyPond command no page images exist, so each movement tab shows the
        // German notice.
        start(ws, "4711", dir("w"), "true");
        assertTrue(file(dir("w"), 4711, 4, ".midi").exists());
        for (int m = 1; m <= 4; m++) {
            assertEquals("Satz " + m, tabs(ws).getTitleAt(m));
            final Container tab = (Container) tabs(ws).getComponentAt(m);
            assertNotNull(find(tab, JLabel.class, l -> "leider keine Notenausgabe verf\u00fcgbar".equals(l.getText())));
        }
        final Container tab1 = (Container) tabs(ws).getComponentAt(1);
        final JButton play = find(tab1, JButton.class, b -> "\u25b6".equals(b.getText()));
        assertTrue(play.isEnabled());
        onEdt(play::doClick);
        // After 1.5 s of playback, the time label must no longer read 0 seconds.
        Thread.sleep(1500);
        assertFalse(find(tab1, JLabel.class, l -> l.getText().matches("\\d+ / \\d+ s")).getText().startsWith("0 /"));
    }

    @Test
    void windowLoadsExistingFolder() throws Exception {
        final KlarDuosWS ws = open("--clearPersistence");
        // Starting with a folder that already holds this seed shows its pages instead of refusing.
        start(ws, "4711", out1, "true");
        final Container tab1 = (Container) tabs(ws).getComponentAt(1);
        assertNotNull(find(tab1, JLabel.class, l -> l.getIcon() != null));
        assertTrue(find(tab1, JButton.class, b -> "\u25b6".equals(b.getText())).isEnabled());
        closeWindows();
        // --gui with arguments opens the window directly on the existing folder.
        final KlarDuosWS gui = open("--gui", "--randomStartNumber", "4711", "--outputDir", out1);
        assertNotNull(find((Container) tabs(gui).getComponentAt(1), JLabel.class, l -> l.getIcon() != null));
    }

    /** the pixels of img, drawn into an RGB image of its size */
    static int[] pixels(Image img) {
        // Drawing both images into TYPE_INT_RGB makes them comparable pixel by pixel, whatever
        // their source format.
        final BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        b.getGraphics().drawImage(img, 0, 0, null);
        return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
    }

    @Test
    void secondRunWithoutOutputFolderShowsItsOwnPages() throws Exception {
        final KlarDuosWS ws = open("--clearPersistence");
        for (String number : new String[] { "4711", "4712" }) {
            // An empty output folder makes the program work in temporary files, which tmpFiles
            // exposes.
            start(ws, number, "", "lilypond");
            final JLabel page = find((Container) tabs(ws).getComponentAt(1), JLabel.class, l -> l.getIcon() != null);
            // tmpFiles[1] is taken as movement 1's .ly file, and the page image lies beside it
            // under either name.
            File png = new File(ws.tmpFiles[1].getPath().replace(".ly", ".png"));
            if (!png.exists())
                png = new File(ws.tmpFiles[1].getPath().replace(".ly", "-page1.png"));
            // The shown page must be this run's own image, so the second seed does not show the
            // first seed's pages.
            assertArrayEquals(pixels(ImageIO.read(png)), pixels(((ImageIcon) page.getIcon()).getImage()), number);
        }
    }

    @Test
    void languageInformationAndUserDocumentation() throws Exception {
        final KlarDuosWS ws = open("--clearPersistence");
        // The first owned window is the information dialog shown at startup.
        final JDialog info = (JDialog) ws.getOwnedWindows()[0];
        assertTrue(info.isShowing());
        assertNotNull(find(info, JLabel.class, l -> "KlarDuos 1.0.1".equals(l.getText())));
        // The language buttons are found by their tooltips.
        onEdt(find(ws, JButton.class, b -> "en".equals(b.getToolTipText()))::doClick);
        assertEquals("mvt 3", tabs(ws).getTitleAt(3));
        onEdt(find(ws, JButton.class, b -> "de".equals(b.getToolTipText()))::doClick);
        assertEquals("Satz 3", tabs(ws).getTitleAt(3));
        // The second item of the first menu.
        final AbstractButton userDoc = ws.getJMenuBar().getMenu(0).getItem(1);
        assertEquals("Benutzerdokumentation", userDoc.getText());
        onEdt(userDoc::doClick);
        // The documentation dialog is the second owned window.
        final JDialog doc = (JDialog) ws.getOwnedWindows()[1];
        assertTrue(doc.isShowing());
        assertTrue(find(doc, JEditorPane.class, p -> true).getPage().toString().endsWith("VierDuetteFuerKlarinette.html"));
    }
}
