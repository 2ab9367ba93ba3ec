package eu.lorbevio.tscore.model;

import eu.lorbevio.tools.message.Location;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A part of a {@link TimeScape}: a named group of voices (e.g. one instrument's staff).
 */
public class Part {
    protected final TimeScape ts;
    protected final Location<XMLDocumentIdentifier> loc;
    protected final String name;
    protected final Map<String, Vox> voices = new LinkedHashMap<>();
    protected final List<Vox> voicesBySource = new ArrayList<>();

    public Part(TimeScape ts, Location<XMLDocumentIdentifier> loc, String name) {
        this.ts = ts;
        this.loc = loc;
        this.name = name;
    }

    /** The voices of this part by name, in insertion order. */
    public Map<String, Vox> get_voices() {
        return voices;
    }

    /** The voices of this part in source order. */
    public List<Vox> get_voicesBySource() {
        return voicesBySource;
    }
}
