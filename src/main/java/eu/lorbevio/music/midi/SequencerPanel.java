package eu.lorbevio.music.midi;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Small MIDI player: a sequencer not connected to any default device, with play and stop
 * buttons and a label showing the playing position in seconds. The sequencer itself is opened
 * when play is first pressed: an open sequencer runs a thread which would keep a program that
 * only prepared the player (a batch run) from ending.
 */
public class SequencerPanel extends JPanel {
    protected final Sequencer sequencer;
    protected final JButton play = new JButton("\u25b6"), stop = new JButton("\u25a0");
    protected final JLabel position = new JLabel();
    /** refreshes the position label while playing */
    protected final Timer timer = new Timer(200, e -> showPosition());
    /** whether {@link #open()} was called, and a sequence loaded */
    protected boolean opened, loaded;

    public SequencerPanel(String title) throws MidiUnavailableException {
        sequencer = MidiSystem.getSequencer(false);
        add(new JLabel(title));
        add(play);
        add(stop);
        add(position);
        play.addActionListener(e -> {
            if (!sequencer.isOpen()) {
                try {
                    sequencer.open();
                } catch (MidiUnavailableException ex) {
                    position.setText(ex.getMessage());
                    return;
                }
            }
            // a sequence played to its end starts again from the beginning
            if (sequencer.getTickPosition() >= sequencer.getTickLength())
                sequencer.setTickPosition(0);
            sequencer.start();
            timer.start();
        });
        stop.addActionListener(e -> {
            if (sequencer.isOpen())
                sequencer.stop();
            sequencer.setTickPosition(0);
        });
        // nothing to play before a sequence is loaded
        play.setEnabled(false);
        showPosition();
    }

    protected void showPosition() {
        if (!sequencer.isRunning())
            timer.stop();
        position.setText(String.format("%d / %d s",
                sequencer.getMicrosecondPosition() / 1000000,
                sequencer.getMicrosecondLength() / 1000000));
    }

    /** sends the sequencer's output to the receiver, e.g. that of a synthesizer */
    public void addReceiver(Receiver receiver) throws MidiUnavailableException {
        sequencer.getTransmitter().setReceiver(receiver);
    }

    /** makes the player ready to play, once a sequence is loaded */
    public void open() throws MidiUnavailableException {
        opened = true;
        play.setEnabled(loaded);
    }

    /** replaces the sequence to play; playing starts at its beginning */
    public void load(Sequence sequence) throws InvalidMidiDataException {
        if (sequencer.isOpen())
            sequencer.stop();
        sequencer.setSequence(sequence);
        sequencer.setTickPosition(0);
        loaded = true;
        play.setEnabled(opened);
        showPosition();
    }
}
