package eu.lorbevio.tools.installer;

import eu.lorbevio.tools.muli.CatalogByString;

/**
 * The texts of a program by key and language, as used by {@link DocumentedDistribution2} for
 * messages, tab titles, labels and menus. In a text, a "!" before a word marks it as given
 * literally; the "!" is not shown.
 */
public class Translations extends CatalogByString {

    /** Puts the texts of key for several languages: lang1, text1, lang2, text2, ... */
    public void put(String key, String... langTextPairs) {
        for (int i = 0; i + 1 < langTextPairs.length; i += 2)
            put(key, langTextPairs[i], langTextPairs[i + 1]);
    }
}
