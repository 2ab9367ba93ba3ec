/*
 * Checks the Options command-line model end to end. parse fills typed getters from "--name value"
 * pairs. Malformed input is refused with a Model.ParseException whose message names the offending
 * argument. serialize writes back the options that were set, so that Model.splitSerialized
 * followed by parse rebuilds an equal model. hasNonMetaOptions tells meta options such as help and
 * gui apart from the rest, and _getRedundantOptions reports options made redundant by others.
 */
package eu.lorbevio.klarduos;

import static org.junit.jupiter.api.Assertions.*;

import eu.lorbevio.tools.option.runtime.Model;
import eu.lorbevio.tools.util.Rational;
import org.junit.jupiter.api.Test;

/** The command line parsed into Options, its errors, and its re-serialization. */
class OptionsTest {

    /**
     * Builds a new Options on every call, so no value or has_ flag carries over between cases; any
     * ParseException from parse goes to the caller.
     */
    static Options parse(String... args) throws Model.ParseException {
        Options o = new Options();
        o.parse(args);
        return o;
    }

    @Test
    void parseSetsExactlyTheGivenOptions() throws Exception {
        // Every value arrives as a string and is converted by option type: an int, a plain string,
        // a boolean, and a Rational written as numerator/denominator.
        Options o = parse("--randomStartNumber", "4711", "--outputDir", "/tmp/x", "--aNotB1", "true",
                "--basicBeat", "3/8");
        assertEquals(4711, o.get_randomStartNumber_0());
        assertEquals("/tmp/x", o.get_outputDir_0());
        assertTrue(o.get_aNotB1_0());
        assertEquals(Rational.valueOf(3, 8), o.get_basicBeat_0());
        // lang was not given, so its getter returns the default "en".
        assertEquals("en", o.get_lang_0());
        // serialize() writes just the options whose has_ flag is set
        assertEquals(" --outputDir /tmp/x --aNotB1 true --randomStartNumber 4711 --basicBeat 3/8", o.serialize());
        assertTrue(o.hasNonMetaOptions());
        // None of the given options makes another redundant, so the report is the empty string.
        assertEquals("", o._getRedundantOptions());
    }

    @Test
    void badArgumentsAreRefusedNamingTheArgument() {
        // Each row fails for one reason: an int that is not a number, an unknown long or short
        // option, the same option twice, a boolean other than true/false, a zero denominator, an
        // option lacking its value, and a word after --gui that is neither an option nor a
        // boolean.
        String[][] cases = { { "--randomStartNumber", "abc" }, { "--nope" }, { "-x" },
                { "--aNotB1", "true", "--aNotB1", "false" }, { "--aNotB1", "yes" }, { "--basicBeat", "3/0" },
                { "--outputDir" }, { "--gui", "stray" } };
        // named[i] is the text that the message for cases[i] must contain; the two arrays match by
        // index, so they must keep the same length and order.
        String[] named = { "abc", "--nope", "-x", "--aNotB1", "yes", "3/0", "--outputDir", "stray" };
        for (int i = 0; i < cases.length; i++) {
            String[] args = cases[i];
            // args is an effectively final local so the lambda can capture it.
            Model.ParseException e = assertThrows(Model.ParseException.class, () -> parse(args));
            assertTrue(e.getMessage().contains(named[i]), e.getMessage());
        }
    }

    @Test
    void metaFlagsAndRedundantPhrase() throws Exception {
        // help and gui are both given, yet they count as meta options, so hasNonMetaOptions stays
        // false.
        Options o = parse("--help", "--gui", "false");
        assertTrue(o.get_help_0());
        assertFalse(o.get_gui_0());
        assertFalse(o.hasNonMetaOptions());
        // With both randomStartPhrase and randomStartNumber given, the phrase is reported, its
        // name after a leading space; the phrase given alone reports nothing.
        assertEquals(" randomStartPhrase",
                parse("--randomStartPhrase", "ein Satz mit genug Zeichen", "--randomStartNumber", "5")
                        ._getRedundantOptions());
        assertEquals("", parse("--randomStartPhrase", "ein Satz mit genug Zeichen")._getRedundantOptions());
    }

    @Test
    void serializedModelParsesToAnEqualModel() throws Exception {
        // The values stress quoting: an empty directory, a phrase with outer and doubled spaces,
        // quotes, a backslash and a tab, a negative number, and a path with a space; --gui stands
        // without a boolean value.
        Options o = parse("--lang", "de", "--gui", "--outputDir", "", "--randomStartPhrase",
                " ein \"Satz\"  mit C:\\ und\tTab ", "--randomStartNumber", "-3", "--basicBeat", "3/8",
                "--testSound", "false", "--lilypondCommand", "/opt/lily pond/bin/lilypond");
        // The round trip holds only if splitSerialized undoes whatever quoting serialize applies
        // to each value.
        Options back = parse(Model.splitSerialized(o.serialize()));
        assertEquals(o.serialize(), back.serialize());
        assertEquals(o.get_randomStartPhrase_0(), back.get_randomStartPhrase_0());
        assertEquals("", back.get_outputDir_0());
        assertEquals("/opt/lily pond/bin/lilypond", back.get_lilypondCommand_0());
        assertEquals(-3, back.get_randomStartNumber_0());
        assertTrue(back.get_gui_0());
        // testSound was given as false, and its has_ flag is still set after the round trip, so an
        // option given with a false value is kept.
        assertTrue(back.has_testSound);
    }
}
