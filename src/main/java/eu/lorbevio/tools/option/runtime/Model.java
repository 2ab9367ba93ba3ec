package eu.lorbevio.tools.option.runtime;

import eu.lorbevio.tools.muli.CatalogByString;
import eu.lorbevio.tools.util.Rational;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Base of a generated command-line option model: parses an argument array through the generated
 * parseName / parseAbbrev / parsePositionals, and writes the model back as arguments with
 * serialize().
 */
public abstract class Model<M extends Model<M>> {

    /** A refused command line; the message names the offending argument. */
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }

    /** Unchecked carrier of an error out of the generated parse code. */
    private static class Abort extends RuntimeException {
        Abort(String message) {
            super(message);
        }
    }

    /** the options' descriptions, keyed by "--name" and language */
    protected CatalogByString descriptions;

    /** index of the argument being parsed */
    protected int curArg;

    /** whether an option was parsed which is not a meta option (help, version, gui, ...) */
    protected boolean hasNonMetaOptions;

    private String[] args = {};

    protected Model() {
    }

    public abstract M makeDefaultInstance();

    protected abstract void checkActive();

    public abstract String serialize();

    public abstract void usage(PrintStream err);

    public abstract void usage(PrintStream err, String lang);

    protected abstract void parseAbbrev(String abbrev);

    protected abstract void parseName(String name);

    protected abstract int numberOfPositionals();

    protected abstract void parsePositionals();

    protected abstract void _finalCheck();

    public abstract String _getMissingOptions();

    public abstract String _getRedundantOptions();

    /**
     * Parses "--name" options, "-x" abbreviations and then the positionals into this model, then
     * computes the active states and runs the final check.
     */
    public void parse(String... args) throws ParseException {
        this.args = args;
        curArg = 0;
        try {
            while (curArg < args.length && args[curArg].startsWith("-") && args[curArg].length() > 1) {
                if (args[curArg].startsWith("--"))
                    parseName(args[curArg].substring(2));
                else
                    parseAbbrev(args[curArg].substring(1));
            }
            parsePositionals();
            if (curArg < args.length)
                ERROR("unexpected argument " + args[curArg]);
            checkActive();
            _finalCheck();
        } catch (Abort e) {
            throw new ParseException(e.getMessage());
        }
    }

    public boolean hasNonMetaOptions() {
        return hasNonMetaOptions;
    }

    /** Prints the usage in the default language to System.out. */
    public void usage() {
        usage(System.out);
    }

    protected void ERROR(String message) {
        throw new Abort(message);
    }

    protected void ERROR_UNKNOWN_NAME() {
        ERROR("unknown option " + args[curArg]);
    }

    protected void ERROR_UNKNOWN_ABBREV() {
        ERROR("unknown option " + args[curArg]);
    }

    /** Starts parsing option optName; refuses it if it was given before. */
    protected void parseInit(String optName, boolean alreadySeen) {
        if (alreadySeen)
            ERROR("repeated option " + optName);
    }

    protected String parseString() {
        if (curArg >= args.length)
            ERROR("missing value for " + args[curArg - 1]);
        return args[curArg++];
    }

    protected String parseOneUri() {
        return parseString();
    }

    protected boolean parseBool() {
        final String v = parseString();
        if (!v.equals("true") && !v.equals("false"))
            badValue(v);
        return v.equals("true");
    }

    /** A following "true" or "false" is taken as value; without one the value is true. */
    protected boolean parseBool_optional() {
        if (curArg < args.length && (args[curArg].equals("true") || args[curArg].equals("false")))
            return args[curArg++].equals("true");
        return true;
    }

    protected int parseInt() {
        final String v = parseString();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            badValue(v);
            return 0;
        }
    }

    protected Rational parseRational() {
        final String v = parseString();
        try {
            return Rational.valueOf(v);
        } catch (NumberFormatException e) {
            badValue(v);
            return null;
        }
    }

    /** v is the argument just read, args[curArg - 2] its option */
    private void badValue(String v) {
        ERROR("bad value " + v + " for " + args[curArg - 2]);
    }

    /**
     * " " and the string as one argument: enclosed in double quotes, with \ and " escaped by \,
     * if empty or holding blanks, quotes or backslashes.
     */
    protected String serialize(String s) {
        if (!s.isEmpty() && !s.matches("(?s).*[\\s\"\\\\].*"))
            return " " + s;
        return " \"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    protected String serialize(boolean b) {
        return " " + b;
    }

    protected String serialize(int i) {
        return " " + i;
    }

    protected String serialize(Rational r) {
        return " " + r;
    }

    /** Splits the text of serialize() into the arguments it was made from. */
    public static String[] splitSerialized(String text) {
        final ArrayList<String> result = new ArrayList<>();
        StringBuilder arg = null;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (quoted) {
                if (c == '"')
                    quoted = false;
                else
                    arg.append(c == '\\' ? text.charAt(++i) : c);
            } else if (Character.isWhitespace(c)) {
                if (arg != null)
                    result.add(arg.toString());
                arg = null;
            } else {
                if (arg == null)
                    arg = new StringBuilder();
                if (c == '"')
                    quoted = true;
                else
                    arg.append(c);
            }
        }
        if (arg != null)
            result.add(arg.toString());
        return result.toArray(new String[0]);
    }
}
