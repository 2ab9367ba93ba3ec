/*
 * Walks a typed small.musicXml element tree in numbered phases and gives subclasses one
 * overridable phase hook per node type. match hands a node to its identify method, and the action
 * overload that runs from there calls the phase overload for the node's type once per configured
 * phase. A phase overload passes the node, cast to a wider type, to that type's phase when the
 * phase's generalize flag is set. In the single phase numbered descendAt it also calls match on
 * the node's attributes and children, which recurses down the tree. The fields descendAt and
 * generalize are the only state and every call reads them, so setPhases belongs before match;
 * without it, one phase runs that both forwards and descends.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.runtime.Matchable;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedPCData;

/**
 * Phased traversal of a small.musicXml tree. Subclasses override the
 * {@code phase} methods. {@link #setPhases(int, boolean...)} sets the number
 * of phases and, per phase, whether a node is also handed to the phase
 * method of its supertype. Each action runs all phases in order; only in
 * the phase {@code descendAt} are the children of the node matched.
 */
public class Matcher
   extends BaseMatcher
{
    //------------------------------------------------------------------------
    // PUBLIC SPECIALTIES
    //------------------------------------------------------------------------

    /**
     * The phase-specific action. This is overridable.
     */
    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        TypedPCData node)
    {
    }

    /**
     * Kickoff of the matcher.
     */
    public void match(Matchable<? super Matcher> node)
    {
        // Nothing else happens here: the phases, the forwarding to supertypes and the recursion
        // all start from the action overload the node's identify leads to. A null node fails at
        // once with a NullPointerException. Every descent below comes back through this method for
        // each child, so a walk is a nesting of match, action and phase calls on the Java stack,
        // one level per tree level, and a child's phases all finish inside its parent's descent
        // phase.
        node.identify(this);
    }

    //------------------------------------------------------------------------
    // SUPPORT
    //------------------------------------------------------------------------

    private int descendAt = 0;

    /**
     * One forwarding flag per phase, and its length is the number of phases every action runs;
     * descendAt, just above, picks the one phase that descends. The defaults, one true entry and
     * descendAt 0, make a Matcher without a setPhases call run a single phase 0. In that phase
     * each node is both forwarded to its supertype's phase and has its children matched, so match
     * visits the whole tree once, with every hook reached through forwarding.
     */
    private boolean[] generalize = new boolean[] { true };

    /**
     * n becomes the descent phase and trace gives one forwarding flag per phase, so trace.length
     * is the phase count. Example: setPhases(1, true, false, true) gives three phases, where
     * phases 0 and 2 forward to supertypes and phase 1 does not forward but matches children.
     * Because phase 1 descends, phase 0 of a node runs before any child is visited and phase 2
     * runs after every child has finished, so a subclass gets a pre-order and a post-order hook
     * around the descent.
     */
    protected void setPhases(int n, boolean... trace)
    {
        // precondition: n must be a valid index into trace
        boolean atDescend = trace[n];

        // The read of trace[n] just above throws when n is negative, when n is not below
        // trace.length, or when trace is null, and it throws before either field is assigned, so a
        // rejected call keeps the previous configuration. An empty trace fails for any n, so after
        // any call that succeeds at least one phase exists.
        descendAt = n;
        generalize = trace.clone();
    }

    //------------------------------------------------------------------------
    // PRE-MATCH
    //------------------------------------------------------------------------

    @Override
    protected void action(TypedPCData node)
    {
        // Each action overload in the class has this shape: read the phase count once, then call
        // phase with the phase index, that phase's forwarding flag and whether it is the descent
        // phase. For character data the phase called is the overridable one at the top, which does
        // nothing by default and has no supertype to forward to, so only a subclass override makes
        // these nodes visible.
        int n = generalize.length;
        // Phases run strictly in index order, and each call returns before the next begins. With
        // three phases and descendAt 1, phase 0 of a node completes, then phase 1 with its whole
        // descent, then phase 2.
        for (int j = 0; j < n; j++) {
            // generalize.length is read once into n while generalize[j] is read on each pass, so
            // replacing the array through setPhases from inside a phase would mix the old count
            // with the new flags. Configuration belongs before match, not in a hook.
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------
    // ACTION
    //------------------------------------------------------------------------

    @Override
    protected void action(Element node)
    {
        // The phase for Element below does nothing, so a subclass that wants one hook for every
        // element overrides phase(int, boolean, boolean, Element) and keeps generalize true in the
        // phases where that hook should fire. Nodes dispatched straight to this overload reach
        // that phase in every phase index, flag or not.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            // Whether the Element phase sees concrete element types depends on the flag passed
            // here: the typed phase overloads further down cast to Element and call it only when
            // their generalize argument is true. With setPhases(0, false) the Element phase is
            // reached only by nodes whose action is this one.
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_music_data node)
    {
        // Besides nodes whose action is this one, the phases for note, barline and attributes
        // forward to the music-data phase below when their flag is set, so overriding that phase
        // catches those three types as well.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_music_data node)
    {
        // The music-data phase forwards one step further, to Element, under the same flag. In the
        // base class a note in a forwarding phase thus reaches the music-data phase and then the
        // Element phase, with j and the descendant value unchanged along the way.
        if (generalize) {
            // The cast only selects the Element overload at compile time and leaves the object as
            // it is. Without it Java would resolve this call to this same music-data overload, and
            // the method would call itself until the stack overflowed; each cast to a wider type
            // in the phases below has the same role.
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_pp node)
    {
        // The phase for Element_pp forwards to Element when its flag is set and never matches
        // anything below the node, even in the descent phase. With setPhases(0, false) such a node
        // gets exactly one phase call and nothing else.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_pp node)
    {
        // The descendant value is passed on to the Element phase unchanged, but nothing under an
        // Element_pp is visited, so for this type the flag has no effect in the base class.
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_other_dynamics node)
    {
        // Element_other_dynamics differs from the dynamics types with no descent: its phase walks
        // text content in the descent phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_other_dynamics node)
    {
        // Forwarding comes first, so in the descent phase the Element hook for this node runs
        // before any of its content is matched, and a subclass that overrides this phase and calls
        // super keeps that order.
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The content size is read once; an empty content list makes the loop a no-op, so a
            // node without content still gets all its phase calls.
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                // The cast requires each content entry to be a TypedElement.UnmixedContent; any
                // other object there raises a ClassCastException and ends the walk at this node.
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                // Entries are matched in list order, and each goes through all of its phases
                // before the next entry is touched.
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_cancel node)
    {
        // Element_cancel combines an attribute with text content, and its phase visits both in a
        // fixed order.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_cancel node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The location attribute is matched before the content loop, so a hook for that
            // attribute runs while the content of this cancel is still unvisited.
            match(node.readAttr_location());

            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beam node)
    {
        // Element_beam carries three attributes and text content, visited in that order during
        // descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beam node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Attributes go to match in the order fan, repeater, number; that sequence, then the
            // content, is what attribute hooks observe for each beam.
            match(node.readAttr_fan());
            match(node.readAttr_repeater());
            match(node.readAttr_number());

            // Content follows all three attributes, so by the time the first content entry of a
            // beam is handled, each attribute has been through all its phases.
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_slur node)
    {
        // Element_slur has no content walk; its descent visits only the number and type
        // attributes.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_slur node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // number is matched before type, on each descent of a slur; a subclass collecting both
            // per slur sees the number hook first.
            match(node.readAttr_number());
            match(node.readAttr_type());
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_display_octave node)
    {
        // Element_display_octave holds only text content, so its descent is the plain content
        // loop.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_display_octave node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // An Element_display_octave with no content entries skips this loop but still receives
            // its forwarding call.
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sfz node)
    {
        // The phase for Element_sfz has no descent: forwarding to Element, under the flag, is its
        // whole behaviour.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sfz node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet_actual node)
    {
        // Element_tuplet_actual has structured children rather than a content list: an optional
        // number, an optional type and an array of dots.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet_actual node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The number and type children may be null, so each is tested before match; a
            // tuplet_actual with neither still reaches its dot loop.
            if (node.elem_1_tuplet_number != null) {
                match(node.elem_1_tuplet_number);
            }
            if (node.elem_1_tuplet_type != null) {
                match(node.elem_1_tuplet_type);
            }

            // Dots are kept in an array; a zero-length array means none, and the loop body never
            // runs. The array is read without a null test, so it is expected to exist even when it
            // holds no dots.
            int n = node.elems_1_tuplet_dot.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_tuplet_dot[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sign node)
    {
        // Element_sign has text content only; its descent is the content loop after forwarding.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sign node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet_normal node)
    {
        // The phase for Element_tuplet_normal visits the same kinds of child as tuplet_actual, in
        // the same order: number, type, dots.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet_normal node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // As for tuplet_actual, an absent number or type is skipped, never handed to match as
            // null.
            if (node.elem_1_tuplet_number != null) {
                match(node.elem_1_tuplet_number);
            }
            if (node.elem_1_tuplet_type != null) {
                match(node.elem_1_tuplet_type);
            }

            int n = node.elems_1_tuplet_dot.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_tuplet_dot[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_actual_notes node)
    {
        // Element_actual_notes holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_actual_notes node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_type node)
    {
        // Element_type pairs a size attribute with text content.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_type node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // size is matched before the content loop, the attribute-first order also used by
            // cancel, beam, accidental and key_octave.
            match(node.readAttr_size());

            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_normal_notes node)
    {
        // Element_normal_notes holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_normal_notes node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_divisions node)
    {
        // Element_divisions holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_divisions node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_mode node)
    {
        // Element_mode holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_mode node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tie node)
    {
        // Element_tie has no content walk; descent covers the time_only and type attributes only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tie node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // time_only is visited before type on each descent of a tie.
            match(node.readAttr_time_only());
            match(node.readAttr_type());
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics node)
    {
        // Element_dynamics holds an array of choice objects, and those objects, not the elements
        // they hold, are what its phase matches.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Each choices_1 entry is handed to match as a choice; the phase overloads for
            // Element_dynamics.Choice_1_Alt_1 to Alt_24 further down each match the single element
            // an alternative holds. Entries are visited in array order, and a zero-length array
            // means nothing below the dynamics is visited.
            int n = node.choices_1.length;
            for (int k = 0; k < n; k++) {
                match(node.choices_1[k]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notehead node)
    {
        // Element_notehead holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notehead node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef_octave_change node)
    {
        // Element_clef_octave_change holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef_octave_change node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_mf node)
    {
        // The phase for Element_mf has no descent; forwarding to Element is its only step.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_mf node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beat_type node)
    {
        // Element_beat_type holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beat_type node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fermata node)
    {
        // Element_fermata holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fermata node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fifths node)
    {
        // Element_fifths holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fifths node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_ffffff node)
    {
        // The phase for Element_ffffff has no descent; forwarding is its only step.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_ffffff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_pitch node)
    {
        // Element_pitch matches step, an optional alter, and octave, in that order.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_pitch node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // step is matched without a null test, so a pitch is expected to have one; a null
            // there would fail inside match at the identify call. alter is the only optional
            // child.
            match(node.elem_1_step);
            if (node.elem_1_alter != null) {
                match(node.elem_1_alter);
            }
            // octave comes after alter, so hooks for the children of a pitch fire in step, alter,
            // octave order.
            match(node.elem_1_octave);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_alter node)
    {
        // Element_alter holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_alter node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet_type node)
    {
        // Element_tuplet_type holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet_type node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_mp node)
    {
        // The phase for Element_mp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_mp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_octave node)
    {
        // Element_octave holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_octave node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sfpp node)
    {
        // The phase for Element_sfpp has no descent; forwarding is all it does.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sfpp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_barline node)
    {
        // Element_barline is one of the three types whose phase forwards to the music-data phase
        // instead of straight to Element.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_barline node)
    {
        // Forwarding targets Element_music_data here, so music-data hooks see barlines; the
        // Element phase still sees them one step later, through the music-data phase, under the
        // same flag.
        if (generalize) {
            phase(j, generalize, descendant, (Element_music_data) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The divisions attribute is the only thing a barline descends into; there is no
            // content loop.
            match(node.readAttr_divisions());
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_unpitched node)
    {
        // Element_unpitched has one optional sequence as its only child.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_unpitched node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // seq_1 may be null, and then the descent of an unpitched does nothing; when present,
            // the sequence is matched as one node.
            if (node.seq_1 != null) {
                match(node.seq_1);
            }

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fff node)
    {
        // The phase for Element_fff has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fffff node)
    {
        // The phase for Element_fffff has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fffff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet_dot node)
    {
        // The phase for Element_tuplet_dot walks no attributes or children; forwarding under the
        // flag is all.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet_dot node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_ppppp node)
    {
        // The phase for Element_ppppp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_ppppp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_ffff node)
    {
        // The phase for Element_ffff has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_ffff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_measure node)
    {
        // Element_measure sits between part and music data. Trace with setPhases(1, true, false,
        // true) and a measure holding two notes: measure phase 0, then measure phase 1, whose
        // descent runs note 1 phases 0, 1, 2 and note 2 phases 0, 1, 2, then measure phase 2.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_measure node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The three attributes are matched in the order non_controlling, implicit, number, all
            // before any music data entry.
            match(node.readAttr_non_controlling());
            match(node.readAttr_implicit());
            match(node.readAttr_number());

            // Music data entries are visited in array order, and each subtree is walked completely
            // before the next entry starts. A zero-length array leaves only the three attribute
            // visits.
            int n = node.elems_1_music_data.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_music_data[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_pppp node)
    {
        // The phase for Element_pppp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_pppp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_rf node)
    {
        // The phase for Element_rf has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_rf node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet node)
    {
        // Element_tuplet visits five attributes and then two optional children.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Attribute order is show_type, show_number, bracket, number, type; hooks relying on
            // order see that sequence on each tuplet descent.
            match(node.readAttr_show_type());
            match(node.readAttr_show_number());
            match(node.readAttr_bracket());
            match(node.readAttr_number());
            match(node.readAttr_type());

            // tuplet_actual and tuplet_normal are each optional and tested separately, so either
            // may be missing; when both exist, actual is walked first.
            if (node.elem_1_tuplet_actual != null) {
                match(node.elem_1_tuplet_actual);
            }
            if (node.elem_1_tuplet_normal != null) {
                match(node.elem_1_tuplet_normal);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_alter node)
    {
        // Element_key_alter holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_alter node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_ff node)
    {
        // The phase for Element_ff has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_ff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note node)
    {
        // Element_note has the longest child walk in the class, and its phase fixes the order in
        // which a note's parts reach their hooks.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note node)
    {
        // Like barline and attributes, a note forwards to the music-data phase, which forwards to
        // Element, so with the flag set one phase index takes a note through the note, music-data
        // and Element phases.
        if (generalize) {
            phase(j, generalize, descendant, (Element_music_data) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The four attributes are matched first: release, attack, end_dynamics, dynamics.
            match(node.readAttr_release());
            match(node.readAttr_attack());
            match(node.readAttr_end_dynamics());
            match(node.readAttr_dynamics());

            // seq_1 is matched without a null test, so each note is expected to carry it; its
            // phase further down matches an optional chord and then a required choice.
            match(node.seq_1);

            // duration is also required, as nothing tests it for null, and it is visited after
            // seq_1.
            match(node.elem_1_duration);

            // seq_2 is optional; when present it is matched after duration and before type.
            if (node.seq_2 != null) {
                match(node.seq_2);
            }

            // From here on each single child is optional and null-tested, while the repeated
            // children (dots, beams, notations) are arrays whose zero length means none.
            if (node.elem_1_type != null) {
                match(node.elem_1_type);
            }
            // Dots come right after type and before accidental in the visit order.
            int n = node.elems_1_dot.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_dot[i]);
            }

            if (node.elem_1_accidental != null) {
                match(node.elem_1_accidental);
            }
            if (node.elem_1_time_modification != null) {
                match(node.elem_1_time_modification);
            }
            if (node.elem_1_stem != null) {
                match(node.elem_1_stem);
            }
            if (node.elem_1_notehead != null) {
                match(node.elem_1_notehead);
            }

            // n is reassigned from each array's own length before its loop, so each loop stays
            // within the bounds of the array it walks.
            n = node.elems_1_beam.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_beam[i]);
            }

            // Notations are visited last, so every other child of a note has been through all its
            // phases before the first notation is matched.
            n = node.elems_1_notations.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_notations[i]);
            }

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_line node)
    {
        // Element_line holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_line node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations node)
    {
        // Element_notations holds an array of choice objects, like dynamics; each entry is matched
        // as a choice.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Array order decides the order of visits, and a zero-length array means nothing under
            // the notations is visited.
            int n = node.choices_1.length;
            for (int k = 0; k < n; k++) {
                match(node.choices_1[k]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_rfz node)
    {
        // The phase for Element_rfz has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_rfz node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_part node)
    {
        // Element_part holds an id attribute and an array of measures.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_part node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The id attribute is matched before any measure, so an attribute hook can record it
            // before the measures of that part arrive.
            match(node.readAttr_id());

            // Measures are walked in array order, each completely, so the phases of measure k+1
            // start only after measure k and its contents have finished every phase.
            int n = node.elems_1_measure.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_measure[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dot node)
    {
        // Element_dot has only a placement attribute to visit.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dot node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // No content loop follows; the placement attribute is the whole descent of a dot.
            match(node.readAttr_placement());

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_staves node)
    {
        // Element_staves holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_staves node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fp node)
    {
        // The phase for Element_fp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_senza_misura node)
    {
        // Element_senza_misura holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_senza_misura node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_part_name node)
    {
        // Element_part_name holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_part_name node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_normal_type node)
    {
        // Element_normal_type holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_normal_type node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental node)
    {
        // Element_accidental carries five attributes and text content.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Attributes are matched in the order size, bracket, parentheses, editorial,
            // cautionary, and only then the content.
            match(node.readAttr_size());
            match(node.readAttr_bracket());
            match(node.readAttr_parentheses());
            match(node.readAttr_editorial());
            match(node.readAttr_cautionary());

            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_duration node)
    {
        // Element_duration holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_duration node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sffz node)
    {
        // The phase for Element_sffz has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sffz node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sf node)
    {
        // The phase for Element_sf has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sf node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_fz node)
    {
        // The phase for Element_fz has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_fz node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key node)
    {
        // Element_key descends into a number attribute, one required choice and an array of
        // key_octave children.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // number comes first, then choice_1 with no null test, so each key is expected to have
            // one, then the key_octave array.
            match(node.readAttr_number());

            match(node.choice_1);

            // A zero-length key_octave array ends the descent of a key after its choice.
            int n = node.elems_1_key_octave.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_key_octave[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_part_list node)
    {
        // Element_part_list holds only an array of score_part entries.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_part_list node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // A zero-length score_part array leaves a part_list with its phase calls but no
            // children visited.
            int n = node.elems_1_score_part.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_score_part[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_rest node)
    {
        // Element_rest has a measure attribute and an optional sequence.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_rest node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // The measure attribute is visited even when seq_1 is absent.
            match(node.readAttr_measure());

            // seq_1 may be null, and then the descent of a rest stops after the attribute.
            if (node.seq_1 != null) {
                match(node.seq_1);
            }

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tied node)
    {
        // Element_tied, like slur, descends into the number and type attributes only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tied node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            match(node.readAttr_number());
            match(node.readAttr_type());
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef node)
    {
        // Element_clef has four attributes, a required sign and two optional children.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // Attributes are matched in the order after_barline, size, additional, number.
            match(node.readAttr_after_barline());
            match(node.readAttr_size());
            match(node.readAttr_additional());
            match(node.readAttr_number());
            // sign is matched without a null test, so it is required; line and clef_octave_change
            // follow only when present, line first.
            match(node.elem_1_sign);

            if (node.elem_1_line != null) {
                match(node.elem_1_line);
            }
            if (node.elem_1_clef_octave_change != null) {
                match(node.elem_1_clef_octave_change);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_f node)
    {
        // The phase for Element_f forwards under the flag and descends into nothing.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_f node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_step node)
    {
        // Element_key_step holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_step node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beats node)
    {
        // Element_beats holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beats node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_staff node)
    {
        // Element_staff holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_staff node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_score_part node)
    {
        // Element_score_part visits its id attribute and a required part_name.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_score_part node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // id is matched before part_name, and part_name has no null test.
            match(node.readAttr_id());

            match(node.elem_1_part_name);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_accidental node)
    {
        // Element_key_accidental holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_accidental node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_interchangeable node)
    {
        // Element_interchangeable has an optional time_relation and an array of sequences.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_interchangeable node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // time_relation is matched first when present; the sequences are walked whether or not
            // it exists.
            if (node.elem_1_time_relation != null) {
                match(node.elem_1_time_relation);
            }

            // Each seqs_1 entry is matched as a whole sequence node, in array order.
            int n = node.seqs_1.length;
            for (int i = 0; i < n; i++) {
                match(node.seqs_1[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time_relation node)
    {
        // Element_time_relation holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time_relation node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time_modification node)
    {
        // Element_time_modification visits two required children and an optional sequence.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time_modification node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // actual_notes and then normal_notes are matched without null tests; seq_1 is optional
            // and comes last.
            match(node.elem_1_actual_notes);
            match(node.elem_1_normal_notes);
            if (node.seq_1 != null) {
                match(node.seq_1);
            }

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_p node)
    {
        // The phase for Element_p forwards under the flag and descends into nothing.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_p node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_ppp node)
    {
        // The phase for Element_ppp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_ppp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_display_step node)
    {
        // Element_display_step holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_display_step node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_octave node)
    {
        // Element_key_octave has cancel and number attributes and text content.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_octave node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // cancel is matched before number, and both before the content.
            match(node.readAttr_cancel());
            match(node.readAttr_number());

            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_normal_dot node)
    {
        // The phase for Element_normal_dot has nothing to descend into; forwarding is its only
        // step.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_normal_dot node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_chord node)
    {
        // The phase for Element_chord only forwards under the flag; no attributes or children are
        // walked.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_chord node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet_number node)
    {
        // Element_tuplet_number holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet_number node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_attributes node)
    {
        // Element_attributes is the third type whose phase forwards to music data rather than
        // straight to Element.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_attributes node)
    {
        if (generalize) {
            // As for note and barline, the cast to Element_music_data picks the music-data phase,
            // which carries the node on to Element under the same flag.
            phase(j, generalize, descendant, (Element_music_data) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // divisions is optional; keys, times and clefs are arrays that may have zero length.
            if (node.elem_1_divisions != null) {
                match(node.elem_1_divisions);
            }

            int n = node.elems_1_key.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_key[i]);
            }

            // Children are visited group by group: divisions, each key, each time, each clef, so
            // entries of one group are never interleaved with those of another.
            n = node.elems_1_time.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_time[i]);
            }

            n = node.elems_1_clef.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_clef[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_step node)
    {
        // Element_step holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_step node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time node)
    {
        // Element_time visits a number attribute and a required choice.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            match(node.readAttr_number());

            // choice_1 is matched with no null test, so each time is expected to carry one, and it
            // comes after the number attribute.
            match(node.choice_1);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_sfp node)
    {
        // The phase for Element_sfp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_sfp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_pppppp node)
    {
        // The phase for Element_pppppp has no descent.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_pppppp node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_score_partwise node)
    {
        // Element_score_partwise is the highest type walked in the class: its descent covers the
        // part list and then each part.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_score_partwise node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            // part_list is matched without a null test and before any part, so its hooks run
            // before the first measure is visited.
            match(node.elem_1_part_list);
            // Parts follow in array order, each walked completely before the next.
            int n = node.elems_1_part.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_part[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_stem node)
    {
        // Element_stem holds text content only.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_stem node)
    {
        if (generalize) {
            phase(j, generalize, descendant, (Element) node);
        }
        // Descendant means, in any case, to browse our contents.
        if (descendant) {
            int n = node.content.size();
            for (int i = 0; i < n; i++) {
                TypedElement.UnmixedContent content = (TypedElement.UnmixedContent) node.content.get(i);
                match(content);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1 node)
    {
        // The phase for a dynamics Choice_1 is empty: no forwarding, no descent. Anything below a
        // choice is visited by the Alt overloads that follow.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1 node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_1 node)
    {
        // Each dynamics alternative phase ignores its generalize flag, so an alternative never
        // reaches the Choice_1 or Element phases; it only matches its one element in the descent
        // phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_1 node)
    {
        // The element is matched without a null test, so an alternative is expected to hold it.
        // With setPhases(0, true) the element then gets phase 0, which forwards it to Element.
        if (descendant) {
            match(node.elem_1_p);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_2 node)
    {
        // Alt_2 follows the same pattern as Alt_1 with a different element.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_2 node)
    {
        // Matching elem_1_pp runs the Element_pp phases, which forward to Element but never
        // descend further.
        if (descendant) {
            match(node.elem_1_pp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_3 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_3 node)
    {
        // The element held here is matched only when this phase is the descent phase; in other
        // phases the alternative is a no-op.
        if (descendant) {
            match(node.elem_1_ppp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_4 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_4 node)
    {
        // As in the other alternatives, nothing is forwarded, whatever the flag says.
        if (descendant) {
            match(node.elem_1_pppp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_5 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_5 node)
    {
        // A subclass that wants to count dynamics alternatives has to override each Alt phase,
        // since none forwards to a shared overload.
        if (descendant) {
            match(node.elem_1_ppppp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_6 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_6 node)
    {
        // The held element, once matched, runs its own phases one after another in index order
        // before this call returns.
        if (descendant) {
            match(node.elem_1_pppppp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_7 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_7 node)
    {
        // Only the descent phase reaches elem_1_f here.
        if (descendant) {
            match(node.elem_1_f);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_8 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_8 node)
    {
        if (descendant) {
            match(node.elem_1_ff);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_9 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_9 node)
    {
        // Same rule: required element, matched only in the descent phase.
        if (descendant) {
            match(node.elem_1_fff);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_10 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_10 node)
    {
        // Alt_10 follows the same pattern as the others, matching elem_1_ffff.
        if (descendant) {
            match(node.elem_1_ffff);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_11 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_11 node)
    {
        // Alt_11 follows the same pattern as the others, matching elem_1_fffff.
        if (descendant) {
            match(node.elem_1_fffff);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_12 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_12 node)
    {
        // Alt_12 follows the same pattern as the others, matching elem_1_ffffff.
        if (descendant) {
            match(node.elem_1_ffffff);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_13 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_13 node)
    {
        // Matching elem_1_mp leads to the Element_mp phases, which do not descend.
        if (descendant) {
            match(node.elem_1_mp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_14 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_14 node)
    {
        // Alt_14 follows the same pattern as the others, matching elem_1_mf.
        if (descendant) {
            match(node.elem_1_mf);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_15 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_15 node)
    {
        // Alt_15 follows the same pattern as the others, matching elem_1_sf.
        if (descendant) {
            match(node.elem_1_sf);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_16 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_16 node)
    {
        // Alt_16 follows the same pattern as the others, matching elem_1_sfp.
        if (descendant) {
            match(node.elem_1_sfp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_17 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_17 node)
    {
        // Alt_17 follows the same pattern as the others, matching elem_1_sfpp.
        if (descendant) {
            match(node.elem_1_sfpp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_18 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_18 node)
    {
        // Alt_18 follows the same pattern as the others, matching elem_1_fp.
        if (descendant) {
            match(node.elem_1_fp);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_19 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_19 node)
    {
        // Alt_19 follows the same pattern as the others, matching elem_1_rf.
        if (descendant) {
            match(node.elem_1_rf);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_20 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_20 node)
    {
        // Alt_20 follows the same pattern as the others, matching elem_1_rfz.
        if (descendant) {
            match(node.elem_1_rfz);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_21 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_21 node)
    {
        // Alt_21 follows the same pattern as the others, matching elem_1_sfz.
        if (descendant) {
            match(node.elem_1_sfz);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_22 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_22 node)
    {
        // Alt_22 follows the same pattern as the others, matching elem_1_sffz.
        if (descendant) {
            match(node.elem_1_sffz);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_23 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_23 node)
    {
        // Alt_23 follows the same pattern as the others, matching elem_1_fz.
        if (descendant) {
            match(node.elem_1_fz);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dynamics.Choice_1_Alt_24 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dynamics.Choice_1_Alt_24 node)
    {
        // Unlike the elements of the other alternatives, elem_1_other_dynamics has a content walk
        // of its own, so matching it here can go one level deeper.
        if (descendant) {
            match(node.elem_1_other_dynamics);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key.Attr_number node)
    {
        // The phase for the key number attribute is empty: no forwarding and nothing below it. A
        // subclass overrides it to read the attribute.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key.Choice_1 node)
    {
        // The key Choice_1 phase is empty; its alternatives further down do the visiting.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key.Choice_1 node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key.Choice_1_Alt_1 node)
    {
        // Element_key.Choice_1_Alt_1 holds cancel, fifths and mode; like every alternative here,
        // it ignores the forwarding flag.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key.Choice_1_Alt_1 node)
    {
        // cancel is optional and matched first, fifths is required with no null test, and mode is
        // optional and last.
        if (descendant) {
            if (node.elem_1_cancel != null) {
                match(node.elem_1_cancel);
            }

            match(node.elem_1_fifths);

            if (node.elem_1_mode != null) {
                match(node.elem_1_mode);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key.Choice_1_Alt_2 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key.Choice_1_Alt_2 node)
    {
        // Alt_2 holds an array of sequences matched in order; a zero-length array means nothing is
        // visited.
        if (descendant) {
            int n = node.seqs_1.length;
            for (int i = 0; i < n; i++) {
                match(node.seqs_1[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key.Choice_1_Alt_2_Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key.Choice_1_Alt_2_Seq_1 node)
    {
        // key_step and key_alter are required in each sequence and visited in that order;
        // key_accidental is optional and comes last.
        if (descendant) {
            match(node.elem_1_key_step);

            match(node.elem_1_key_alter);

            if (node.elem_1_key_accidental != null) {
                match(node.elem_1_key_accidental);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_cancel.Attr_location node)
    {
        // The phase for the cancel location attribute is empty; it exists as an override point.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_cancel.Attr_location node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_octave.Attr_number node)
    {
        // The key_octave number attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_octave.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_key_octave.Attr_cancel node)
    {
        // The key_octave cancel attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_key_octave.Attr_cancel node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time.Attr_number node)
    {
        // The time number attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time.Choice_1 node)
    {
        // The time Choice_1 phase is empty; its two alternatives follow.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time.Choice_1 node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time.Choice_1_Alt_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time.Choice_1_Alt_1 node)
    {
        // Each beat sequence is matched before interchangeable, which is optional and visited
        // last.
        if (descendant) {
            int n = node.seqs_1.length;
            for (int i = 0; i < n; i++) {
                match(node.seqs_1[i]);
            }

            if (node.elem_1_interchangeable != null) {
                match(node.elem_1_interchangeable);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time.Choice_1_Alt_1_Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time.Choice_1_Alt_1_Seq_1 node)
    {
        // beats precedes beat_type, and neither is null-tested, so both are required in each
        // sequence.
        if (descendant) {
            match(node.elem_1_beats);

            match(node.elem_1_beat_type);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time.Choice_1_Alt_2 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time.Choice_1_Alt_2 node)
    {
        // senza_misura is required when this alternative is the one held, and it is matched only
        // in the descent phase.
        if (descendant) {
            match(node.elem_1_senza_misura);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_interchangeable.Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_interchangeable.Seq_1 node)
    {
        // The interchangeable sequence uses the same beats then beat_type order as the time
        // sequence, with both required.
        if (descendant) {
            match(node.elem_1_beats);

            match(node.elem_1_beat_type);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef.Attr_number node)
    {
        // Clef attribute phases, this one and the next three, are empty override points with no
        // forwarding.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef.Attr_additional node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef.Attr_additional node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef.Attr_size node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef.Attr_size node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_clef.Attr_after_barline node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_clef.Attr_after_barline node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_barline.Attr_divisions node)
    {
        // The barline divisions attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_barline.Attr_divisions node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Attr_dynamics node)
    {
        // The four note attribute phases that follow are empty; each runs once per phase index
        // when its attribute is matched.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Attr_dynamics node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Attr_end_dynamics node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Attr_end_dynamics node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Attr_attack node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Attr_attack node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Attr_release node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Attr_release node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_1 node)
    {
        // chord is optional and matched before choice_1, which is required.
        if (descendant) {
            if (node.elem_1_chord != null) {
                match(node.elem_1_chord);
            }

            match(node.choice_1);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_1_Choice_1 node)
    {
        // The note Choice_1 phase is empty; its three alternatives follow.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_1_Choice_1 node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_1_Choice_1_Alt_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_1_Choice_1_Alt_1 node)
    {
        // pitch is required in this alternative; its own phase walks step, alter, octave.
        if (descendant) {
            match(node.elem_1_pitch);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_1_Choice_1_Alt_2 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_1_Choice_1_Alt_2 node)
    {
        // unpitched is required in this alternative; its own phase matches an optional sequence.
        if (descendant) {
            match(node.elem_1_unpitched);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_1_Choice_1_Alt_3 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_1_Choice_1_Alt_3 node)
    {
        // rest is required in this alternative; its own phase matches the measure attribute and an
        // optional sequence.
        if (descendant) {
            match(node.elem_1_rest);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_note.Seq_2 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_note.Seq_2 node)
    {
        // The first tie is required, and the second is optional and visited after it.
        if (descendant) {
            match(node.elem_1_tie);

            if (node.elem_2_tie != null) {
                match(node.elem_2_tie);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_unpitched.Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_unpitched.Seq_1 node)
    {
        // display_step then display_octave, both required, so an unpitched sequence always visits
        // two children.
        if (descendant) {
            match(node.elem_1_display_step);

            match(node.elem_1_display_octave);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_rest.Attr_measure node)
    {
        // The rest measure attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_rest.Attr_measure node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_rest.Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_rest.Seq_1 node)
    {
        // Same order and rule as the unpitched sequence: display_step, then display_octave, both
        // required.
        if (descendant) {
            match(node.elem_1_display_step);

            match(node.elem_1_display_octave);

        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tie.Attr_type node)
    {
        // The tie type attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tie.Attr_type node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tie.Attr_time_only node)
    {
        // The tie time_only attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tie.Attr_time_only node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_type.Attr_size node)
    {
        // The size attribute of Element_type has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_type.Attr_size node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_dot.Attr_placement node)
    {
        // The dot placement attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_dot.Attr_placement node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental.Attr_cautionary node)
    {
        // The five accidental attribute phases, this one through size, are empty override points.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental.Attr_cautionary node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental.Attr_editorial node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental.Attr_editorial node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental.Attr_parentheses node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental.Attr_parentheses node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental.Attr_bracket node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental.Attr_bracket node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_accidental.Attr_size node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_accidental.Attr_size node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_time_modification.Seq_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_time_modification.Seq_1 node)
    {
        // normal_type is required; the normal dots array is matched afterwards and may have zero
        // length.
        if (descendant) {
            match(node.elem_1_normal_type);

            int n = node.elems_1_normal_dot.length;
            for (int i = 0; i < n; i++) {
                match(node.elems_1_normal_dot[i]);
            }
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beam.Attr_number node)
    {
        // The beam number, repeater and fan attribute phases are empty override points.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beam.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beam.Attr_repeater node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beam.Attr_repeater node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_beam.Attr_fan node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_beam.Attr_fan node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1 node)
    {
        // The notations Choice_1 phase is empty; its five alternatives follow.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1 node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1_Alt_1 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1_Alt_1 node)
    {
        // tied is required in this alternative and matched only in the descent phase.
        if (descendant) {
            match(node.elem_1_tied);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1_Alt_2 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1_Alt_2 node)
    {
        // slur is required in this alternative; its phase then visits number and type.
        if (descendant) {
            match(node.elem_1_slur);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1_Alt_3 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1_Alt_3 node)
    {
        // tuplet is required in this alternative; its phase visits five attributes and two
        // optional children.
        if (descendant) {
            match(node.elem_1_tuplet);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1_Alt_4 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1_Alt_4 node)
    {
        // Matching dynamics here nests a second choice walk: dynamics, then its choices, then one
        // element per choice.
        if (descendant) {
            match(node.elem_1_dynamics);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_notations.Choice_1_Alt_5 node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_notations.Choice_1_Alt_5 node)
    {
        // fermata is required in this alternative; its phase walks text content.
        if (descendant) {
            match(node.elem_1_fermata);
        }
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tied.Attr_type node)
    {
        // The tied and slur attribute phases, this one through slur number, are empty.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tied.Attr_type node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tied.Attr_number node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tied.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_slur.Attr_type node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_slur.Attr_type node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_slur.Attr_number node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_slur.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet.Attr_type node)
    {
        // The five tuplet attribute phases, this one through show_type, are empty override points.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet.Attr_type node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet.Attr_number node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet.Attr_bracket node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet.Attr_bracket node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet.Attr_show_number node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet.Attr_show_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_tuplet.Attr_show_type node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_tuplet.Attr_show_type node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_score_part.Attr_id node)
    {
        // The score_part id attribute has an empty phase.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_score_part.Attr_id node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_measure.Attr_number node)
    {
        // The three measure attribute phases are empty; they run before the music data of a
        // measure because its descent matches them first.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_measure.Attr_number node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_measure.Attr_implicit node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_measure.Attr_implicit node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_measure.Attr_non_controlling node)
    {
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_measure.Attr_non_controlling node)
    {
    }

    //------------------------------------------------------------------------

    @Override
    protected void action(Element_part.Attr_id node)
    {
        // The part id attribute has an empty phase; it is matched before the measures of its part.
        int n = generalize.length;
        for (int j = 0; j < n; j++) {
            phase(j, generalize[j], descendAt == j, node);
        }
    }

    //------------------------------------------------------------------------

    protected void phase(
        int j,
        boolean generalize,
        boolean descendant,
        Element_part.Attr_id node)
    {
    }

}
