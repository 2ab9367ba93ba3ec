package eu.lorbevio.tscore.base;

import eu.lorbevio.tscore.model.Event;
import eu.lorbevio.tscore.model.Tp;
import eu.lorbevio.tscore.model.Vox;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

/**
 * Static helpers for reading a score's voices in time order.
 */
public class Util {
    private Util() {
    }

    /** The values of the map in the order of their keys, e.g. the time points of rat2tp in time order. */
    public static <K, V> Iterable<V> range_respectingDomainOrder(SortedMap<K, V> map) {
        return map.values();
    }

    /**
     * The events of the voice at the given time points, in that order; events at the same time
     * point in their creation order.
     */
    public static List<Event> voiceEvents(Vox vox, Iterable<? extends Tp> range) {
        final List<Event> result = new ArrayList<>();
        for (Tp tp : range)
            result.addAll(vox.eventsAt(tp));
        return result;
    }
}
