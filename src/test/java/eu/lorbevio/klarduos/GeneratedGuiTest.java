/*
 * Tests the options form that GeneratedGui builds from an Options model. The model is parsed from
 * command-line style arguments, and each option's components are read through its allVisuals_ row
 * list. The first test checks the labels' order and the values shown, then types into the fields
 * and reads the form back into a fresh model with view2model. The second checks that the phrase
 * row is enabled only while the number field holds 0, and that setLanguage changes the description
 * text. Both tests are skipped without a display.
 */
package eu.lorbevio.klarduos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import eu.lorbevio.tools.util.Rational;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The options form made from a model, read back into a model, and its dependent phrase row. */
class GeneratedGuiTest {

    /**
     * Returns the first component of the row with the given type; get() throws if there is none,
     * which fails the test.
     */
    static <T> T field(List<Component> row, Class<T> type) {
        return row.stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    @Test
    void formShowsModelAndReturnsWhatWasTyped() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Options model = OptionsTest.parse("--randomStartNumber", "4711", "--aNotB2", "true", "--basicBeat", "3/8");
        GeneratedGui gui = new GeneratedGui().makeInstance(model);

        // The non-empty labels of the form's first container, in component order, give the order
        // of the option rows.
        List<String> rows = Arrays.stream(((Container) gui.getComponent(0)).getComponents())
                .filter(c -> c instanceof JLabel && !((JLabel) c).getText().isEmpty())
                .map(c -> ((JLabel) c).getText()).collect(Collectors.toList());
        assertEquals(List.of("lilypondCommand", "outputDir", "aNotB1", "aNotB2", "printTransposed", "testSound",
                "randomStartPhrase", "randomStartNumber", "basicBeat"), rows);
        assertEquals("4711", field(gui.allVisuals_randomStartNumber, JTextField.class).getText());
        // lilypondCommand was not set in the model, so its field shows the default.
        assertEquals("lilypond", field(gui.allVisuals_lilypondCommand, JTextField.class).getText());
        assertEquals("3/8", field(gui.allVisuals_basicBeat, JTextField.class).getText());
        assertTrue(field(gui.allVisuals_aNotB2, JCheckBox.class).isSelected());

        // The leading and trailing blanks are expected back from view2model unchanged.
        field(gui.allVisuals_randomStartPhrase, JTextField.class).setText(" ein Satz mit Blanks ");
        field(gui.allVisuals_outputDir, JTextField.class).setText("/tmp/y");
        field(gui.allVisuals_basicBeat, JTextField.class).setText("5/16");
        // doClick toggles the box; the assertion below expects aNotB1 to end up true.
        field(gui.allVisuals_aNotB1, JCheckBox.class).doClick();
        field(gui.allVisuals_randomStartNumber, JTextField.class).setText("-12");
        // Reading into a new Options shows that view2model takes each value from the form, not
        // from the model that built it.
        Options typed = new Options();
        gui.view2model(typed);
        assertEquals(" ein Satz mit Blanks ", typed.get_randomStartPhrase_0());
        assertEquals("/tmp/y", typed.get_outputDir_0());
        assertEquals(Rational.valueOf(5, 16), typed.get_basicBeat_0());
        assertTrue(typed.get_aNotB1_0());
        assertTrue(typed.get_aNotB2_0());
        assertEquals(-12, typed.get_randomStartNumber_0());
        // text that is no number leaves the last valid value
        field(gui.allVisuals_randomStartNumber, JTextField.class).setText("12x");
        gui.view2model(typed);
        assertEquals(-12, typed.get_randomStartNumber_0());
    }

    @Test
    void phraseRowIsDisabledWhileNumberIsNotZero() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // With a nonzero number, the phrase row is expected to start disabled.
        GeneratedGui gui = new GeneratedGui().makeInstance(OptionsTest.parse("--randomStartNumber", "4711"));
        ArrayList<Component> phraseRow = gui.allVisuals_randomStartPhrase;
        assertTrue(phraseRow.stream().noneMatch(Component::isEnabled));
        assertTrue(gui.allVisuals_basicBeat.stream().allMatch(Component::isEnabled));
        JTextField number = field(gui.allVisuals_randomStartNumber, JTextField.class);
        // The row is expected to change at once after setText, with no wait for the event thread.
        number.setText("0");
        assertTrue(phraseRow.stream().allMatch(Component::isEnabled));
        number.setText("7");
        assertTrue(phraseRow.stream().noneMatch(Component::isEnabled));

        gui.setLanguage("de");
        // The second component of the phrase row is taken as its description label.
        JLabel description = (JLabel) phraseRow.get(1);
        assertTrue(description.getText().contains("ein Satz um einen Zufalls-Startpunkt"));
        gui.setLanguage("en");
        assertTrue(description.getText().contains("a sentence to generate"));
    }
}
