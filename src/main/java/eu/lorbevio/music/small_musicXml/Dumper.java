/*
 * Turns a typed score tree into a stream of SAX events by walking it as a Visitor. Each element
 * visit builds that element's attribute list, calls the element's start with both handlers, runs
 * the inherited visit, then calls end, so anything the inherited visit emits lands between that
 * element's start and end events. Text nodes write themselves through dump, and the document visit
 * first hands the content handler a locator taken from the DTD. Both handlers are fixed at
 * construction and shared by every call. Each SAXException is caught in the visit that raised it
 * and passed to handleSAXException, which by default ignores it.
 */
package eu.lorbevio.music.small_musicXml;

import eu.lorbevio.tools.tdom.doclet.User;
import eu.lorbevio.tools.tdom.runtime.TypedPCData;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A Visitor which supports dumping of XML instances through an SAX
 * stream.
 */
@User
public class Dumper extends Visitor {

    /**
     * Receives every element, text and document event. It is set once in the constructor and
     * passed first to each start, end and dump call, so one Dumper always writes to the same
     * handler.
     */
    protected final ContentHandler contentHandler;

    /**
     * Passed second to every start, end and dump call. With the one-argument constructor it is
     * null when the given handler is not also a LexicalHandler, so those calls then receive null
     * here.
     */
    protected final LexicalHandler lexicalHandler;

    /**
     * Keeps the two handlers separate, so content events and lexical events may go to different
     * objects. Neither argument is checked, so a null is stored and later passed on unchanged.
     */
    @User
    public Dumper(ContentHandler contentHandler, LexicalHandler lexicalHandler) {
        this.contentHandler = contentHandler;
        this.lexicalHandler = lexicalHandler;
    }

    /**
     * For a single object that may serve both roles. For example, a handler implementing both
     * ContentHandler and LexicalHandler fills both fields with the same reference, while a plain
     * ContentHandler leaves lexicalHandler null.
     */
    @User
    public Dumper(ContentHandler handler) {
        // The instanceof test guards the cast, so a handler that is not a LexicalHandler never
        // causes a ClassCastException. The choice is made inline because a this(...) call must be
        // the first statement of a constructor.
        this(handler, handler instanceof LexicalHandler
                ? (LexicalHandler) handler
                : null);
    }

    /**
     * Single sink for every SAXException caught by the visit methods. The default body is empty,
     * so the exception is dropped and the visit returns normally. An override sees each failure as
     * it happens, and it can log it, collect it, or wrap it in an unchecked exception that then
     * propagates out of the visit and stops the walk.
     */
    protected void handleSAXException(SAXException e) {
        /*
         * No handling techniques so far. May be overriden in subclasses.
         */
    }

    /**
     * Text has no start and end pair. dump writes the whole node to the handlers in one call, and
     * the inherited visit is not called, so the walk goes no further below a text node.
     */
    @Override
    public void visit(TypedPCData data) {
        try {
            // dump receives the same two handlers as the element start and end calls. Text
            // therefore appears in the stream in the order the walk reaches it relative to the
            // element events.
            data.dump(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * This is the shape shared by every attribute-free element: start, the inherited visit, then
     * end. The order matters because SAX consumers nest content by call order. Moving end before
     * the inherited visit would place whatever that visit emits after this element's closing
     * event.
     */
    @Override
    public void visit(Element_pp element_pp) {
        try {
            // This element reads no attributes, so it gets the shared EMPTY_ATTRIBUTES instead of
            // a fresh list. No AttributesImpl is allocated for it.
            element_pp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            // If start throws, this line and end are both skipped. Nothing of this element reaches
            // the handler beyond what start sent before failing.
            super.visit(element_pp);
            // If end throws, the handler has already received this element's start and everything
            // emitted inside it, but no complete closing event. What happens next is left to
            // handleSAXException.
            element_pp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            // The exception stops here. Whoever called this visit sees a normal return unless an
            // override of handleSAXException throws.
            handleSAXException(e);
        }
    }

    /**
     * No attributes are read for this element. Anything that appears between its start and end
     * comes from the inherited visit.
     */
    @Override
    public void visit(Element_other_dynamics element_other_dynamics) {
        try {
            element_other_dynamics.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_other_dynamics);
            element_other_dynamics.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * The attribute-bearing elements differ from the others only in building their own
     * AttributesImpl. Here the one attribute is location, typed NMTOKEN, the XML type for a single
     * name token with no spaces.
     */
    @Override
    public void visit(Element_cancel element_cancel) {
        // The list is built before the try block. put therefore cannot throw a checked
        // SAXException here, and any unchecked exception from readAttr or put propagates out of
        // visit instead of reaching handleSAXException.
        AttributesImpl attributes = new AttributesImpl();
        element_cancel.readAttr_location().put(attributes, "NMTOKEN");
        try {
            // The filled list, not EMPTY_ATTRIBUTES, is passed to start, so this element's
            // attribute travels with its start event.
            element_cancel.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_cancel);
            element_cancel.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * SAX delivers an element's attributes only with its start event. All three puts must
     * therefore finish before start runs, which is why the list is filled first and only then
     * opened.
     */
    @Override
    public void visit(Element_beam element_beam) {
        AttributesImpl attributes = new AttributesImpl();
        element_beam.readAttr_number().put(attributes, "NMTOKEN");
        element_beam.readAttr_repeater().put(attributes, "NMTOKEN");
        element_beam.readAttr_fan().put(attributes, "NMTOKEN");
        try {
            element_beam.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_beam);
            element_beam.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Same two-attribute layout as visit(Element_tied): type, then number, both NMTOKEN, in one
     * fresh list.
     */
    @Override
    public void visit(Element_slur element_slur) {
        AttributesImpl attributes = new AttributesImpl();
        element_slur.readAttr_type().put(attributes, "NMTOKEN");
        element_slur.readAttr_number().put(attributes, "NMTOKEN");
        try {
            element_slur.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_slur);
            element_slur.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_display_octave element_display_octave) {
        // The try spans start, the inherited visit and end, so one catch covers a failure at any
        // of the three steps. The step that failed decides how much of the element reached the
        // handler.
        try {
            element_display_octave.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_display_octave);
            element_display_octave.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * A subclass that overrides this method replaces all three steps. Calling super.visit from
     * that override runs this method, including its start and end, not the Visitor's version.
     */
    @Override
    public void visit(Element_sfz element_sfz) {
        try {
            element_sfz.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sfz);
            element_sfz.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_tuplet_actual element_tuplet_actual) {
        try {
            element_tuplet_actual.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_tuplet_actual);
            element_tuplet_actual.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_sign element_sign) {
        try {
            element_sign.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sign);
            element_sign.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_tuplet_normal element_tuplet_normal) {
        try {
            element_tuplet_normal.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_tuplet_normal);
            element_tuplet_normal.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_actual_notes element_actual_notes) {
        try {
            element_actual_notes.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_actual_notes);
            element_actual_notes.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Only size is read, as NMTOKEN. The element's content comes only from the inherited visit
     * between start and end.
     */
    @Override
    public void visit(Element_type element_type) {
        AttributesImpl attributes = new AttributesImpl();
        element_type.readAttr_size().put(attributes, "NMTOKEN");
        try {
            element_type.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_type);
            element_type.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_normal_notes element_normal_notes) {
        try {
            element_normal_notes.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_normal_notes);
            element_normal_notes.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Attribute-free, so nothing is allocated before the try. Only the elements that read
     * attributes build a list of their own.
     */
    @Override
    public void visit(Element_divisions element_divisions) {
        try {
            element_divisions.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_divisions);
            element_divisions.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_mode element_mode) {
        try {
            element_mode.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_mode);
            element_mode.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Attribute types are mixed here. type is an NMTOKEN, while time_only is declared CDATA, a
     * free string that may hold the spaces or commas an NMTOKEN cannot.
     */
    @Override
    public void visit(Element_tie element_tie) {
        AttributesImpl attributes = new AttributesImpl();
        element_tie.readAttr_type().put(attributes, "NMTOKEN");
        // The type name passed to put is what a consumer sees as the attribute's type. Changing
        // CDATA here changes what downstream tools may assume about the value's form.
        element_tie.readAttr_time_only().put(attributes, "CDATA");
        try {
            element_tie.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_tie);
            element_tie.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * This handles the element named dynamics itself. The elements named p, ff, sfz and the rest
     * each have their own visit method of the same attribute-free shape.
     */
    @Override
    public void visit(Element_dynamics element_dynamics) {
        try {
            element_dynamics.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_dynamics);
            element_dynamics.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_notehead element_notehead) {
        try {
            element_notehead.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_notehead);
            element_notehead.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_clef_octave_change element_clef_octave_change) {
        try {
            element_clef_octave_change.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_clef_octave_change);
            element_clef_octave_change.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_mf element_mf) {
        try {
            element_mf.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_mf);
            element_mf.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_beat_type element_beat_type) {
        try {
            element_beat_type.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_beat_type);
            element_beat_type.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fermata element_fermata) {
        try {
            element_fermata.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fermata);
            element_fermata.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fifths element_fifths) {
        try {
            element_fifths.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fifths);
            element_fifths.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_ffffff element_ffffff) {
        try {
            element_ffffff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_ffffff);
            element_ffffff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_pitch element_pitch) {
        try {
            element_pitch.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_pitch);
            element_pitch.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_alter element_alter) {
        try {
            element_alter.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_alter);
            element_alter.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_tuplet_type element_tuplet_type) {
        try {
            element_tuplet_type.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_tuplet_type);
            element_tuplet_type.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_mp element_mp) {
        try {
            element_mp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_mp);
            element_mp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_octave element_octave) {
        try {
            element_octave.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_octave);
            element_octave.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_sfpp element_sfpp) {
        try {
            element_sfpp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sfpp);
            element_sfpp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * The single attribute, divisions, is declared CDATA rather than NMTOKEN.
     */
    @Override
    public void visit(Element_barline element_barline) {
        AttributesImpl attributes = new AttributesImpl();
        element_barline.readAttr_divisions().put(attributes, "CDATA");
        try {
            element_barline.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_barline);
            element_barline.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_unpitched element_unpitched) {
        try {
            element_unpitched.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_unpitched);
            element_unpitched.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fff element_fff) {
        try {
            element_fff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fff);
            element_fff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fffff element_fffff) {
        try {
            element_fffff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fffff);
            element_fffff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_tuplet_dot element_tuplet_dot) {
        try {
            element_tuplet_dot.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_tuplet_dot);
            element_tuplet_dot.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_ppppp element_ppppp) {
        try {
            element_ppppp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_ppppp);
            element_ppppp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_ffff element_ffff) {
        try {
            element_ffff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_ffff);
            element_ffff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * number is CDATA, so it is not restricted to one name token. implicit and non_controlling are
     * NMTOKEN. All three share one list created for this visit only.
     */
    @Override
    public void visit(Element_measure element_measure) {
        AttributesImpl attributes = new AttributesImpl();
        // number is typed CDATA for measure as it is for key, time and clef, while beam, slur,
        // tuplet, tied and key_octave type their number as NMTOKEN.
        element_measure.readAttr_number().put(attributes, "CDATA");
        element_measure.readAttr_implicit().put(attributes, "NMTOKEN");
        element_measure.readAttr_non_controlling().put(attributes, "NMTOKEN");
        try {
            element_measure.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_measure);
            element_measure.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_pppp element_pppp) {
        try {
            element_pppp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_pppp);
            element_pppp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_rf element_rf) {
        try {
            element_rf.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_rf);
            element_rf.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * One of the two largest attribute sets here, together with visit(Element_accidental): five
     * attributes, all NMTOKEN, gathered into a single list before start.
     */
    @Override
    public void visit(Element_tuplet element_tuplet) {
        AttributesImpl attributes = new AttributesImpl();
        element_tuplet.readAttr_type().put(attributes, "NMTOKEN");
        element_tuplet.readAttr_number().put(attributes, "NMTOKEN");
        element_tuplet.readAttr_bracket().put(attributes, "NMTOKEN");
        element_tuplet.readAttr_show_number().put(attributes, "NMTOKEN");
        element_tuplet.readAttr_show_type().put(attributes, "NMTOKEN");
        try {
            element_tuplet.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_tuplet);
            element_tuplet.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_key_alter element_key_alter) {
        try {
            element_key_alter.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_key_alter);
            element_key_alter.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_ff element_ff) {
        try {
            element_ff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_ff);
            element_ff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * All four attributes are CDATA. This is the only element here whose attributes are all free
     * strings with more than one of them.
     */
    @Override
    public void visit(Element_note element_note) {
        AttributesImpl attributes = new AttributesImpl();
        element_note.readAttr_dynamics().put(attributes, "CDATA");
        element_note.readAttr_end_dynamics().put(attributes, "CDATA");
        element_note.readAttr_attack().put(attributes, "CDATA");
        element_note.readAttr_release().put(attributes, "CDATA");
        try {
            element_note.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_note);
            element_note.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_line element_line) {
        try {
            element_line.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_line);
            element_line.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_notations element_notations) {
        try {
            element_notations.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_notations);
            element_notations.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_rfz element_rfz) {
        try {
            element_rfz.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_rfz);
            element_rfz.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * id is typed IDREF, the XML type for a value that names an ID elsewhere in the same document.
     * The matching ID type is the one visit(Element_score_part) gives its id.
     */
    @Override
    public void visit(Element_part element_part) {
        AttributesImpl attributes = new AttributesImpl();
        // If the IDREF and ID type names drifted apart, a consumer that tracks IDs would no longer
        // link the two id values.
        element_part.readAttr_id().put(attributes, "IDREF");
        try {
            element_part.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_part);
            element_part.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * placement is the only attribute read, as NMTOKEN.
     */
    @Override
    public void visit(Element_dot element_dot) {
        AttributesImpl attributes = new AttributesImpl();
        element_dot.readAttr_placement().put(attributes, "NMTOKEN");
        try {
            element_dot.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_dot);
            element_dot.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_staves element_staves) {
        try {
            element_staves.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_staves);
            element_staves.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fp element_fp) {
        try {
            element_fp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fp);
            element_fp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_senza_misura element_senza_misura) {
        try {
            element_senza_misura.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_senza_misura);
            element_senza_misura.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_part_name element_part_name) {
        try {
            element_part_name.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_part_name);
            element_part_name.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_normal_type element_normal_type) {
        try {
            element_normal_type.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_normal_type);
            element_normal_type.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Five NMTOKEN attributes in one list. size is also read for type and clef, and it is typed
     * NMTOKEN in all three places.
     */
    @Override
    public void visit(Element_accidental element_accidental) {
        AttributesImpl attributes = new AttributesImpl();
        element_accidental.readAttr_cautionary().put(attributes, "NMTOKEN");
        element_accidental.readAttr_editorial().put(attributes, "NMTOKEN");
        element_accidental.readAttr_parentheses().put(attributes, "NMTOKEN");
        element_accidental.readAttr_bracket().put(attributes, "NMTOKEN");
        element_accidental.readAttr_size().put(attributes, "NMTOKEN");
        try {
            element_accidental.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_accidental);
            element_accidental.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_duration element_duration) {
        try {
            element_duration.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_duration);
            element_duration.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_sffz element_sffz) {
        try {
            element_sffz.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sffz);
            element_sffz.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_sf element_sf) {
        try {
            element_sf.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sf);
            element_sf.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_fz element_fz) {
        try {
            element_fz.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_fz);
            element_fz.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Only number is read, and it is typed CDATA here, while visit(Element_key_octave) types its
     * own number as NMTOKEN.
     */
    @Override
    public void visit(Element_key element_key) {
        AttributesImpl attributes = new AttributesImpl();
        element_key.readAttr_number().put(attributes, "CDATA");
        try {
            element_key.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_key);
            element_key.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_part_list element_part_list) {
        try {
            element_part_list.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_part_list);
            element_part_list.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * measure is the only attribute read, and it is typed NMTOKEN.
     */
    @Override
    public void visit(Element_rest element_rest) {
        AttributesImpl attributes = new AttributesImpl();
        element_rest.readAttr_measure().put(attributes, "NMTOKEN");
        try {
            element_rest.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_rest);
            element_rest.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * type and number are read into a fresh list, both as NMTOKEN.
     */
    @Override
    public void visit(Element_tied element_tied) {
        AttributesImpl attributes = new AttributesImpl();
        element_tied.readAttr_type().put(attributes, "NMTOKEN");
        element_tied.readAttr_number().put(attributes, "NMTOKEN");
        try {
            element_tied.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_tied);
            element_tied.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * number is CDATA, while additional, size and after_barline are NMTOKEN. The list is passed to
     * start only after all four are in place.
     */
    @Override
    public void visit(Element_clef element_clef) {
        AttributesImpl attributes = new AttributesImpl();
        element_clef.readAttr_number().put(attributes, "CDATA");
        element_clef.readAttr_additional().put(attributes, "NMTOKEN");
        element_clef.readAttr_size().put(attributes, "NMTOKEN");
        element_clef.readAttr_after_barline().put(attributes, "NMTOKEN");
        try {
            element_clef.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_clef);
            element_clef.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_f element_f) {
        try {
            element_f.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_f);
            element_f.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_key_step element_key_step) {
        try {
            element_key_step.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_key_step);
            element_key_step.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_beats element_beats) {
        try {
            element_beats.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_beats);
            element_beats.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_staff element_staff) {
        try {
            element_staff.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_staff);
            element_staff.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * id is typed ID, the XML type for a value unique within the document. It is the target that
     * visit(Element_part) refers to through IDREF.
     */
    @Override
    public void visit(Element_score_part element_score_part) {
        AttributesImpl attributes = new AttributesImpl();
        element_score_part.readAttr_id().put(attributes, "ID");
        try {
            element_score_part.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_score_part);
            element_score_part.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_key_accidental element_key_accidental) {
        try {
            element_key_accidental.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_key_accidental);
            element_key_accidental.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_interchangeable element_interchangeable) {
        try {
            element_interchangeable.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_interchangeable);
            element_interchangeable.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_time_relation element_time_relation) {
        try {
            element_time_relation.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_time_relation);
            element_time_relation.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_time_modification element_time_modification) {
        try {
            element_time_modification.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_time_modification);
            element_time_modification.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_p element_p) {
        try {
            element_p.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_p);
            element_p.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_ppp element_ppp) {
        try {
            element_ppp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_ppp);
            element_ppp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_display_step element_display_step) {
        try {
            element_display_step.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_display_step);
            element_display_step.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * number and cancel are both NMTOKEN, unlike the CDATA number of visit(Element_key).
     */
    @Override
    public void visit(Element_key_octave element_key_octave) {
        AttributesImpl attributes = new AttributesImpl();
        element_key_octave.readAttr_number().put(attributes, "NMTOKEN");
        element_key_octave.readAttr_cancel().put(attributes, "NMTOKEN");
        try {
            element_key_octave.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_key_octave);
            element_key_octave.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_normal_dot element_normal_dot) {
        try {
            element_normal_dot.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_normal_dot);
            element_normal_dot.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * When the inherited visit emits nothing, this element goes out as a start event immediately
     * followed by its end event. SAX has no separate event for an empty element.
     */
    @Override
    public void visit(Element_chord element_chord) {
        try {
            element_chord.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_chord);
            element_chord.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_tuplet_number element_tuplet_number) {
        try {
            element_tuplet_number.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_tuplet_number);
            element_tuplet_number.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * The element named attributes is unrelated to the SAX Attributes parameter. It is itself
     * dumped with EMPTY_ATTRIBUTES.
     */
    @Override
    public void visit(Element_attributes element_attributes) {
        try {
            element_attributes.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_attributes);
            element_attributes.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_step element_step) {
        try {
            element_step.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_step);
            element_step.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * number is read as CDATA, the same type key and clef use for their number.
     */
    @Override
    public void visit(Element_time element_time) {
        AttributesImpl attributes = new AttributesImpl();
        element_time.readAttr_number().put(attributes, "CDATA");
        try {
            element_time.start(contentHandler, lexicalHandler, attributes);
            super.visit(element_time);
            element_time.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_sfp element_sfp) {
        try {
            element_sfp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_sfp);
            element_sfp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    @Override
    public void visit(Element_pppppp element_pppppp) {
        try {
            element_pppppp.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_pppppp);
            element_pppppp.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * This is the root element's visit and is separate from visit(Document_score_partwise). It
     * sends the element with EMPTY_ATTRIBUTES, while the document visit sets the locator and uses
     * a start without attributes.
     */
    @Override
    public void visit(Element_score_partwise element_score_partwise) {
        try {
            element_score_partwise.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_score_partwise);
            element_score_partwise.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * As with every element visit here, a failure is absorbed by handleSAXException, and under the
     * default handling this method returns normally.
     */
    @Override
    public void visit(Element_stem element_stem) {
        try {
            element_stem.start(contentHandler, lexicalHandler, EMPTY_ATTRIBUTES);
            super.visit(element_stem);
            element_stem.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }

    /**
     * Entry point for dumping a whole document. Unlike the element visits, it first gives the
     * content handler a locator, then uses the document's own start and end, which take no
     * attribute list.
     */
    @Override
    public void visit(Document_score_partwise document_score_partwise) {
        try {
            // SAX expects setDocumentLocator to come before any other content event, so this call
            // must stay ahead of start. A locator is requested from the DTD on every visit of the
            // document.
            contentHandler.setDocumentLocator(document_score_partwise.getDTD().createLocator());
            document_score_partwise.start(contentHandler, lexicalHandler);
            super.visit(document_score_partwise);
            // End is only reached if start and the inherited visit finished without a
            // SAXException. Otherwise the document is left without its closing call.
            document_score_partwise.end(contentHandler, lexicalHandler);
        } catch (SAXException e) {
            handleSAXException(e);
        }
    }
    /**
     * Although declared after the methods, it is initialized during construction, before any visit
     * can run. The same object reaches every attribute-free start event, so anything that casts it
     * back to AttributesImpl and changes it changes it for all later elements.
     */
    protected final Attributes EMPTY_ATTRIBUTES = new AttributesImpl();
}
