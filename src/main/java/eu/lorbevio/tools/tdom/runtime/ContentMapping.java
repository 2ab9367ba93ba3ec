package eu.lorbevio.tools.tdom.runtime;

import java.util.List;

/**
 * How the child elements of a DOM element fill the particles of its content model, as made by
 * TypedDTD.parseContent: an element particle maps to its DOM element, a sequence or a repetition
 * to the list of the mappings of its parts or repetitions (getElem), a choice to the index and
 * the mapping of the chosen alternative. An absent optional particle maps to null.
 */
public class ContentMapping {
    private final org.w3c.dom.Element element;
    private final List<ContentMapping> elems;
    private final int index;
    private final ContentMapping alt;

    ContentMapping(org.w3c.dom.Element element, List<ContentMapping> elems, int index, ContentMapping alt) {
        this.element = element;
        this.elems = elems;
        this.index = index;
        this.alt = alt;
    }

    /** The mapping of the i-th part of a sequence, or of the i-th repetition. */
    public ContentMapping getElem(int i) {
        return elems.get(i);
    }

    int size() {
        return elems.size();
    }

    /** The index of the chosen alternative of a choice (0-based). */
    public int getIndex() {
        return index;
    }

    /** The mapping of the chosen alternative of a choice. */
    public ContentMapping getAlt() {
        return alt;
    }

    /** The DOM element of an element particle (also through a choice). */
    org.w3c.dom.Element getElement() {
        return element != null || alt == null ? element : alt.getElement();
    }
}
