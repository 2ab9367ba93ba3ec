package eu.lorbevio.tscore.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voices and parts of one score, and its header data ("timeless" entries).
 * The time axis itself (time points and their positions) is kept by the score.
 */
public class TimeScape {
    protected final Map<String, Vox> voices = new LinkedHashMap<>();
    protected final List<Vox> voicesBySource = new ArrayList<>();
    protected final Parts parts = new Parts();
    protected final Map<String, String> timeless = new LinkedHashMap<>();

    /** The parts of a TimeScape, by name, in insertion order. */
    public static class Parts extends LinkedHashMap<String, Part> {
        private static final long serialVersionUID = 1L;

        public void add(String name, Part part) {
            put(name, part);
        }
    }

    /** All voices by name, in insertion order (KlarDuos: "Kl1", then "Kl2"). */
    public Map<String, Vox> get_voices() {
        return voices;
    }

    /** All voices in source order (KlarDuos: clarinet 1, then clarinet 2). */
    public List<Vox> get_voicesBySource() {
        return voicesBySource;
    }

    /** All parts by name. */
    public Parts get_parts() {
        return parts;
    }

    /**
     * Header entries, in insertion order. KlarDuos sets "auctor" (composer), "tempus" (date),
     * "titulum" (title), "titulum_ii" (subtitle), "pars" (piece) and "opus".
     */
    public Map<String, String> get_timeless() {
        return timeless;
    }
}
