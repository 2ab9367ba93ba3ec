/*
 * Holds the program's command-line options, each as a "was given" flag plus a value field that
 * starts at a default. The inherited parser dispatches each option name to parseName. parseName
 * routes it to a private parse_ method, which registers the option, sets its flag, steps past the
 * option token and reads the value. The parsed state can be turned back into an option string with
 * serialize, described in German or English through the Descriptions catalog and the usage
 * printers, and checked with _getRedundantOptions. That check reads active_randomStartPhrase, so
 * checkActive must run first for the result to match the current randomStartNumber.
 */
package eu.lorbevio.klarduos;

import eu.lorbevio.tools.muli.CatalogByString;
import eu.lorbevio.tools.option.runtime.Model;
import eu.lorbevio.tools.util.Rational;

/**
 * Every option follows the same pattern: a has_ flag that parsing sets to true, and a value_ field
 * with a default. The get_ methods return the value field whether it was parsed or is still the
 * default.
 */
public class Options extends Model<Options> {

//---AutoGen (InternalCode) start
	/* envisaged non-positionals: */

	/**
	 * Menschliche Sprache für alle Ein-/Ausgabe, 
	 * gegeben im zwei-Buchstaben-ISO-Code.
	 */	
	protected boolean has_lang;
	/**
	 * Stays "en" unless --lang is parsed, in which case parse_lang replaces it with the result of
	 * parseString.
	 */
	protected String value_lang_0="en"; /* default value */ 
	
	/**
	 * Konsolenausgabe der Versionsangabe.
	 */	
	protected boolean has_version;
	/**
	 * serialize emits " --version" from this value rather than from has_version, and the same
	 * holds for gui, clearPersistence and help.
	 */
	protected boolean value_version_0=false; /* default value */ 
	
	/**
	 * Interaktive graphische Eingabemaske auf jeden Fall öffnen, auch nach
	 *  Abarbeitung einer Kommandozeileneingabe.
	 */	
	protected boolean has_gui;
	protected boolean value_gui_0=false; /* default value */ 
	
	/**
	 * Lösche die gemerkten Eingaben des letzten zurückliegenden Programmlaufes.
	 */	
	protected boolean has_clearPersistence;
	protected boolean value_clearPersistence_0=false; /* default value */ 
	
	/**
	 * Hilfetext ausgeben und sofort beenden.
	 */	
	protected boolean has_help;
	protected boolean value_help_0=false; /* default value */ 
	
	/**
	 * Kommandozeile, um Lilypond zu starten (ohne Optionen!)
	 */	
	protected boolean has_lilypondCommand;
	/**
	 * Default command name, shown as the default in both usage printers; parse_lilypondCommand
	 * replaces it with a parsed string.
	 */
	protected String value_lilypondCommand_0="lilypond"; /* default value */ 
	
	/**
	 * Verzeichnis,in welches die Ausgbedateien generiert werden sollen
	 */	
	protected boolean has_outputDir;
	/**
	 * The empty default is what usage shows as uri(=""); a parsed value comes from parseOneUri and
	 * is kept as a String.
	 */
	protected String value_outputDir_0=""; /* default value */ 
	
	/**
	 * Ob die erste Klarinette in A und nicht in B notiert werden soll
	 */	
	protected boolean has_aNotB1;
	/**
	 * Unlike the five flags above, aNotB1 is read with parseBool, so its value follows the option
	 * name instead of being optional.
	 */
	protected boolean value_aNotB1_0=false; /* default value */ 
	
	/**
	 * Ob die zweite Klarinette in A und nicht in B notiert werden soll
	 */	
	protected boolean has_aNotB2;
	protected boolean value_aNotB2_0=false; /* default value */ 
	
	/**
	 * Ob die Notenausgabe transponiert (nicht klingend) notiert werden soll
	 */	
	protected boolean has_printTransposed;
	protected boolean value_printTransposed_0=false; /* default value */ 
	
	/**
	 * Realisiere zu Testzwecken die zweite Stimme mit einem anderen Klang
	 */	
	protected boolean has_testSound;
	protected boolean value_testSound_0=false; /* default value */ 
	
	/**
	 * ein Satz um einen Zufalls-Startpunkt zu berechnen 
	 * (Darf leer sein wenn  die numerische Eingabe 
	 * "randomStartNumber" ungleich 0.
	 *  Mindestens 12 nicht-leere  Zeichen!)
	 */	
	protected boolean has_randomStartPhrase;
	/**
	 * Default phrase, printed verbatim as the default in both usage texts.
	 */
	protected String value_randomStartPhrase_0="werksseitige Voreinstellung!"; /* default value */ 
	/**
	 * Not an option itself: checkActive sets it to true only when randomStartNumber is 0. When it
	 * is false, a given phrase is reported by _getRedundantOptions.
	 */
	protected boolean active_randomStartPhrase;
	
	/**
	 * eine "long" ganze Zahl als Zufallsstartpunkt (Wert ==0 wird ignoriert, 
	 * wenn stattdessen die Texteingabe "randomStartPhrase" gesetzt ist.)
	 */	
	protected boolean has_randomStartNumber;
	/**
	 * Zero is the default and is the value that makes the phrase active in checkActive; a parsed
	 * value comes from parseInt.
	 */
	protected int value_randomStartNumber_0=0; /* default value */ 
	
	/**
	 * testweise eingeführt für rationalzahlen
	 */	
	protected boolean has_basicBeat;
	/**
	 * Default beat of one quarter, built as Rational.valueOf(1L,4L); parse_basicBeat replaces it
	 * with the result of parseRational.
	 */
	protected Rational value_basicBeat_0=Rational.valueOf(1L,4L); /* default value */ 
//---AutoGen (InternalCode) end

	public Options() {
		// Installs the bilingual help catalog in the inherited descriptions field;
		// makeDefaultInstance depends on this constructor to get a fully described instance.
		descriptions = new Descriptions();
	}

//---AutoGen (internal metadata) start
	public class Descriptions extends CatalogByString {
		/**
		 * Fills the catalog with two entries per option, keyed by the option name with its "--"
		 * prefix and by a language code "de" or "en", which gives 28 entries for the 14 options.
		 * These texts keep their embedded line breaks, while the usage printers print the same
		 * wording on one line.
		 */
		public Descriptions() {
			put("--lang", "de",
				"Menschliche Sprache für alle Ein-/Ausgabe, \n gegeben im zwei-Buchstaben-ISO-Code.");
			put("--lang", "en",
				"The human language in which the interfaces are run.\n Given in two-letter ISO code.");
			put("--version", "de",
				"Konsolenausgabe der Versionsangabe.");
			put("--version", "en",
				"Print the current version indication to console and exit.");
			put("--gui", "de",
				"Interaktive graphische Eingabemaske auf jeden Fall öffnen, auch nach\n Abarbeitung einer Kommandozeileneingabe.");
			put("--gui", "en",
				"Open the interactive graphic user interface anyhow, even after processing \n a command line task.");
			put("--clearPersistence", "de",
				"Lösche die gemerkten Eingaben des letzten zurückliegenden Programmlaufes.");
			put("--clearPersistence", "en",
				"Delete the stored parameters from the last run.");
			put("--help", "de",
				"Hilfetext ausgeben und sofort beenden.");
			put("--help", "en",
				"Print the help text to the console and exit.");
			put("--lilypondCommand", "de",
				"Kommandozeile, um Lilypond zu starten (ohne Optionen!)");
			put("--lilypondCommand", "en",
				"The command line command required to start a lilypond run (w/o options!)");
			put("--outputDir", "de",
				"Verzeichnis,in welches die Ausgbedateien generiert werden sollen");
			put("--outputDir", "en",
				"Where to generate the output files");
			put("--aNotB1", "de",
				"Ob die erste Klarinette in A und nicht in B notiert werden soll");
			put("--aNotB1", "en",
				"Whether the first clarinet is in A and not in B flast");
			put("--aNotB2", "de",
				"Ob die zweite Klarinette in A und nicht in B notiert werden soll");
			put("--aNotB2", "en",
				"Whether the second clarinet is in A and not in B flast");
			put("--printTransposed", "de",
				"Ob die Notenausgabe transponiert (nicht klingend) notiert werden soll");
			put("--printTransposed", "en",
				"Print transposed notes to the output formats");
			put("--testSound", "de",
				"Realisiere zu Testzwecken die zweite Stimme mit einem anderen Klang");
			put("--testSound", "en",
				"Use a different sound for the second voice, for testing purpose");
			put("--randomStartPhrase", "de",
				"ein Satz um einen Zufalls-Startpunkt zu berechnen (Darf leer sein wenn  \ndie numerische Eingabe \"randomStartNumber\" ungleich 0. Mindestens 12 nicht-leere  \nZeichen!)");
			put("--randomStartPhrase", "en",
				"a sentence to generate a value as random starting point (May be empty if \nrandomStartNumber is set !=0. Must have at least 12 non-blank characters!))");
			put("--randomStartNumber", "de",
				"eine \"long\" ganze Zahl als Zufallsstartpunkt (Wert ==0 wird ignoriert,  \nwenn stattdessen die Texteingabe \"randomStartPhrase\" gesetzt ist.)");
			put("--randomStartNumber", "en",
				"a \"long\" numeric as random starting point (May be ==0 and is ignored if \nrandomStartPhrase is not empty.)");
			put("--basicBeat", "de",
				"testweise eingeführt für rationalzahlen");
			put("--basicBeat", "en",
				"a test for rational values");
		}
	}
	@Override
	public Options makeDefaultInstance() {
		// Returns a new instance in which every has_ flag is false and every value is its declared
		// default.
		return new Options();
	}
//---AutoGen (internal metadata) end

//---AutoGen (value checkers for active parameters) start
	@Override
	protected void checkActive() {
		// Example: with randomStartNumber 0 the phrase is active; after --randomStartNumber 42 it
		// becomes inactive, so a phrase given together with it counts as redundant.
		active_randomStartPhrase = (0 == get_randomStartNumber_0());
	}
	

//---AutoGen (value checkers for active parameters) end

//---AutoGen (getters) start
	@Deprecated
	public boolean has_lang() {
		// Reports only whether the option appeared on the command line; the getter below returns
		// the value in either case.
		return has_lang;
	}
	
	public String
	 get_lang_0() {
		return value_lang_0;
	}
	
	@Deprecated
	public boolean has_version() {
		return has_version;
	}
	
	public boolean
	 get_version_0() {
		return value_version_0;
	}
	
	@Deprecated
	public boolean has_gui() {
		return has_gui;
	}
	
	public boolean
	 get_gui_0() {
		return value_gui_0;
	}
	
	@Deprecated
	public boolean has_clearPersistence() {
		return has_clearPersistence;
	}
	
	public boolean
	 get_clearPersistence_0() {
		return value_clearPersistence_0;
	}
	
	@Deprecated
	public boolean has_help() {
		return has_help;
	}
	
	public boolean
	 get_help_0() {
		return value_help_0;
	}
	
	@Deprecated
	public boolean has_lilypondCommand() {
		return has_lilypondCommand;
	}
	
	public String
	 get_lilypondCommand_0() {
		return value_lilypondCommand_0;
	}
	
	@Deprecated
	public boolean has_outputDir() {
		return has_outputDir;
	}
	
	public String
	 get_outputDir_0() {
		return value_outputDir_0;
	}
	
	@Deprecated
	public boolean has_aNotB1() {
		return has_aNotB1;
	}
	
	public boolean
	 get_aNotB1_0() {
		return value_aNotB1_0;
	}
	
	@Deprecated
	public boolean has_aNotB2() {
		return has_aNotB2;
	}
	
	public boolean
	 get_aNotB2_0() {
		return value_aNotB2_0;
	}
	
	@Deprecated
	public boolean has_printTransposed() {
		return has_printTransposed;
	}
	
	public boolean
	 get_printTransposed_0() {
		return value_printTransposed_0;
	}
	
	@Deprecated
	public boolean has_testSound() {
		return has_testSound;
	}
	
	public boolean
	 get_testSound_0() {
		return value_testSound_0;
	}
	
	@Deprecated
	public boolean has_randomStartPhrase() {
		return has_randomStartPhrase;
	}
	
	public String
	 get_randomStartPhrase_0() {
		return value_randomStartPhrase_0;
	}
	
	@Deprecated
	public boolean has_randomStartNumber() {
		return has_randomStartNumber;
	}
	
	public int
	 get_randomStartNumber_0() {
		return value_randomStartNumber_0;
	}
	
	@Deprecated
	public boolean has_basicBeat() {
		return has_basicBeat;
	}
	
	public Rational
	 get_basicBeat_0() {
		return value_basicBeat_0;
	}
//---AutoGen (getters) end

//---AutoGen (reserialization) start
	@Override
	public String serialize() {
		// Builds the string by appending, in the fixed order of the fields and not in input order,
		// a space, the option name and the inherited serialize of its value for each option whose
		// has_ flag is set. The four meta flags are appended by name alone when their value is
		// true. Example: version true and outputDir parsed give " --version --outputDir" followed
		// by the serialized directory.
		String result = "";
		//-- General parameters (non-positionals)
		/* lang */
		result +=
			has_lang ? " --lang"+serialize(value_lang_0) : "";
		/* version */
		result +=
			value_version_0 ? " --version" : "";
		/* gui */
		result +=
			value_gui_0 ? " --gui" : "";
		/* clearPersistence */
		result +=
			value_clearPersistence_0 ? " --clearPersistence" : "";
		/* help */
		result +=
			value_help_0 ? " --help" : "";
		/* lilypondCommand */
		result +=
			has_lilypondCommand ? " --lilypondCommand"+serialize(value_lilypondCommand_0) : "";
		/* outputDir */
		result +=
			has_outputDir ? " --outputDir"+serialize(value_outputDir_0) : "";
		/* aNotB1 */
		result +=
			has_aNotB1 ? " --aNotB1"+serialize(value_aNotB1_0) : "";
		/* aNotB2 */
		result +=
			has_aNotB2 ? " --aNotB2"+serialize(value_aNotB2_0) : "";
		/* printTransposed */
		result +=
			has_printTransposed ? " --printTransposed"+serialize(value_printTransposed_0) : "";
		/* testSound */
		result +=
			has_testSound ? " --testSound"+serialize(value_testSound_0) : "";
		/* randomStartPhrase */
		result +=
			has_randomStartPhrase ? " --randomStartPhrase"+serialize(value_randomStartPhrase_0) : "";
		/* randomStartNumber */
		result +=
			has_randomStartNumber ? " --randomStartNumber"+serialize(value_randomStartNumber_0) : "";
		/* basicBeat */
		result +=
			has_basicBeat ? " --basicBeat"+serialize(value_basicBeat_0) : "";
		// Returns an empty string when no value-bearing option was given and all meta flags are
		// false.
		return result;
	}
//---AutoGen (reserialization) end

//---AutoGen (usage) start
	@Override
	public void usage(java.io.PrintStream err) {
		// Without a language argument the English text is always printed.
		usage_en(err);
	}
	@Override
	public void usage(java.io.PrintStream err, String lang) {
		// Any language other than "de" or "en", including null, falls through to usage(err).
		if ("de".equals(lang)) {
			usage_de(err);
		} else if ("en".equals(lang)) {
			usage_en(err);
		} else {
			usage(err);
		}
	}
	/**
	 * Convenience form that prints the German usage text to System.err.
	 */
	public void usage_de() {
		usage_de(System.err);
	}
	public void usage_de(java.io.PrintStream err) {
		// Prints a banner, then for each option one line with its name, type and default, followed
		// by an indented description.
		err.println("===========");
		err.println("Bedienung :");
		err.println("===========");
			/* lang */
		err.println("       --lang           string(="+'"'+"en"+'"'+")");
		err.println("    Menschliche Sprache für alle Ein-/Ausgabe, gegeben im zwei-Buchstaben-ISO-Code. ");
			/* version */
		err.println("       --version        (bool)?(=true iff present)");
		err.println("    Konsolenausgabe der Versionsangabe. ");
			/* gui */
		err.println("       --gui            (bool)?(=true iff present)");
		err.println("    Interaktive graphische Eingabemaske auf jeden Fall öffnen, auch nach Abarbeitung einer Kommandozeileneingabe. ");
			/* clearPersistence */
		err.println("       --clearPersistence  (bool)?(=true iff present)");
		err.println("    Lösche die gemerkten Eingaben des letzten zurückliegenden Programmlaufes. ");
			/* help */
		err.println("       --help           (bool)?(=true iff present)");
		err.println("    Hilfetext ausgeben und sofort beenden. ");
			/* lilypondCommand */
		err.println("       --lilypondCommand  string(="+'"'+"lilypond"+'"'+")");
		err.println("    Kommandozeile, um Lilypond zu starten (ohne Optionen!) ");
			/* outputDir */
		err.println("       --outputDir      uri(="+'"'+""+'"'+")");
		err.println("    Verzeichnis,in welches die Ausgbedateien generiert werden sollen ");
			/* aNotB1 */
		err.println("       --aNotB1         boolean(=false)");
		err.println("    Ob die erste Klarinette in A und nicht in B notiert werden soll ");
			/* aNotB2 */
		err.println("       --aNotB2         boolean(=false)");
		err.println("    Ob die zweite Klarinette in A und nicht in B notiert werden soll ");
			/* printTransposed */
		err.println("       --printTransposed  boolean(=false)");
		err.println("    Ob die Notenausgabe transponiert (nicht klingend) notiert werden soll ");
			/* testSound */
		err.println("       --testSound      boolean(=false)");
		err.println("    Realisiere zu Testzwecken die zweite Stimme mit einem anderen Klang ");
			/* randomStartPhrase */
		err.println("       --randomStartPhrase  string(="+'"'+"werksseitige Voreinstellung!"+'"'+")");
		err.println("    ein Satz um einen Zufalls-Startpunkt zu berechnen (Darf leer sein wenn die numerische Eingabe \"randomStartNumber\" ungleich 0. Mindestens 12 nicht-leere Zeichen!) ");
		// Printed after randomStartPhrase to state the condition checkActive uses: the phrase
		// applies only when randomStartNumber_0 is 0.
		err.println("COND=0=randomStartNumber_0");
			/* randomStartNumber */
		err.println("       --randomStartNumber  int(=0)");
		err.println("    eine \"long\" ganze Zahl als Zufallsstartpunkt (Wert ==0 wird ignoriert, wenn stattdessen die Texteingabe \"randomStartPhrase\" gesetzt ist.) ");
			/* basicBeat */
		err.println("       --basicBeat      rat(="+"Rational.valueOf("+1+","+4+")"+")");
		err.println("    testweise eingeführt für rationalzahlen ");
	}
	/**
	 * Convenience form that prints the English usage text to System.err.
	 */
	public void usage_en() {
		usage_en(System.err);
	}
	public void usage_en(java.io.PrintStream err) {
		// Same layout as the German text, with English descriptions, including the COND line for
		// randomStartPhrase.
		err.println("======");
		err.println("USAGE:");
		err.println("======");
			/* lang */
		err.println("       --lang           string(="+'"'+"en"+'"'+")");
		err.println("    The human language in which the interfaces are run. Given in two-letter ISO code. ");
			/* version */
		err.println("       --version        (bool)?(=true iff present)");
		err.println("    Print the current version indication to console and exit. ");
			/* gui */
		err.println("       --gui            (bool)?(=true iff present)");
		err.println("    Open the interactive graphic user interface anyhow, even after processing a command line task. ");
			/* clearPersistence */
		err.println("       --clearPersistence  (bool)?(=true iff present)");
		err.println("    Delete the stored parameters from the last run. ");
			/* help */
		err.println("       --help           (bool)?(=true iff present)");
		err.println("    Print the help text to the console and exit. ");
			/* lilypondCommand */
		err.println("       --lilypondCommand  string(="+'"'+"lilypond"+'"'+")");
		err.println("    The command line command required to start a lilypond run (w/o options!) ");
			/* outputDir */
		err.println("       --outputDir      uri(="+'"'+""+'"'+")");
		err.println("    Where to generate the output files ");
			/* aNotB1 */
		err.println("       --aNotB1         boolean(=false)");
		err.println("    Whether the first clarinet is in A and not in B flast ");
			/* aNotB2 */
		err.println("       --aNotB2         boolean(=false)");
		err.println("    Whether the second clarinet is in A and not in B flast ");
			/* printTransposed */
		err.println("       --printTransposed  boolean(=false)");
		err.println("    Print transposed notes to the output formats ");
			/* testSound */
		err.println("       --testSound      boolean(=false)");
		err.println("    Use a different sound for the second voice, for testing purpose ");
			/* randomStartPhrase */
		err.println("       --randomStartPhrase  string(="+'"'+"werksseitige Voreinstellung!"+'"'+")");
		err.println("    a sentence to generate a value as random starting point (May be empty if randomStartNumber is set !=0. Must have at least 12 non-blank characters!)) ");
		err.println("COND=0=randomStartNumber_0");
			/* randomStartNumber */
		err.println("       --randomStartNumber  int(=0)");
		err.println("    a \"long\" numeric as random starting point (May be ==0 and is ignored if randomStartPhrase is not empty.) ");
			/* basicBeat */
		err.println("       --basicBeat      rat(="+"Rational.valueOf("+1+","+4+")"+")");
		err.println("    a test for rational values ");
	}
//---AutoGen (usage) end

//---AutoGen (parse task code) start
	@Override
	protected void parseAbbrev(String abbrev) {
		// No short forms are defined, so every abbreviation is rejected through
		// ERROR_UNKNOWN_ABBREV.
		ERROR_UNKNOWN_ABBREV();
	}
	
	@Override
	protected void parseName(String name) {
		// Matching is exact and case-sensitive on the name without dashes; the first match
		// dispatches and returns, so only a name matching none of the 14 reaches the error at the
		// end.
		if ("lang".equals(name)) { parse_lang(); return; }
		if ("version".equals(name)) { parse_version(); return; }
		if ("gui".equals(name)) { parse_gui(); return; }
		if ("clearPersistence".equals(name)) { parse_clearPersistence(); return; }
		if ("help".equals(name)) { parse_help(); return; }
		if ("lilypondCommand".equals(name)) { parse_lilypondCommand(); return; }
		if ("outputDir".equals(name)) { parse_outputDir(); return; }
		if ("aNotB1".equals(name)) { parse_aNotB1(); return; }
		if ("aNotB2".equals(name)) { parse_aNotB2(); return; }
		if ("printTransposed".equals(name)) { parse_printTransposed(); return; }
		if ("testSound".equals(name)) { parse_testSound(); return; }
		if ("randomStartPhrase".equals(name)) { parse_randomStartPhrase(); return; }
		if ("randomStartNumber".equals(name)) { parse_randomStartNumber(); return; }
		if ("basicBeat".equals(name)) { parse_basicBeat(); return; }
		// Reached only for a name not listed above.
		ERROR_UNKNOWN_NAME();
	}
	
	private void
	parse_lang() {
		/*    lang    */
		parseInit("--lang",has_lang);
		// parseInit receives the flag before it is set, so it can tell a repeated option from a
		// first occurrence. The increment then moves curArg past the option token, so the value
		// parser reads the next argument.
		has_lang = true;
		curArg ++;
		value_lang_0 = parseString();
	}
	
	private void
	parse_version() {
		/*    version    */
		parseInit("--version",has_version);
		has_version = true;
		curArg ++;
		// Meta flags use parseBool_optional, whose result is stored even if no explicit value
		// follows the option name.
		value_version_0 = parseBool_optional();
	}
	
	private void
	parse_gui() {
		/*    gui    */
		parseInit("--gui",has_gui);
		has_gui = true;
		curArg ++;
		value_gui_0 = parseBool_optional();
	}
	
	private void
	parse_clearPersistence() {
		/*    clearPersistence    */
		parseInit("--clearPersistence",has_clearPersistence);
		has_clearPersistence = true;
		curArg ++;
		value_clearPersistence_0 = parseBool_optional();
	}
	
	private void
	parse_help() {
		/*    help    */
		parseInit("--help",has_help);
		has_help = true;
		curArg ++;
		value_help_0 = parseBool_optional();
	}
	
	private void
	parse_lilypondCommand() {
		/*    lilypondCommand    */
		hasNonMetaOptions=true;
		// Value-bearing options set hasNonMetaOptions before registering themselves; lang,
		// version, gui, clearPersistence and help do not set it.
		parseInit("--lilypondCommand",has_lilypondCommand);
		has_lilypondCommand = true;
		curArg ++;
		value_lilypondCommand_0 = parseString();
	}
	
	private void
	parse_outputDir() {
		/*    outputDir    */
		hasNonMetaOptions=true;
		parseInit("--outputDir",has_outputDir);
		has_outputDir = true;
		curArg ++;
		// The directory goes through parseOneUri but is stored as a plain String, so the getter
		// returns text.
		value_outputDir_0 = parseOneUri();
	}
	
	private void
	parse_aNotB1() {
		/*    aNotB1    */
		hasNonMetaOptions=true;
		parseInit("--aNotB1",has_aNotB1);
		has_aNotB1 = true;
		curArg ++;
		// A required boolean value, in contrast with the optional form used for the meta flags.
		value_aNotB1_0 = parseBool();
	}
	
	private void
	parse_aNotB2() {
		/*    aNotB2    */
		hasNonMetaOptions=true;
		parseInit("--aNotB2",has_aNotB2);
		has_aNotB2 = true;
		curArg ++;
		value_aNotB2_0 = parseBool();
	}
	
	private void
	parse_printTransposed() {
		/*    printTransposed    */
		hasNonMetaOptions=true;
		parseInit("--printTransposed",has_printTransposed);
		has_printTransposed = true;
		curArg ++;
		value_printTransposed_0 = parseBool();
	}
	
	private void
	parse_testSound() {
		/*    testSound    */
		hasNonMetaOptions=true;
		parseInit("--testSound",has_testSound);
		has_testSound = true;
		curArg ++;
		value_testSound_0 = parseBool();
	}
	
	private void
	parse_randomStartPhrase() {
		/*    randomStartPhrase    */
		hasNonMetaOptions=true;
		parseInit("--randomStartPhrase",has_randomStartPhrase);
		has_randomStartPhrase = true;
		curArg ++;
		// The phrase is stored as given; the twelve-character minimum from the help text is not
		// checked in this method.
		value_randomStartPhrase_0 = parseString();
	}
	
	private void
	parse_randomStartNumber() {
		/*    randomStartNumber    */
		hasNonMetaOptions=true;
		parseInit("--randomStartNumber",has_randomStartNumber);
		has_randomStartNumber = true;
		curArg ++;
		// Stored as an int by parseInt; a non-zero value makes checkActive mark the phrase
		// inactive.
		value_randomStartNumber_0 = parseInt();
	}
	
	private void
	parse_basicBeat() {
		/*    basicBeat    */
		hasNonMetaOptions=true;
		parseInit("--basicBeat",has_basicBeat);
		has_basicBeat = true;
		curArg ++;
		// Replaces the 1/4 default with whatever rational parseRational reads.
		value_basicBeat_0 = parseRational();
	}
//---AutoGen (parse task code) end

//---AutoGen (parse task code for positionals) start
	@Override
	protected int numberOfPositionals() { return 0; }
	
	/**
	 * There are no positional arguments: numberOfPositionals reports 0, so this body has nothing
	 * to read.
	 */
	@Override
	protected void parsePositionals() {
		
	}
	
//---AutoGen (parse task code for positionals) end

//---AutoGen (final argument check) start
	@Override
	protected void _finalCheck() {
		// As written here, no option is mandatory, so the missing list is always empty and ERROR
		// is not reached from this check.
		String missing = _getMissingOptions();
		if (missing.length()>0) {
			ERROR("missing options are "+missing);
		}
	}
	@Override
	public String _getMissingOptions() {
		// Always returns the empty string, because no required options or positionals are
		// declared.
		String missing = "";
		int index = 1; // for positional error messages
		return missing;
	}
	@Override
	public String _getRedundantOptions() {
		// Only randomStartPhrase can be redundant. Example: "--randomStartNumber 7
		// --randomStartPhrase xyz" yields " randomStartPhrase", provided checkActive has run after
		// parsing.
		String redundant = "";
			/* randomStartPhrase */
			if (has_randomStartPhrase && !active_randomStartPhrase) {
				redundant += " randomStartPhrase";
			}
		return redundant;
	}
//---AutoGen (final argument check) end
	
}
