package eu.lorbevio.tscore.model;

import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;

/**
 * An event of one voice at one time point. Its parameters (pitch, pause, texts, ...) are kept in
 * maps of the score, keyed by the event.
 */
public class Event {
    protected final Vox vox;
    protected final Location<XMLDocumentIdentifier> loc;
    protected final Tp when;

    Event(Vox vox, Location<XMLDocumentIdentifier> loc, Tp when) {
        this.vox = vox;
        this.loc = loc;
        this.when = when;
    }

    /** The time point at which the event starts. */
    public Tp get_when() {
        return when;
    }
}
