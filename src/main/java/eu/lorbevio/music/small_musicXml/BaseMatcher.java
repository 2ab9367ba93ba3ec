/*
 * Gives a matcher one no-op callback per node type of a small_musicXml tree, so a subclass
 * overrides only the callbacks it needs. Each node's identify(BaseMatcher) calls action(this). The
 * overload is picked from the static type at that call, so Element_alter.identify reaches
 * action(Element_alter), and the character data inside an Element.UnmixedContent reaches
 * action(TypedPCData). The class keeps no state and needs no call order; the order of callbacks
 * comes from whatever calls identify on the nodes.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.runtime.TypedPCData;

/**
 * Base of the phased matchers of small_musicXml trees: one action per node type (elements, their
 * groups and attributes, and character data), which each node calls back from identify. All
 * actions do nothing here; Matcher overrides them.
 */
public abstract class BaseMatcher {
    /**
     * Receives character data: Element.UnmixedContent.identify passes its wrapped TypedPCData here
     * rather than itself, so an override sees the text of each UnmixedContent whose identify is
     * called, such as the text items inside actual-notes or alter.
     */
    protected void action(TypedPCData node) {
    }

    /**
     * This is not a fallback for the specific overloads. An element's identify passes its own
     * class as the static type, so overriding only this method receives no calls from
     * Element_actual_notes.identify or Element_alter.identify.
     */
    protected void action(Element node) {
    }

    protected void action(Element_music_data node) {
    }

    protected void action(Element_pp node) {
    }

    protected void action(Element_other_dynamics node) {
    }

    protected void action(Element_cancel node) {
    }

    protected void action(Element_beam node) {
    }

    protected void action(Element_slur node) {
    }

    protected void action(Element_display_octave node) {
    }

    protected void action(Element_sfz node) {
    }

    protected void action(Element_tuplet_actual node) {
    }

    protected void action(Element_sign node) {
    }

    protected void action(Element_tuplet_normal node) {
    }

    protected void action(Element_actual_notes node) {
    }

    protected void action(Element_type node) {
    }

    protected void action(Element_normal_notes node) {
    }

    protected void action(Element_divisions node) {
    }

    protected void action(Element_mode node) {
    }

    protected void action(Element_tie node) {
    }

    protected void action(Element_dynamics node) {
    }

    protected void action(Element_notehead node) {
    }

    protected void action(Element_clef_octave_change node) {
    }

    protected void action(Element_mf node) {
    }

    protected void action(Element_beat_type node) {
    }

    protected void action(Element_fermata node) {
    }

    protected void action(Element_fifths node) {
    }

    protected void action(Element_ffffff node) {
    }

    protected void action(Element_pitch node) {
    }

    protected void action(Element_alter node) {
    }

    protected void action(Element_tuplet_type node) {
    }

    protected void action(Element_mp node) {
    }

    protected void action(Element_octave node) {
    }

    protected void action(Element_sfpp node) {
    }

    protected void action(Element_barline node) {
    }

    protected void action(Element_unpitched node) {
    }

    protected void action(Element_fff node) {
    }

    protected void action(Element_fffff node) {
    }

    protected void action(Element_tuplet_dot node) {
    }

    protected void action(Element_ppppp node) {
    }

    protected void action(Element_ffff node) {
    }

    /**
     * Per DTD, a measure holds note, attributes and barline children in any number and order; the
     * matching child callbacks are action(Element_note), action(Element_attributes) and
     * action(Element_barline).
     */
    protected void action(Element_measure node) {
    }

    protected void action(Element_pppp node) {
    }

    protected void action(Element_rf node) {
    }

    protected void action(Element_tuplet node) {
    }

    protected void action(Element_key_alter node) {
    }

    protected void action(Element_ff node) {
    }

    /**
     * The note model in DTD needs duration and exactly one of pitch, unpitched or rest, optionally
     * after chord. Tie may occur at most twice, while dot, beam and notations may repeat.
     */
    protected void action(Element_note node) {
    }

    protected void action(Element_line node) {
    }

    protected void action(Element_notations node) {
    }

    protected void action(Element_rfz node) {
    }

    protected void action(Element_part node) {
    }

    protected void action(Element_dot node) {
    }

    protected void action(Element_staves node) {
    }

    protected void action(Element_fp node) {
    }

    protected void action(Element_senza_misura node) {
    }

    protected void action(Element_part_name node) {
    }

    protected void action(Element_normal_type node) {
    }

    protected void action(Element_accidental node) {
    }

    protected void action(Element_duration node) {
    }

    protected void action(Element_sffz node) {
    }

    protected void action(Element_sf node) {
    }

    protected void action(Element_fz node) {
    }

    protected void action(Element_key node) {
    }

    protected void action(Element_part_list node) {
    }

    protected void action(Element_rest node) {
    }

    protected void action(Element_tied node) {
    }

    protected void action(Element_clef node) {
    }

    protected void action(Element_f node) {
    }

    protected void action(Element_key_step node) {
    }

    protected void action(Element_beats node) {
    }

    protected void action(Element_staff node) {
    }

    protected void action(Element_score_part node) {
    }

    protected void action(Element_key_accidental node) {
    }

    protected void action(Element_interchangeable node) {
    }

    protected void action(Element_time_relation node) {
    }

    protected void action(Element_time_modification node) {
    }

    protected void action(Element_p node) {
    }

    protected void action(Element_ppp node) {
    }

    protected void action(Element_display_step node) {
    }

    protected void action(Element_key_octave node) {
    }

    protected void action(Element_normal_dot node) {
    }

    /**
     * chord is declared EMPTY in DTD, so the node passed here has neither children nor text; the
     * same holds for the dynamics names such as action(Element_p), action(Element_sfz) and
     * action(Element_fz).
     */
    protected void action(Element_chord node) {
    }

    protected void action(Element_tuplet_number node) {
    }

    protected void action(Element_attributes node) {
    }

    protected void action(Element_step node) {
    }

    protected void action(Element_time node) {
    }

    protected void action(Element_sfp node) {
    }

    protected void action(Element_pppppp node) {
    }

    protected void action(Element_score_partwise node) {
    }

    protected void action(Element_stem node) {
    }

    /**
     * There are twenty-four Choice_1_Alt overloads for Element_dynamics below, as many as the
     * names between the bars of the dynamics model in DTD, counted from p through other-dynamics.
     */
    protected void action(Element_dynamics.Choice_1 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_1 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_2 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_3 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_4 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_5 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_6 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_7 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_8 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_9 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_10 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_11 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_12 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_13 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_14 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_15 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_16 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_17 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_18 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_19 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_20 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_21 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_22 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_23 node) {
    }

    protected void action(Element_dynamics.Choice_1_Alt_24 node) {
    }

    /**
     * Attribute nodes have overloads of their own, typed by a nested Attr_ class of the element. A
     * matcher can therefore react to an attribute separately from the callback for the element
     * that carries it.
     */
    protected void action(Element_key.Attr_number node) {
    }

    /**
     * The key model in DTD has two alternatives followed by key-octave*: cancel?, fifths, mode? on
     * one side, and a repeatable key-step, key-alter, key-accidental? sequence on the other.
     * Element_key has two Choice_1_Alt types, and one Seq type under the second.
     */
    protected void action(Element_key.Choice_1 node) {
    }

    protected void action(Element_key.Choice_1_Alt_1 node) {
    }

    protected void action(Element_key.Choice_1_Alt_2 node) {
    }

    protected void action(Element_key.Choice_1_Alt_2_Seq_1 node) {
    }

    protected void action(Element_cancel.Attr_location node) {
    }

    protected void action(Element_key_octave.Attr_number node) {
    }

    protected void action(Element_key_octave.Attr_cancel node) {
    }

    protected void action(Element_time.Attr_number node) {
    }

    /**
     * The time model has two alternatives: repeated beats, beat-type pairs with an optional
     * interchangeable, or senza-misura alone. Element_time has two Choice_1_Alt types, the first
     * with a Seq type under it.
     */
    protected void action(Element_time.Choice_1 node) {
    }

    protected void action(Element_time.Choice_1_Alt_1 node) {
    }

    protected void action(Element_time.Choice_1_Alt_1_Seq_1 node) {
    }

    protected void action(Element_time.Choice_1_Alt_2 node) {
    }

    protected void action(Element_interchangeable.Seq_1 node) {
    }

    protected void action(Element_clef.Attr_number node) {
    }

    protected void action(Element_clef.Attr_additional node) {
    }

    protected void action(Element_clef.Attr_size node) {
    }

    protected void action(Element_clef.Attr_after_barline node) {
    }

    protected void action(Element_barline.Attr_divisions node) {
    }

    protected void action(Element_note.Attr_dynamics node) {
    }

    protected void action(Element_note.Attr_end_dynamics node) {
    }

    protected void action(Element_note.Attr_attack node) {
    }

    protected void action(Element_note.Attr_release node) {
    }

    /**
     * The note model opens with chord? followed by a choice among pitch, unpitched and rest.
     * Element_note has three Choice_1_Alt types under Seq_1, and a separate Seq_2.
     */
    protected void action(Element_note.Seq_1 node) {
    }

    protected void action(Element_note.Seq_1_Choice_1 node) {
    }

    protected void action(Element_note.Seq_1_Choice_1_Alt_1 node) {
    }

    protected void action(Element_note.Seq_1_Choice_1_Alt_2 node) {
    }

    protected void action(Element_note.Seq_1_Choice_1_Alt_3 node) {
    }

    protected void action(Element_note.Seq_2 node) {
    }

    protected void action(Element_unpitched.Seq_1 node) {
    }

    protected void action(Element_rest.Attr_measure node) {
    }

    protected void action(Element_rest.Seq_1 node) {
    }

    protected void action(Element_tie.Attr_type node) {
    }

    protected void action(Element_tie.Attr_time_only node) {
    }

    protected void action(Element_type.Attr_size node) {
    }

    protected void action(Element_dot.Attr_placement node) {
    }

    protected void action(Element_accidental.Attr_cautionary node) {
    }

    protected void action(Element_accidental.Attr_editorial node) {
    }

    protected void action(Element_accidental.Attr_parentheses node) {
    }

    protected void action(Element_accidental.Attr_bracket node) {
    }

    protected void action(Element_accidental.Attr_size node) {
    }

    protected void action(Element_time_modification.Seq_1 node) {
    }

    protected void action(Element_beam.Attr_number node) {
    }

    protected void action(Element_beam.Attr_repeater node) {
    }

    protected void action(Element_beam.Attr_fan node) {
    }

    /**
     * The notations model in DTD is a repeated choice among five names: tied, slur, tuplet,
     * dynamics and fermata. Element_notations has five Choice_1_Alt overloads here.
     */
    protected void action(Element_notations.Choice_1 node) {
    }

    protected void action(Element_notations.Choice_1_Alt_1 node) {
    }

    protected void action(Element_notations.Choice_1_Alt_2 node) {
    }

    protected void action(Element_notations.Choice_1_Alt_3 node) {
    }

    protected void action(Element_notations.Choice_1_Alt_4 node) {
    }

    protected void action(Element_notations.Choice_1_Alt_5 node) {
    }

    protected void action(Element_tied.Attr_type node) {
    }

    protected void action(Element_tied.Attr_number node) {
    }

    protected void action(Element_slur.Attr_type node) {
    }

    protected void action(Element_slur.Attr_number node) {
    }

    protected void action(Element_tuplet.Attr_type node) {
    }

    protected void action(Element_tuplet.Attr_number node) {
    }

    protected void action(Element_tuplet.Attr_bracket node) {
    }

    protected void action(Element_tuplet.Attr_show_number node) {
    }

    protected void action(Element_tuplet.Attr_show_type node) {
    }

    /**
     * Element_score_part.Attr_id and Element_part.Attr_id are distinct types, each with its own
     * overload; overriding one does not catch the other.
     */
    protected void action(Element_score_part.Attr_id node) {
    }

    /**
     * measure has three attribute overloads, number, implicit and non_controlling, each called
     * independently of action(Element_measure).
     */
    protected void action(Element_measure.Attr_number node) {
    }

    protected void action(Element_measure.Attr_implicit node) {
    }

    protected void action(Element_measure.Attr_non_controlling node) {
    }

    protected void action(Element_part.Attr_id node) {
    }
}
