package eu.lorbevio.music.entities;

import eu.lorbevio.tools.annotations.Opt;
import eu.lorbevio.tools.message.MessageReceiver;
import eu.lorbevio.tools.message.SimpleMessage;
import eu.lorbevio.tools.message.XMLDocumentIdentifier;
import eu.lorbevio.tools.util.Rational;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The specification of a metric tree: a measure divided level by level, written as the factors of
 * the levels and the duration of the smallest unit, e.g. "4*(1/4)" (a measure of four quarters) or
 * "2*2*2*(1/8)" (two halves, each of two quarters, each of two eighths).
 * Level 0 is the whole measure; level i (1 &lt;= i &lt;= depth) divides each node of level i-1
 * into get_factors().get(i-1) parts of duration get_span(i); the division times of level i within
 * the measure are the multiples of get_span(i).
 */
public class MTreeSpec {
    protected final List<Integer> factors;
    protected final Rational unit;

    protected MTreeSpec(List<Integer> factors, Rational unit) {
        this.factors = Collections.unmodifiableList(factors);
        this.unit = unit;
    }

    /**
     * Parses a specification text; a malformed text is reported to msg as an error, and the
     * result is null.
     */
    public static @Opt MTreeSpec parseAndInitialize(MessageReceiver<SimpleMessage<XMLDocumentIdentifier>> msg,
            String text) {
        final String[] parts = text.split("\\*", -1);
        final List<Integer> factors = new ArrayList<>();
        try {
            for (int i = 0; i < parts.length - 1; i++) {
                final int f = Integer.parseInt(parts[i].trim());
                if (f < 1)
                    throw new NumberFormatException(parts[i]);
                factors.add(f);
            }
            final String last = parts[parts.length - 1].trim();
            if (!last.startsWith("(") || !last.endsWith(")"))
                throw new NumberFormatException(last);
            final Rational unit = Rational.valueOf(last.substring(1, last.length() - 1));
            if (unit.compareTo(Rational.ZERO) <= 0)
                throw new NumberFormatException(last);
            return new MTreeSpec(factors, unit);
        } catch (NumberFormatException | ArithmeticException e) {
            msg.receive(new SimpleMessage<XMLDocumentIdentifier>(SimpleMessage.Kind.error, null, e,
                    "malformed metric tree specification \"%s\"", text));
            return null;
        }
    }

    /** the number of parts at each level below the measure, top down */
    public List<Integer> get_factors() {
        return factors;
    }

    /** the duration of a node of the lowest level */
    public Rational get_unit() {
        return unit;
    }

    /** the duration of a node of the given level (0 = the whole measure, factors.size() = the unit) */
    public Rational get_span(int level) {
        Rational r = unit;
        for (int i = level; i < factors.size(); i++)
            r = r.multiply(Rational.valueOf(factors.get(i), 1));
        return r;
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        for (int f : factors)
            b.append(f).append('*');
        return b.append('(').append(unit).append(')').toString();
    }
}
