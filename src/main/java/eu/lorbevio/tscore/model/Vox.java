package eu.lorbevio.tscore.model;

import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A voice: a named sequence of events, each at a time point. Several events may share a time
 * point; they keep the order of their creation.
 */
public class Vox {
    protected final TimeScape ts;
    protected final String name;
    protected final Map<Tp, List<Event>> events = new HashMap<>();

    /** Creates a voice; it must be registered in the TimeScape and Part by the caller. */
    public Vox(TimeScape ts, String name) {
        this.ts = ts;
        this.name = name;
    }

    /** The name of the voice, as in {@code TimeScape.get_voices()}. */
    public String get_name() {
        return name;
    }

    /** Creates a new event of this voice at the given time point, after the events already there. */
    public Event newEvent(Location<XMLDocumentIdentifier> loc, Tp when) {
        final Event e = new Event(this, loc, when);
        events.computeIfAbsent(when, k -> new ArrayList<>()).add(e);
        return e;
    }

    /** The events of this voice at the given time point, in creation order (maybe empty). */
    public List<Event> eventsAt(Tp tp) {
        return events.getOrDefault(tp, Collections.emptyList());
    }
}
