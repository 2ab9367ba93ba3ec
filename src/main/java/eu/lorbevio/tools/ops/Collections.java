package eu.lorbevio.tools.ops;

import java.util.Arrays;
import java.util.List;

/**
 * Static utilities on collections.
 */
public class Collections {

    /** A fixed-size list of the given items, in their order. */
    @SafeVarargs
    public static <T> List<T> literalList(T... items) {
        return Arrays.asList(items);
    }
}
