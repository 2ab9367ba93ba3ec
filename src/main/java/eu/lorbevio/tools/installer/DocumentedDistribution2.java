package eu.lorbevio.tools.installer;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.SimpleMessage.Kind;
import eu.lorbevio.tools.option.runtime.Gui;
import eu.lorbevio.tools.option.runtime.Model;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Frame of a program with command line and window: parses the arguments into the options model,
 * answers help and version, remembers the arguments of the last run, runs the program's batch
 * operation, or opens the window with the options form, the program's pages, the messages, the
 * language buttons and a help menu. Messages and labels are shown in the current language.
 *
 * @param <O> the options model
 * @param <G> the options form
 */
public abstract class DocumentedDistribution2<O extends Model<O>, G extends Gui> extends JFrame {

    /** The constant settings of a program, assigned in an anonymous subclass. */
    public static class Configuration<O extends Model<O>, G extends Gui> {
        public String programName, iconRelativePath, programContextName, programVersionString,
                copyrightString, licenseString, emailForBugReport;
        /** folder (in the user's home) of the remembered arguments */
        public String DEnS_local_dir_name;
        /** where the documentation and sources bundle is to be had */
        public String DEnS_download_position;
        /** whether the information dialog is shown when the window opens */
        public boolean startWithStatusInformationDialog;
        public Translations translations;
        public O defaultOptionsModel;
        public G prototypeOptionsGui;
        public List<String> user_languages;
        /** one icon per entry of user_languages */
        public List<Icon> user_language_icons;
        public Predicate<O> getOpt_version, getOpt_help, getOpt_clearPersistency, getOpt_gui;
        /** the language option, null when absent */
        public Function<O, String> getOpt_language;
    }

    /** Flag icons: placeholders, plain one-colour images. */
    public static final ImageIcon icon_flag_Germany = plainIcon(0xffcc00),
            icon_flag_USA = plainIcon(0x3c3b6e);

    private static ImageIcon plainIcon(int rgb) {
        final BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, rgb);
        return new ImageIcon(image);
    }

    protected final Configuration<O, G> config;

    /** the language of all texts shown */
    protected String language;

    /** receives all messages: printed on the console and shown in the messages area */
    protected final MessageReceiver<SimpleMessage<?>> msg = this::showMessage;

    private final SimpleMessage.Sender<Void> send = new SimpleMessage.Sender<>(
            SimpleMessage.narrowToBottom(msg));

    /** the current options; from the command line, the remembered arguments or the form */
    protected O optionsModel;

    /** whether executeBatchOperation runs for the window (false: command line without the gui option) */
    protected boolean interactiveIsRequested;

    protected final JTabbedPane jTabbedPane = new JTabbedPane();

    /** the form of optionsModel, made in populateGui */
    protected Gui optionsGui;

    protected JButton startButton;

    protected final JTextArea messagesArea = new JTextArea(8, 80);

    /** the labels, buttons and tabs which show a text of the translations, by their key */
    private final Map<Component, String> muliTexts = Collections.synchronizedMap(new WeakHashMap<>()),
            muliTabs = Collections.synchronizedMap(new WeakHashMap<>());

    /** the keys of the open steps (logStart), innermost first */
    private final Deque<String> openSteps = new ArrayDeque<>();

    protected DocumentedDistribution2(Configuration<O, G> config) {
        super(config.programName + " " + config.programVersionString);
        this.config = config;
        language = config.user_languages.get(0);
    }

    /** The program's own work, with the values of optionsModel. */
    protected abstract void executeBatchOperation();

    /** Adds the program's menu items (to getJMenuBar()). */
    protected void addUserMenuItems() {
    }

    /** Adds the program's pages to jTabbedPane, after the options form. */
    protected void addUserPagesToTabbedPane() {
    }

    /** Last step of building the window. */
    protected void completeGuiPopulation() {
    }

    /**
     * Registers the texts of key, given as language, text pairs, and returns key; a message text
     * or label key is shown in the current language.
     */
    protected String INSITU(String key, String... langTextPairs) {
        config.translations.put(key, langTextPairs);
        return key;
    }

    /** The text of key in the current language ("!" marks removed); key itself if it has none. */
    protected String text(String key) {
        final String t = config.translations.get(key, language);
        return t == null ? key : t.replaceAll("(?<!\\S)!", "");
    }

    /**
     * Prints m on the console (errors on System.err) with its kind, indented by the open steps,
     * and appends it to the messages area. logEnd closes its step and those left open in it.
     */
    protected synchronized void showMessage(SimpleMessage<?> m) {
        if (m.kind == Kind.logEnd) {
            if (openSteps.contains(m.text))
                while (!openSteps.pop().equals(m.text))
                    ;
            return;
        }
        final String line = "  ".repeat(openSteps.size())
                + (m.kind == Kind.logStart ? Kind.log : m.kind) + ": " + m.format(text(m.text));
        (m.kind == Kind.error ? System.err : System.out).println(line);
        SwingUtilities.invokeLater(() -> messagesArea.append(line + "\n"));
        if (m.kind == Kind.logStart)
            openSteps.push(m.text);
    }

    /**
     * Runs the program: parse errors, help and version end it after printing; with non-meta
     * options the batch operation runs without window (and the window opens after it if the gui
     * option is given); otherwise the remembered arguments are loaded and the window opens.
     */
    public void non_static_main(String... args) {
        final O model = config.defaultOptionsModel.makeDefaultInstance();
        try {
            model.parse(args);
        } catch (Model.ParseException e) {
            setLanguageOf(model);
            send.error(e.getMessage());
            model.usage(System.err, language);
            return;
        }
        setLanguageOf(model);
        optionsModel = model;
        final String redundant = model._getRedundantOptions();
        if (!redundant.isEmpty())
            send.hint(INSITU("_REDUNDANT",
                    "en", "options without effect:%s",
                    "de", "Optionen ohne Wirkung:%s"), redundant);
        if (config.getOpt_help.test(model)) {
            model.usage(System.out, language);
            return;
        }
        if (config.getOpt_version.test(model)) {
            printInformation(System.out);
            return;
        }
        if (config.getOpt_clearPersistency.test(model))
            clearPersistence();
        final boolean batch = model.hasNonMetaOptions();
        if (!batch)
            loadPersistedArgs();
        populateGui();
        if (batch) {
            interactiveIsRequested = config.getOpt_gui.test(model);
            executeBatchOperation();
            if (!config.getOpt_gui.test(model)) {
                dispose();
                return;
            }
        }
        // on the event thread, which also appends the messages to the messages area
        SwingUtilities.invokeLater(() -> {
            setVisible(true);
            if (config.startWithStatusInformationDialog)
                showInformation();
        });
    }

    private void setLanguageOf(O model) {
        final String lang = config.getOpt_language.apply(model);
        language = lang != null ? lang : config.user_languages.get(0);
    }

    /** The file of the remembered arguments. */
    protected File persistencyFile() {
        return new File(new File(System.getProperty("user.home"), config.DEnS_local_dir_name),
                "cmdLineArgs.txt");
    }

    /** Stores optionsModel (serialized) as the remembered arguments, for the next start. */
    protected void persistAllCmdLineArgs() {
        final File f = persistencyFile();
        try {
            f.getParentFile().mkdirs();
            Files.writeString(f.toPath(), optionsModel.serialize());
        } catch (IOException e) {
            send.error(e, INSITU("_STORE_ARGS",
                    "en", "could not store the arguments in %s",
                    "de", "Argumente nicht speicherbar in %s"), f);
        }
    }

    /** Forgets the remembered arguments. */
    protected void clearPersistence() {
        persistencyFile().delete();
        send.log(INSITU("_CLEARED_ARGS",
                "en", "remembered arguments deleted",
                "de", "gemerkte Argumente gel\u00f6scht"));
    }

    /** Makes optionsModel from the remembered arguments, if there are any. */
    protected void loadPersistedArgs() {
        final File f = persistencyFile();
        if (!f.exists())
            return;
        final O stored = config.defaultOptionsModel.makeDefaultInstance();
        try {
            stored.parse(Model.splitSerialized(Files.readString(f.toPath())));
            optionsModel = stored;
        } catch (IOException | Model.ParseException e) {
            send.error(e, INSITU("_LOAD_ARGS",
                    "en", "could not load the remembered arguments from %s",
                    "de", "gemerkte Argumente nicht ladbar aus %s"), f);
        }
    }

    /** Prints name, version, context, copyright, licence and where to report bugs. */
    protected void printInformation(PrintStream out) {
        for (String line : informationLines())
            out.println(line);
    }

    private String[] informationLines() {
        return new String[] { config.programName + " " + config.programVersionString,
                config.programContextName, "\u00a9 " + config.copyrightString, config.licenseString,
                String.format(text(INSITU("_BUGS",
                        "en", "bug reports to %s",
                        "de", "Fehlerberichte an %s")), config.emailForBugReport) };
    }

    /**
     * Builds the window's contents: help menu, language buttons, jTabbedPane with the options form
     * and start button first and then the program's pages, and the messages area.
     */
    protected void populateGui() {
        final JMenuBar menuBar = new JMenuBar();
        final JMenu help = makeMuli(new JMenu(), INSITU("_HELP", "en", "help", "de", "Hilfe"));
        help.add(makeMuli(new JMenuItem(), INSITU("_INFO", "en", "information", "de", "Information")))
                .addActionListener(e -> showInformation());
        help.add(makeMuli(new JMenuItem(), INSITU("_USERDOC",
                "en", "user documentation",
                "de", "Benutzerdokumentation"))).addActionListener(e -> showUserDocumentation());
        menuBar.add(help);
        setJMenuBar(menuBar);
        addUserMenuItems();

        final JPanel languages = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (int i = 0; i < config.user_languages.size(); i++) {
            final String lang = config.user_languages.get(i);
            final JButton button = new JButton(lang, config.user_language_icons.get(i));
            button.setToolTipText(lang);
            button.addActionListener(e -> setLanguage(lang));
            languages.add(button);
        }

        optionsGui = config.prototypeOptionsGui.makeInstance(optionsModel);
        startButton = makeMuli(new JButton(), INSITU("_START", "en", "start", "de", "Start"));
        startButton.addActionListener(e -> start());
        final JPanel form = new JPanel(new BorderLayout()), buttons = new JPanel();
        buttons.add(startButton);
        form.add(new JScrollPane(optionsGui), BorderLayout.CENTER);
        form.add(buttons, BorderLayout.SOUTH);
        addMuli_jTabbedPane(form, INSITU("_OPTIONS", "en", "options", "de", "Optionen"));
        addUserPagesToTabbedPane();

        messagesArea.setEditable(false);
        final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jTabbedPane,
                new JScrollPane(messagesArea));
        split.setResizeWeight(0.8);
        add(languages, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
        completeGuiPopulation();
        setLanguage(language);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(900, 750);
    }

    /** Switches every multilingual label, button, menu, tab title and the form to lang. */
    protected void setLanguage(String lang) {
        language = lang;
        muliTexts.forEach((c, key) -> setText(c, text(key)));
        muliTabs.forEach((c, key) -> {
            final int i = jTabbedPane.indexOfComponent(c);
            if (i >= 0)
                jTabbedPane.setTitleAt(i, text(key));
        });
        if (optionsGui != null)
            optionsGui.setLanguage(lang);
    }

    private static void setText(Component c, String text) {
        if (c instanceof JLabel)
            ((JLabel) c).setText(text);
        else
            ((AbstractButton) c).setText(text);
    }

    /** c (a label or button) showing the text of key in the current language. */
    protected <C extends JComponent> C makeMuli(C c, String key) {
        setText(c, text(key));
        muliTexts.put(c, key);
        return c;
    }

    /** A label showing the text of key in the current language. */
    protected JLabel makeMuli_JLabel(String key) {
        return makeMuli(new JLabel(), key);
    }

    /** Adds c to jTabbedPane as a tab titled with the text of key in the current language. */
    protected void addMuli_jTabbedPane(Component c, String key) {
        jTabbedPane.addTab(text(key), c);
        muliTabs.put(c, key);
    }

    /**
     * The start button's action: the form's values into optionsModel, then executeBatchOperation
     * off the event thread; the button is disabled until it has ended.
     */
    protected void start() {
        optionsGui.view2model(optionsModel);
        interactiveIsRequested = true;
        startButton.setEnabled(false);
        new Thread(() -> {
            try {
                executeBatchOperation();
            } finally {
                SwingUtilities.invokeLater(() -> {
                    jTabbedPane.revalidate();
                    jTabbedPane.repaint();
                    startButton.setEnabled(true);
                });
            }
        }).start();
    }

    /**
     * Shows the information dialog (not modal): icon, name, version, context, copyright, licence,
     * bug report address, the short description and where the documentation is to be had.
     */
    protected void showInformation() {
        final JDialog dialog = new JDialog(this, config.programName, false);
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        final @Opt URL icon = getClass().getResource(config.iconRelativePath);
        if (icon != null)
            panel.add(new JLabel(new ImageIcon(icon)));
        for (String line : informationLines())
            panel.add(new JLabel(line));
        panel.add(new JLabel(text("_ultra_short_description")));
        panel.add(new JLabel(String.format(text(INSITU("_DOWNLOAD",
                "en", "documentation and sources: %s",
                "de", "Dokumentation und Quellen: %s")), config.DEnS_download_position)));
        final JButton ok = new JButton("OK");
        ok.addActionListener(e -> dialog.dispose());
        panel.add(ok);
        dialog.add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the user documentation (translation "_PATH_local_userdocumentation", a resource next
     * to the program class) in a window; names "_URL_web_userdocumentation" where it is missing.
     */
    protected void showUserDocumentation() {
        final @Opt URL url = getClass().getResource(text("_PATH_local_userdocumentation"));
        final String missing = INSITU("_NO_USERDOC",
                "en", "user documentation not found, see %s",
                "de", "Benutzerdokumentation nicht gefunden, siehe %s");
        if (url == null) {
            send.error(missing, text("_URL_web_userdocumentation"));
            return;
        }
        try {
            final JEditorPane page = new JEditorPane(url);
            page.setEditable(false);
            final JDialog window = new JDialog(this, text("_USERDOC"), false);
            window.add(new JScrollPane(page));
            window.setSize(700, 600);
            window.setLocationRelativeTo(this);
            window.setVisible(true);
        } catch (IOException e) {
            send.error(e, missing, text("_URL_web_userdocumentation"));
        }
    }
}
