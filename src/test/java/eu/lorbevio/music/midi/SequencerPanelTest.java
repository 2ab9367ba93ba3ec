/*
 * Checks that a SequencerPanel feeding the default synthesizer starts playback when its play
 * button is clicked and halts it on its stop button. A one-note sequence lasting 16 quarters at
 * 192 ticks per quarter is loaded before the panel is shown. Playback is judged by the sequencer's
 * running flag and an advancing tick position, and the test is skipped without a display.
 */
package eu.lorbevio.music.midi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Track;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The player of a movement tab plays and stops a loaded sequence (needs a display and stubs/asound.conf). */
class SequencerPanelTest {

    @Test
    void playsAndStopsLoadedSequence() throws Exception {
        // The panel is shown in a JFrame, which needs a real display; in a headless environment
        // the test is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // wired as KlarDuosWS.MvPanel does it
        SequencerPanel panel = new SequencerPanel("");
        Synthesizer synthesizer = MidiSystem.getSynthesizer();
        panel.addReceiver(synthesizer.getReceiver());
        panel.open();
        synthesizer.open();
        Sequence seq = new Sequence(Sequence.PPQ, 192);
        Track t = seq.createTrack();
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 64), 0));
        // The note ends after 16 beats, which at the default MIDI tempo of 120 beats per minute
        // keeps the sequence playing well past the half-second wait.
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 16 * 192));
        panel.load(seq);
        JFrame frame = new JFrame();
        // The frame is built and play is clicked on the event dispatch thread; invokeAndWait
        // returns only after the click has been handled.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            panel.play.doClick();
        });
        // The tick is read after play and again after 500 ms, so the test proves that time
        // advances, not just that the running flag is set.
        long tick = panel.sequencer.getTickPosition();
        Thread.sleep(500);
        assertTrue(panel.sequencer.isRunning());
        assertTrue(panel.sequencer.getTickPosition() > tick);
        // stop is also clicked on the event thread, and the running flag is checked as soon as
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> panel.stop.doClick());
        assertFalse(panel.sequencer.isRunning());
        frame.dispose();
        panel.sequencer.close();
        synthesizer.close();
    }
}
