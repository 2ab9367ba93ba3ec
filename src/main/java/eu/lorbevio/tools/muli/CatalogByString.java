package eu.lorbevio.tools.muli;

import eu.lorbevio.tools.annotations.Opt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Multilingual catalog of texts, looked up by a string key and a language code.
 */
public class CatalogByString {

    /** key to (language to text), languages in the order they were put */
    private final Map<String, Map<String, String>> texts = new HashMap<>();

    public CatalogByString() {
    }

    public void put(String key, String lang, String text) {
        texts.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(lang, text);
    }

    /** The text for key in lang; else in the first language put for key; null if key is unknown. */
    public @Opt String get(String key, @Opt String lang) {
        final Map<String, String> byLang = texts.get(key);
        if (byLang == null)
            return null;
        final String text = byLang.get(lang);
        return text != null ? text : byLang.values().iterator().next();
    }
}
