package eu.lorbevio.tools.option.runtime;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.util.Rational;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of a generated options form: one row per option (name, editor, description in the current
 * language); every edit goes back through displayActive.
 */
public abstract class Gui extends JPanel {

    /** holds the rows */
    protected Container growingGroup = new JPanel(new GridBagLayout());

    /** the components of the row being made */
    private ArrayList<Component> row;
    private int rowY = -2;
    /** description label to its key in the model's descriptions */
    private final Map<JLabel, String> descriptionLabels = new LinkedHashMap<>();
    private String lang = "en";

    protected Gui() {
        super(new BorderLayout());
        add(growingGroup, BorderLayout.NORTH);
    }

    public abstract Model getModel();

    /** A new form, populated and showing model m. */
    public abstract Gui makeInstance(Model m);

    public abstract void populate();

    public abstract void model2view(Model m);

    public abstract void view2model(Model m);

    /** Enables the rows of the active options, disables the others. */
    protected abstract void displayActive();

    /** Shows every row's description in lang. */
    public void setLanguage(String lang) {
        this.lang = lang;
        final Model<?> m = getModel();
        if (m == null || m.descriptions == null)
            return;
        descriptionLabels.forEach((label, key) -> {
            final String text = m.descriptions.get(key, lang);
            label.setText(text == null ? "" : "<html>" + text.replace("&", "&amp;").replace("<", "&lt;")
                    .replace("\n", "<br>"));
        });
    }

    /** Fills the descriptions when shown, as the model is set after populate. */
    @Override
    public void addNotify() {
        super.addNotify();
        setLanguage(lang);
    }

    /** Starts the row of option name; it and the fields made next are collected in row. */
    protected void make_label(String name, @Opt String abbrev, ArrayList<Component> row) {
        this.row = row;
        rowY += 2;
        place(new JLabel(abbrev == null ? name : name + " (-" + abbrev + ")"), 0, rowY, 1, false);
        final JLabel description = new JLabel();
        description.setFont(description.getFont().deriveFont(Font.PLAIN,
                description.getFont().getSize2D() * 0.85f));
        descriptionLabels.put(description, "--" + name);
        place(description, 1, rowY + 1, 2, false);
    }

    private void place(Component c, int x, int y, int width, boolean grow) {
        final GridBagConstraints g = new GridBagConstraints();
        g.gridx = x;
        g.gridy = y;
        g.gridwidth = width;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(2, 4, 2, 4);
        if (grow) {
            g.fill = GridBagConstraints.HORIZONTAL;
            g.weightx = 1;
        }
        growingGroup.add(c, g);
        row.add(c);
    }

    /** Places a text editor in the current row; each edit recolors it and calls displayActive. */
    private <F extends ParsedField<?>> F placeText(F field) {
        place(field, 1, rowY, 1, true);
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                edited();
            }

            public void removeUpdate(DocumentEvent e) {
                edited();
            }

            public void changedUpdate(DocumentEvent e) {
                edited();
            }

            private void edited() {
                field.get_value();
                displayActive();
            }
        });
        return field;
    }

    protected Field_string makeField_string() {
        return placeText(new Field_string());
    }

    /** A path field; with a chooser button if chooser, which selects directories and/or files. */
    protected Field_uri makeField_uri(boolean directories, boolean files, boolean chooser) {
        final Field_uri field = placeText(new Field_uri());
        if (chooser) {
            final JButton button = new JButton("...");
            button.addActionListener(e -> {
                final JFileChooser fc = new JFileChooser(field.getText());
                fc.setFileSelectionMode(!directories ? JFileChooser.FILES_ONLY
                        : files ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY);
                if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                    field.setText(fc.getSelectedFile().getPath());
            });
            place(button, 2, rowY, 1, false);
        }
        return field;
    }

    protected Field_bool makeField_bool() {
        final Field_bool field = new Field_bool();
        place(field, 1, rowY, 1, false);
        field.addActionListener(e -> displayActive());
        return field;
    }

    /** An integer field; if nonNegative, negative numbers count as invalid. */
    protected Field_int makeField_int(boolean nonNegative) {
        return placeText(new Field_int(nonNegative));
    }

    protected Field_rational makeField_rat() {
        return placeText(new Field_rational());
    }

    /** Enables or disables c and all it contains. */
    protected void switchOptionEnableState(Component c, boolean enabled) {
        c.setEnabled(enabled);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                switchOptionEnableState(child, enabled);
    }

    /** Enables or disables the components of one row. */
    protected void switchOptionEnableState(Collection<? extends Component> row, boolean enabled) {
        for (Component c : row)
            switchOptionEnableState(c, enabled);
    }

    /**
     * Text editor of a value of type T: get_value gives the value of the text, or, while the text
     * is invalid (shown in red), the last valid value.
     */
    public abstract static class ParsedField<T> extends JTextField {
        private T last;

        ParsedField(T initial) {
            super(20);
            last = initial;
        }

        abstract T parse(String text);

        public void set_value(T value) {
            last = value;
            setText(String.valueOf(value));
        }

        public T get_value() {
            try {
                last = parse(getText());
                setForeground(UIManager.getColor("TextField.foreground"));
            } catch (NumberFormatException e) {
                setForeground(Color.RED);
            }
            return last;
        }
    }

    public static class Field_string extends ParsedField<String> {
        public Field_string() {
            super("");
        }

        String parse(String text) {
            return text;
        }
    }

    public static class Field_uri extends Field_string {
    }

    public static class Field_bool extends JCheckBox {
        public void set_value(boolean value) {
            setSelected(value);
        }

        public boolean get_value() {
            return isSelected();
        }
    }

    public static class Field_int extends ParsedField<Integer> {
        private final boolean nonNegative;

        public Field_int(boolean nonNegative) {
            super(0);
            this.nonNegative = nonNegative;
        }

        Integer parse(String text) {
            final int i = Integer.parseInt(text.trim());
            if (nonNegative && i < 0)
                throw new NumberFormatException(text);
            return i;
        }
    }

    public static class Field_rational extends ParsedField<Rational> {
        public Field_rational() {
            super(Rational.ZERO);
        }

        Rational parse(String text) {
            return Rational.valueOf(text);
        }
    }
}
