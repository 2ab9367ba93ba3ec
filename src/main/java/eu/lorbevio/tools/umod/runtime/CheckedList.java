package eu.lorbevio.tools.umod.runtime;

import java.util.ArrayList;

/**
 * The list type of generated fields holding a variable number of typed items.
 */
public class CheckedList<T> extends ArrayList<T> {
}
