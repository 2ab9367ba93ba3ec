package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.BaseVisitor;
import eu.lorbevio.tools.tdom.runtime.PCDataVisitor;
import eu.lorbevio.tools.tdom.runtime.TypedElement;
import eu.lorbevio.tools.tdom.runtime.TypedPCData;
import eu.lorbevio.tools.tdom.runtime.Visitable;

/**
 * This is a default depth-first walk over a typed small_musicXml tree. Every method either
 * descends into the node's attributes and children in content-model order or does nothing. A
 * subclass overrides only the node types it cares about and inherits the walk for the rest. An
 * override that does not call the inherited method stops the descent below that node.
 */
@User public class
  Visitor
extends BaseVisitor implements PCDataVisitor {

  /**
   * Character data is ignored by default. A subclass that needs the text held as element content
   * must override this.
   */
  @Override
  public void visit(TypedPCData data) {
    /*
     * DEFAULT IMPLEMENTATION: NO OPERATION
     */
  }

  /**
   * This is the fallback for any visitable node whose static type matches no more specific
   * overload. Java picks overloads at compile time, so a call made with a general static type
   * lands here and is routed by the node itself.
   */
  public void visit(
    Visitable<? super Visitor> n)
  {
    // This is double dispatch: the node calls back the visit overload that matches its own runtime
    // type. A null n throws NullPointerException here.
    n.host(this);
  }

  /**
   * This dynamics mark has neither attributes nor content, so there is nothing below it to visit.
   */
  @User
  public void visit(
    Element_pp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  /**
   * This is reached from the dynamics choice's last alternative. Unlike the named marks, it
   * carries content to descend into.
   */
  @User
  public void visit(
    Element_other_dynamics n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_cancel n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_location());
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_beam n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_fan());
    visit(n.readAttr_repeater());
    visit(n.readAttr_number());
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  /**
   * This is an empty element, so only its two attributes are visited. There is no content to
   * descend into.
   */
  @User
  public void visit(
    Element_slur n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
    visit(n.readAttr_number());
    visit(n.readAttr_type());
  }

  @User
  public void visit(
    Element_display_octave n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_sfz n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_tuplet_actual n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    if (null!=n.elem_1_tuplet_number) visit(n.elem_1_tuplet_number);
    // tuplet_number and tuplet_type are optional. Dots follow in array order.
    if (null!=n.elem_1_tuplet_type) visit(n.elem_1_tuplet_type);
    for (Element_tuplet_dot c0:n.elems_1_tuplet_dot) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_sign n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_tuplet_normal n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    if (null!=n.elem_1_tuplet_number) visit(n.elem_1_tuplet_number);
    // This has the same optional number and type, followed by zero or more dots, as in
    // tuplet_actual.
    if (null!=n.elem_1_tuplet_type) visit(n.elem_1_tuplet_type);
    for (Element_tuplet_dot c0:n.elems_1_tuplet_dot) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_actual_notes n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_size());
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_normal_notes n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_divisions n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_mode n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_tie n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
    visit(n.readAttr_time_only());
    visit(n.readAttr_type());
  }

  @User
  public void visit(
    Element_dynamics n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

          int i, k;
          // choices_1 is visited in array order. An empty array visits nothing and a null array
          // throws. Each entry goes through the Choice_1 dispatch to its alternative.
          k = n.choices_1.length;
          for (i=0; i< k; i++) visit(n.choices_1[i]);
        
  }

  @User
  public void visit(
    Element_notehead n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_clef_octave_change n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_mf n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_beat_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_fermata n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_fifths n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_ffffff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_pitch n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

          visit(n.elem_1_step);
          // step and octave are visited unchecked, and their visits read content. A null step or
          // octave therefore throws NullPointerException. alter is optional.
          if(null != n.elem_1_alter) visit(n.elem_1_alter);
          visit(n.elem_1_octave);
          
  }

  @User
  public void visit(
    Element_alter n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_tuplet_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_mp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_octave n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_sfpp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  /**
   * This is an empty element whose only visited part is its divisions attribute.
   */
  @User
  public void visit(
    Element_barline n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
    visit(n.readAttr_divisions());
  }

  /**
   * seq_1 is optional. An unpitched element without a display position visits nothing.
   */
  @User
  public void visit(
    Element_unpitched n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    if (null!=n.seq_1) visit(n.seq_1);
  }

  @User
  public void visit(
    Element_fff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_fffff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_tuplet_dot n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_ppppp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_ffff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_measure n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_non_controlling());
    visit(n.readAttr_implicit());
    visit(n.readAttr_number());
    for (Element_music_data c0:n.elems_1_music_data) {
      // Each music_data entry goes through the dispatching overload, so it reaches the method for
      // its actual element kind. Entries are visited in document order.
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_pppp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_rf n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_tuplet n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_show_type());
    visit(n.readAttr_show_number());
    visit(n.readAttr_bracket());
    visit(n.readAttr_number());
    visit(n.readAttr_type());
    // All five attributes come first. tuplet_actual and tuplet_normal are each optional.
    if (null!=n.elem_1_tuplet_actual) visit(n.elem_1_tuplet_actual);
    if (null!=n.elem_1_tuplet_normal) visit(n.elem_1_tuplet_normal);
  }

  @User
  public void visit(
    Element_key_alter n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_ff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  /**
   * The four attributes are visited first, then the children in a fixed order: seq_1, duration,
   * ties, type, dots, accidental, time_modification, stem, notehead, beams, notations. A subclass
   * that relies on having seen an earlier child, such as the pitch before the duration, depends on
   * this order.
   */
  @User
  public void visit(
    Element_note n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_release());
    visit(n.readAttr_attack());
    visit(n.readAttr_end_dynamics());
    visit(n.readAttr_dynamics());
    // seq_1 and duration are visited without a null check, because their visits dereference the
    // node. A note missing either one throws NullPointerException. Everything after duration is
    // optional or repeated.
    visit(n.seq_1);
    visit(n.elem_1_duration);
    if (null!=n.seq_2) visit(n.seq_2);
    if (null!=n.elem_1_type) visit(n.elem_1_type);
    for (Element_dot c0:n.elems_1_dot) {
      visit(c0);
    }
    if (null!=n.elem_1_accidental) visit(n.elem_1_accidental);
    if (null!=n.elem_1_time_modification) visit(n.elem_1_time_modification);
    if (null!=n.elem_1_stem) visit(n.elem_1_stem);
    if (null!=n.elem_1_notehead) visit(n.elem_1_notehead);
    for (Element_beam c0:n.elems_1_beam) {
      visit(c0);
    }
    for (Element_notations c0:n.elems_1_notations) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_line n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_notations n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

          int i, k;
          // Entries are visited in array order, each dispatched to the alternative holding its
          // tied, slur, tuplet, dynamics or fermata element. An empty array visits nothing.
          k = n.choices_1.length;
          for (i=0; i< k; i++) visit(n.choices_1[i]);
        
  }

  @User
  public void visit(
    Element_rfz n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_part n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_id());
    // The part's id attribute is visited before its measures, which follow in array order.
    for (Element_measure c0:n.elems_1_measure) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_dot n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
    visit(n.readAttr_placement());
  }

  @User
  public void visit(
    Element_staves n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_fp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_senza_misura n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_part_name n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_normal_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_accidental n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_size());
    visit(n.readAttr_bracket());
    visit(n.readAttr_parentheses());
    visit(n.readAttr_editorial());
    visit(n.readAttr_cautionary());
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_duration n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_sffz n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_sf n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_fz n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_key n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_number());
    visit(n.choice_1);
    for (Element_key_octave c0:n.elems_1_key_octave) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_part_list n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (Element_score_part c0:n.elems_1_score_part) {
      visit(c0);
    }
  }

  /**
   * The measure attribute is visited first, then the optional display pair.
   */
  @User
  public void visit(
    Element_rest n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_measure());
    if (null!=n.seq_1) visit(n.seq_1);
  }

  @User
  public void visit(
    Element_tied n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
    visit(n.readAttr_number());
    visit(n.readAttr_type());
  }

  @User
  public void visit(
    Element_clef n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_after_barline());
    visit(n.readAttr_size());
    visit(n.readAttr_additional());
    visit(n.readAttr_number());
    // sign is required, and a null sign throws when its content is read. line and
    // clef_octave_change are optional.
    visit(n.elem_1_sign);
    if (null!=n.elem_1_line) visit(n.elem_1_line);
    if (null!=n.elem_1_clef_octave_change) visit(n.elem_1_clef_octave_change);
  }

  @User
  public void visit(
    Element_f n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_key_step n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_beats n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_staff n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_score_part n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_id());
    // part_name is required; a null one throws when its content is read.
    visit(n.elem_1_part_name);
  }

  @User
  public void visit(
    Element_key_accidental n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_interchangeable n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    if (null!=n.elem_1_time_relation) visit(n.elem_1_time_relation);
    // time_relation is optional and comes first. It is followed by any number of beats/beat_type
    // pairs.
    for (eu.lorbevio.music.small_musicXml.Element_interchangeable.Seq_1 c0:n.seqs_1) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_time_relation n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_time_modification n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.elem_1_actual_notes);
    // actual_notes and normal_notes are required. seq_1, which holds normal_type plus normal_dots,
    // is optional.
    visit(n.elem_1_normal_notes);
    if (null!=n.seq_1) visit(n.seq_1);
  }

  @User
  public void visit(
    Element_p n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_ppp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_display_step n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_key_octave n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_cancel());
    visit(n.readAttr_number());
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_normal_dot n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_chord n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_tuplet_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  /**
   * The walk visits divisions first, then all keys, all times, and all clefs. Children are grouped
   * by kind, so any interleaving of key, time and clef in the source is not reproduced by this
   * walk.
   */
  @User
  public void visit(
    Element_attributes n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    if (null!=n.elem_1_divisions) visit(n.elem_1_divisions);
    for (Element_key c0:n.elems_1_key) {
      visit(c0);
    }
    for (Element_time c0:n.elems_1_time) {
      visit(c0);
    }
    for (Element_clef c0:n.elems_1_clef) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_step n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_time n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.readAttr_number());
    visit(n.choice_1);
  }

  @User
  public void visit(
    Element_sfp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_pppppp n)
  {
    /*
     * DEFAULT IMPLEMENTATION: EMPTY ELEMENT
     */
  }

  @User
  public void visit(
    Element_score_partwise n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    visit(n.elem_1_part_list);
    // part_list is visited before any part. A subclass can therefore gather every score_part
    // before the first measure is walked.
    for (Element_part c0:n.elems_1_part) {
      visit(c0);
    }
  }

  @User
  public void visit(
    Element_stem n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */
    for (TypedElement.UnmixedContent c0:n.content) {
      visit(c0);
    }
  }

  public void visit(Element.UnmixedContent n) {
    // The cast makes overload resolution pick the TypedElement.UnmixedContent method. Without it,
    // visit(n) would resolve to this same method and recurse until the stack overflows.
    visit((TypedElement.UnmixedContent) n);
  }

  /**
   * host routes to the overload of whichever Choice_1_Alt_* class this object is. Each alternative
   * then visits its single dynamics mark.
   */
  @User
  public void visit(
    Element_dynamics.Choice_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_p);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_pp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_3 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_ppp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_4 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_pppp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_5 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_ppppp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_6 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_pppppp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_7 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_f);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_8 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_ff);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_9 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_fff);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_10 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_ffff);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_11 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_fffff);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_12 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_ffffff);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_13 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_mp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_14 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_mf);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_15 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_sf);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_16 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_sfp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_17 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_sfpp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_18 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_fp);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_19 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_rf);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_20 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_rfz);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_21 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_sfz);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_22 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_sffz);
        
  }

  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_23 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_fz);
        
  }

  /**
   * This is the only dynamics alternative whose element has content to descend into. The other
   * alternatives hold empty marks.
   */
  @User
  public void visit(
    Element_dynamics.Choice_1_Alt_24 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_other_dynamics);
        
  }

  /**
   * Attribute visits ignore their argument by default. Overriding one lets a subclass read that
   * attribute without rewriting the owning element's traversal. The owning element passes whatever
   * readAttr returns, without a null check.
   */
  @User
  public void visit(
    Element_key.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_key.Choice_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  @User
  public void visit(
    Element_key.Choice_1_Alt_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	if (null != n. elem_1_cancel) visit (n. elem_1_cancel);
	// fifths is required; a null one throws when its content is read. cancel and mode are
	// optional.
	visit (n. elem_1_fifths);
	if (null != n. elem_1_mode) visit (n. elem_1_mode);

        
  }

  @User
  public void visit(
    Element_key.Choice_1_Alt_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

          int i, k;
          // Each seq is one key_step/key_alter pair with an optional key_accidental. The seqs are
          // visited in array order.
          k = n.seqs_1.length;
          for (i=0; i< k; i++) visit(n.seqs_1[i]);
        
  }

  @User
  public void visit(
    Element_key.Choice_1_Alt_2_Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_key_step);
	// key_step and key_alter are both required. key_accidental may be null.
	visit (n. elem_1_key_alter);
	if (null != n. elem_1_key_accidental) visit (n. elem_1_key_accidental);

        
  }

  @User
  public void visit(
    Element_cancel.Attr_location n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_key_octave.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_key_octave.Attr_cancel n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_time.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_time.Choice_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  @User
  public void visit(
    Element_time.Choice_1_Alt_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	int i, k=0;
	// All beats/beat_type pairs are visited in order, and the optional interchangeable is visited
	// only after all of them.
	k = n.seqs_1.length;
	for (i=0; i< k; i++) visit (n.seqs_1[i]);
	if (null != n. elem_1_interchangeable) visit (n. elem_1_interchangeable);

        
  }

  @User
  public void visit(
    Element_time.Choice_1_Alt_1_Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_beats);
	// beats and beat_type are both required; a null one throws when its content is read.
	visit (n. elem_1_beat_type);

        
  }

  @User
  public void visit(
    Element_time.Choice_1_Alt_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_senza_misura);
        
  }

  @User
  public void visit(
    Element_interchangeable.Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_beats);
	visit (n. elem_1_beat_type);

        
  }

  @User
  public void visit(
    Element_clef.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_clef.Attr_additional n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_clef.Attr_size n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_clef.Attr_after_barline n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_barline.Attr_divisions n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_note.Attr_dynamics n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_note.Attr_end_dynamics n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_note.Attr_attack n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_note.Attr_release n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_note.Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	if (null != n. elem_1_chord) visit (n. elem_1_chord);
	// chord is optional. The pitch, unpitched or rest choice is required and is dispatched by
	// host.
	visit (n. choice_1);

        
  }

  @User
  public void visit(
    Element_note.Seq_1_Choice_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  @User
  public void visit(
    Element_note.Seq_1_Choice_1_Alt_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_pitch);
        
  }

  @User
  public void visit(
    Element_note.Seq_1_Choice_1_Alt_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_unpitched);
        
  }

  @User
  public void visit(
    Element_note.Seq_1_Choice_1_Alt_3 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_rest);
        
  }

  @User
  public void visit(
    Element_note.Seq_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_tie);
	// The first tie is required and the second is optional, so at most two ties per note reach the
	// visitor.
	if (null != n. elem_2_tie) visit (n. elem_2_tie);

        
  }

  @User
  public void visit(
    Element_unpitched.Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_display_step);
	// Once the seq exists, display_step and display_octave are visited together without checks.
	// Both must be present.
	visit (n. elem_1_display_octave);

        
  }

  @User
  public void visit(
    Element_rest.Attr_measure n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_rest.Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_display_step);
	// This is the same pairing as for unpitched. The two display elements are visited together, so
	// neither may be null.
	visit (n. elem_1_display_octave);

        
  }

  @User
  public void visit(
    Element_tie.Attr_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tie.Attr_time_only n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_type.Attr_size n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_dot.Attr_placement n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_accidental.Attr_cautionary n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_accidental.Attr_editorial n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_accidental.Attr_parentheses n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_accidental.Attr_bracket n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_accidental.Attr_size n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  /**
   * This sequence is only present when time_modification's optional seq_1 is set. Its presence
   * means normal_type exists.
   */
  @User
  public void visit(
    Element_time_modification.Seq_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_normal_type);
	// normal_type is required. The normal_dot elements repeat zero or more times, in array order.
	for (Element_normal_dot c2 : n.elems_1_normal_dot) {
	      visit (c2);
	      	 
	}

        
  }

  @User
  public void visit(
    Element_beam.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_beam.Attr_repeater n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_beam.Attr_fan n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_notations.Choice_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  @User
  public void visit(
    Element_notations.Choice_1_Alt_1 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_tied);
        
  }

  @User
  public void visit(
    Element_notations.Choice_1_Alt_2 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_slur);
        
  }

  @User
  public void visit(
    Element_notations.Choice_1_Alt_3 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_tuplet);
        
  }

  @User
  public void visit(
    Element_notations.Choice_1_Alt_4 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_dynamics);
        
  }

  @User
  public void visit(
    Element_notations.Choice_1_Alt_5 n)
  {
    /*
     * DEFAULT IMPLEMENTATION: INTERNAL NODE
     */

	visit (n. elem_1_fermata);
        
  }

  @User
  public void visit(
    Element_tied.Attr_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tied.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_slur.Attr_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_slur.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tuplet.Attr_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tuplet.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tuplet.Attr_bracket n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tuplet.Attr_show_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_tuplet.Attr_show_type n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_score_part.Attr_id n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_measure.Attr_number n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_measure.Attr_implicit n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_measure.Attr_non_controlling n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  @User
  public void visit(
    Element_part.Attr_id n)
  {
    /*
     * DEFAULT IMPLEMENTATION: ATTRIBUTE
     */
  }

  /**
   * Element_music_data is only a static type standing for several choice alternatives. host
   * re-dispatches to the overload for the concrete element, which is how each entry of a measure's
   * music_data list reaches the right method.
   */
  public void visit(
    Element_music_data n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH FOR CHOICE ALTERNATIVES OF PARTIAL TYPE
    */
    n.host(this);
  }

  /**
   * The whole-score walk starts at the root element. The document node itself has nothing else to
   * visit.
   */
  @User
  public void visit(
    Document_score_partwise n)
  {
    /*
     * DEFAULT IMPLEMENTATION:VISIT THE ROOT ELEMENT
     */
    visit(n.getDocumentElement());
  }

  /**
   * This is the entry for an element of unknown static type. host selects the overload for its
   * runtime class.
   */
  public void visit(
    Element n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

  /**
   * host re-enters the visitor through the overload for the concrete document class.
   */
  @User
  public void visit(
    Document n)
  {
    /*
     * DEFAULT IMPLEMENTATION: DISPATCH
     */
    n.host(this);
  }

}
