package eu.lorbevio.music.entities;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A seeded generator of pseudo-random structures (integers, sets, permutations): the same seed
 * gives the same sequence of results.
 */
public class RandomStructs {
    protected final Random random = new Random();

    /** Restarts the sequence of results from the seed. */
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /** An integer in 0 .. n-1. */
    public int singleInteger(int n) {
        return random.nextInt(n);
    }

    /** An integer in from (inclusive) .. to (exclusive). */
    public int singleInteger(int from, int to) {
        return from + random.nextInt(to - from);
    }

    /** A set of minCard .. maxCard (inclusive) different integers from 0 .. size-1. */
    public BitSet intSet(int size, int minCard, int maxCard) {
        final int card = singleInteger(minCard, maxCard + 1);
        final BitSet result = new BitSet(size);
        for (int i : intPermutation(size).subList(0, card))
            result.set(i);
        return result;
    }

    /** The integers 0 .. n-1 in random order. */
    public List<Integer> intPermutation(int n) {
        final List<Integer> result = new ArrayList<>();
        for (int i = 0; i < n; i++)
            result.add(i);
        Collections.shuffle(result, random);
        return result;
    }

    /**
     * A seed computed from the non-blank characters of a phrase; refuses null or a phrase of
     * fewer than 12 non-blank characters.
     */
    public static long makeSeed(String phrase) throws Exception {
        final String chars = phrase == null ? "" : phrase.replaceAll("\\s", "");
        if (chars.length() < 12)
            throw new Exception("seed value string too short (min 12 non-blank chars)");
        long seed = 0;
        for (char c : chars.toCharArray())
            seed = seed * 31 + c;
        return seed & Long.MAX_VALUE;
    }
}
