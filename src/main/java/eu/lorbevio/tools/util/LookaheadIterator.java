package eu.lorbevio.tools.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array that can also peek at the items still to come.
 */
public class LookaheadIterator<T> implements Iterator<T> {
    private final T[] items;
    private int pos;

    @SafeVarargs
    public LookaheadIterator(T... items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return pos < items.length;
    }

    @Override
    public T next() {
        if (pos >= items.length) {
            throw new NoSuchElementException();
        }
        return items[pos++];
    }

    /** The k-th next item (0 = the one next() returns), without consuming it. */
    public T lookahead(int k) {
        return items[pos + k];
    }
}
