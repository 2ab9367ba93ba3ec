package eu.lorbevio.music.entities;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.util.Rational;
import eu.lorbevio.tscore.model.Vox;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects per voice the metric tree data of type X which governs it. A voice inserted without
 * data of its own follows the measures of the score.
 */
public class MTreeCollector<X> {
    protected final MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg;
    /** the data for voices without their own, if any */
    @Opt protected final X defaultData;
    /** the metre for voices without their own, if any */
    @Opt protected final MetrumName defaultMetrum;
    /** the length of an upbeat before the first measure, if any */
    @Opt protected final Rational upbeat;
    /** the voices collected so far; the value null means: follows the score's measures */
    protected final Map<Vox, X> voices = new LinkedHashMap<>();

    public MTreeCollector(MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg, @Opt X defaultData,
            @Opt MetrumName defaultMetrum, @Opt Rational upbeat) {
        this.msg = msg;
        this.defaultData = defaultData;
        this.defaultMetrum = defaultMetrum;
        this.upbeat = upbeat;
    }

    /** Adds a voice which has no metric data of its own. */
    public void insertVoice_noMTreeSpecs(Vox vox) {
        voices.put(vox, null);
    }
}
