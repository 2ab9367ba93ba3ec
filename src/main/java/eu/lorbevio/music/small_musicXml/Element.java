/*
 * Common base for the typed small_musicXml elements, tying them to Extension and to this package's
 * Visitor and BaseMatcher. Its nested UnmixedContent wraps one string of character data as a
 * TypedPCData, and hands that wrapped value, not itself, to visitors and matchers.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedPCData;
import eu.lorbevio.tools.tdom.runtime.TypedSubstantial;
import eu.lorbevio.tools.tdom.runtime.Visitable;
import eu.lorbevio.tools.util.NamespaceName;

/**
 * Base class of all elements of small_musicXml.
 */
@User
public abstract class Element extends TypedElement<Extension>
        implements Visitable<Visitor>, Matchable<BaseMatcher> {

    /** One item of the #PCDATA content of an element: a piece of character data. */
    @User
    public static class UnmixedContent implements TypedElement.UnmixedContent<Visitor, BaseMatcher> {
        /**
         * Created once from the string; getContent, host and identify all hand out this same
         * object.
         */
        private final TypedPCData<Extension> content;

        @User
        public UnmixedContent(String pcdata) {
            content = new TypedPCData<>(pcdata);
        }

        @Override
        public TypedSubstantial<Extension> getContent() {
            return content;
        }

        @Override
        public void host(Visitor visitor) {
            visitor.visit(content);
        }

        @Override
        public void identify(BaseMatcher matcher) {
            matcher.action(content);
        }
    }

    protected Element(NamespaceName name) {
        super(name);
    }

    /**
     * Used when an element is built from a DOM node; the NamespaceName constructor serves elements
     * built in code.
     */
    protected Element(org.w3c.dom.Element element) {
        super(element);
    }
}
