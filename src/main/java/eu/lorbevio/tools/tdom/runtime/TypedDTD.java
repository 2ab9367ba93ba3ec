/*
 * Parses DTD content-model strings into Particle trees keyed by element name, then maps the
 * element children of a DOM element onto that tree by recursive descent. declare must run for an
 * element before parseContent can map its children; an element with no stored model accepts no
 * child elements. match handles a particle's occurrence and matchOne its kind. Both pick choices
 * and loop repetitions with starts (can the next child begin this particle) and nullable (can it
 * match nothing). All of them share a one-cell position array that each consumed child advances.
 */
package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.util.NamespaceName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Node;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

/**
 * A DTD of a typed DOM: the content models of its elements, given in DTD syntax, and their
 * application to DOM elements. Content models are deterministic, so one token of lookahead
 * decides every choice and repetition.
 */
public abstract class TypedDTD {
    /** Describes an element type and its attributes. */
    public static class ElementInfo {
        public final NamespaceName name;
        public final Class<?> elementClass;
        public final AttributeInfo[] attributes;

        public ElementInfo(NamespaceName name, Class<?> elementClass, AttributeInfo... attributes) {
            this.name = name;
            this.elementClass = elementClass;
            this.attributes = attributes;
        }
    }

    /** Describes an attribute. */
    public static class AttributeInfo {
        public final NamespaceName name;
        public final Class<?> attributeClass;

        public AttributeInfo(NamespaceName name, Class<?> attributeClass) {
            this.name = name;
            this.attributeClass = attributeClass;
        }
    }

    /** A particle: kind 'e' element (name), ',' sequence, '|' choice; occ one of "", ?, *, +. */
    private static final class Particle {
        char kind;
        String name;
        final List<Particle> parts = new ArrayList<>();
        /**
         * Holds 0 for exactly once, otherwise the suffix character as read.
         */
        char occ;
    }

    /**
     * Keyed by element local name; elements declared EMPTY or with #PCDATA get no entry.
     */
    private final Map<String, Particle> models = new HashMap<>();

    /** Declares the content model of an element, e.g. "(sign, line?)", "EMPTY", "(#PCDATA)". */
    protected void declare(String element, String model) {
        if (!model.equals("EMPTY") && !model.contains("#PCDATA")) {
            // pos is a one-cell array so that the recursive calls of particle share and advance a
            // single read position; whitespace is stripped first, so "( a , b )" and "(a,b)" give
            // the same tree.
            int[] pos = {0};
            models.put(element, particle(model.replaceAll("\\s", ""), pos));
        }
    }

    private static Particle particle(String s, int[] pos) {
        Particle p = new Particle();
        // A group starts as a sequence; each separator read before the closing parenthesis sets
        // the kind, so "(a|b)" becomes a choice with parts a and b.
        if (s.charAt(pos[0]) == '(') {
            pos[0]++;
            p.kind = ',';
            p.parts.add(particle(s, pos));
            while (s.charAt(pos[0]) != ')') {
                p.kind = s.charAt(pos[0]++);
                p.parts.add(particle(s, pos));
            }
            pos[0]++;
        } else {
            int b = pos[0];
            // A name runs up to the next delimiter or to the end of the string.
            while (pos[0] < s.length() && "(),|?*+".indexOf(s.charAt(pos[0])) < 0) {
                pos[0]++;
            }
            p.kind = 'e';
            p.name = s.substring(b, pos[0]);
        }
        if (pos[0] < s.length() && "?*+".indexOf(s.charAt(pos[0])) >= 0) {
            p.occ = s.charAt(pos[0]++);
        }
        // A one-part group collapses into its part when at most one of the two carries an
        // occurrence: "(sign)" becomes element sign and "(line)*" becomes line with '*', while
        // "(line?)*" stays a group.
        if (p.parts.size() == 1 && (p.occ == 0 || p.parts.get(0).occ == 0)) {
            Particle q = p.parts.get(0);
            q.occ = p.occ == 0 ? q.occ : p.occ;
            return q;
        }
        return p;
    }

    /** Maps the child elements of e onto its content model. */
    public ContentMapping parseContent(org.w3c.dom.Element e) throws TdomContentException {
        // Only element children count; text, comments and other nodes are ignored.
        List<org.w3c.dom.Element> kids = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                kids.add((org.w3c.dom.Element) n);
            }
        }
        Particle model = models.get(TypedElement.localName(e));
        int[] pos = {0};
        ContentMapping m = model == null ? null : match(model, kids, pos);
        // Any child left after the whole model has matched is reported by name; with no model, the
        // first child is.
        if (pos[0] < kids.size()) {
            throw new TdomContentException(null, new NamespaceName(TypedElement.localName(kids.get(pos[0]))));
        }
        return m;
    }

    private static ContentMapping match(Particle p, List<org.w3c.dom.Element> kids, int[] pos)
            throws TdomContentException {
        // An absent optional particle maps to null.
        if (p.occ == '?') {
            return starts(p, kids, pos) ? matchOne(p, kids, pos) : null;
        }
        if (p.occ == 0) {
            return matchOne(p, kids, pos);
        }
        // '*' and '+' give a list mapping with one entry per repetition; '+' matches its first
        // occurrence unconditionally, so a missing one throws from matchOne.
        List<ContentMapping> l = new ArrayList<>();
        if (p.occ == '+') {
            l.add(matchOne(p, kids, pos));
        }
        while (starts(p, kids, pos)) {
            l.add(matchOne(p, kids, pos));
        }
        return new ContentMapping(null, l, 0, null);
    }

    private static ContentMapping matchOne(Particle p, List<org.w3c.dom.Element> kids, int[] pos)
            throws TdomContentException {
        if (p.kind == 'e') {
            // Names the unexpected child, or raises TdomContentEndException when the children have
            // run out.
            if (!starts(p, kids, pos)) {
                throw pos[0] < kids.size()
                        ? new TdomContentException(null, new NamespaceName(TypedElement.localName(kids.get(pos[0]))))
                        : new TdomContentEndException(null);
            }
            return new ContentMapping(kids.get(pos[0]++), null, 0, null);
        }
        if (p.kind == ',') {
            List<ContentMapping> l = new ArrayList<>();
            for (Particle q : p.parts) {
                l.add(match(q, kids, pos));
            }
            return new ContentMapping(null, l, 0, null);
        }
        // A choice takes the first alternative the next child can begin, failing that the first
        // that can match nothing: with next child c, "(a|b?)" picks b? and maps it to null.
        int alt = -1;
        for (int i = 0; i < p.parts.size() && alt < 0; i++) {
            if (starts(p.parts.get(i), kids, pos)) {
                alt = i;
            }
        }
        for (int i = 0; i < p.parts.size() && alt < 0; i++) {
            if (nullable(p.parts.get(i))) {
                alt = i;
            }
        }
        if (alt < 0) {
            matchOne(p.parts.get(0), kids, pos); // throws
        }
        return new ContentMapping(null, null, alt, match(p.parts.get(alt), kids, pos));
    }

    /** Whether the next child can begin p. */
    private static boolean starts(Particle p, List<org.w3c.dom.Element> kids, int[] pos) {
        if (p.kind == 'e') {
            return pos[0] < kids.size() && TypedElement.localName(kids.get(pos[0])).equals(p.name);
        }
        // A sequence can begin with a part only while every earlier part can match nothing: for
        // "(a?, b)" with next child b, a fails but is nullable, so b is tried.
        for (Particle q : p.parts) {
            if (starts(q, kids, pos)) {
                return true;
            }
            if (p.kind == ',' && !nullable(q)) {
                return false;
            }
        }
        return false;
    }

    private static boolean nullable(Particle p) {
        if (p.occ == '?' || p.occ == '*') {
            return true;
        }
        if (p.kind == 'e') {
            return false;
        }
        // A choice is nullable as soon as one part is, and a sequence stops being nullable as soon
        // as one part is not; with no deciding part the result is true for a sequence and false
        // for a choice.
        for (Particle q : p.parts) {
            if (nullable(q) == (p.kind == '|')) {
                return p.kind == '|';
            }
        }
        return p.kind == ',';
    }

    /** A locator for the SAX events of a dump. */
    public Locator createLocator() {
        return new LocatorImpl();
    }
}
