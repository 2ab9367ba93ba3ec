/*
 * Builds an editing form for an Options model and keeps the two in sync. populate creates a label
 * and an input field for each option. set_model binds a model, copies its values into the fields
 * with model2view, then refreshes which options are enabled. view2model copies field values back
 * and marks every option as present. displayActive reads the current field values into a throwaway
 * Options, asks it which options are active, and enables or disables the randomStartPhrase
 * components. populate must run before set_model, because model2view uses the fields that populate
 * creates.
 */
package eu.lorbevio.klarduos;

import eu.lorbevio.tools.option.runtime.Model;

import java.awt.Component;
import java.util.ArrayList;

public class GeneratedGui
extends eu.lorbevio.tools.option.runtime.Gui
{
	/**
	 * Model
	 */
	public Options model;
	
	/**
	 * blocks feed back while model to view creation is going on
	 */
	protected Boolean copyPhase;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_lilypondCommand;
	private eu.lorbevio.tools.option.runtime.Gui.Field_string
	visual_lilypondCommand_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_outputDir;
	private eu.lorbevio.tools.option.runtime.Gui.Field_uri
	visual_outputDir_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_aNotB1;
	private eu.lorbevio.tools.option.runtime.Gui.Field_bool
	visual_aNotB1_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_aNotB2;
	private eu.lorbevio.tools.option.runtime.Gui.Field_bool
	visual_aNotB2_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_printTransposed;
	private eu.lorbevio.tools.option.runtime.Gui.Field_bool
	visual_printTransposed_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_testSound;
	private eu.lorbevio.tools.option.runtime.Gui.Field_bool
	visual_testSound_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_randomStartPhrase;
	private eu.lorbevio.tools.option.runtime.Gui.Field_string
	visual_randomStartPhrase_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_randomStartNumber;
	private eu.lorbevio.tools.option.runtime.Gui.Field_int
	visual_randomStartNumber_0;

	/**
	 * the visual components of the field
	 */
	protected ArrayList< Component > allVisuals_basicBeat;
	private eu.lorbevio.tools.option.runtime.Gui.Field_rational
	visual_basicBeat_0;

	/**
	 * for subclassing
	***/
	protected GeneratedGui() {}

	@Override
	public Options getModel() { return this.model; }

	@Override
	public GeneratedGui makeInstance(Model m) {
		// The new instance is built independently of this one; only the model argument carries
		// over.
		GeneratedGui gui= new GeneratedGui();
		// Fields are created here before set_model, since model2view calls set_value on them and
		// would throw NullPointerException if they were still null.
		gui.populate();
		// The cast throws ClassCastException if the model is not an Options.
		gui.set_model((Options)m);
		return gui;
	}

	/**
	 * opens the gui for the given model
	 */
	public void set_model(Options model) {
		this.model= model;
		model2view(this.model);
		// This runs after model2view has reset copyPhase to false, so the enable state is actually
		// computed here.
		displayActive();
	}

	@Override public void populate() {
		allVisuals_lilypondCommand= new ArrayList< Component >();
		// make_label receives the option's list so that option's components are gathered in one
		// place, which lets displayActive switch them together.
		make_label("lilypondCommand", null, allVisuals_lilypondCommand);
		visual_lilypondCommand_0= makeField_string();
		
		allVisuals_outputDir= new ArrayList< Component >();
		make_label("outputDir", null, allVisuals_outputDir);
		visual_outputDir_0= makeField_uri(true, false, true);
		
		allVisuals_aNotB1= new ArrayList< Component >();
		make_label("aNotB1", null, allVisuals_aNotB1);
		visual_aNotB1_0= makeField_bool();
		
		allVisuals_aNotB2= new ArrayList< Component >();
		make_label("aNotB2", null, allVisuals_aNotB2);
		visual_aNotB2_0= makeField_bool();
		
		allVisuals_printTransposed= new ArrayList< Component >();
		make_label("printTransposed", null, allVisuals_printTransposed);
		visual_printTransposed_0= makeField_bool();
		
		allVisuals_testSound= new ArrayList< Component >();
		make_label("testSound", null, allVisuals_testSound);
		visual_testSound_0= makeField_bool();
		
		allVisuals_randomStartPhrase= new ArrayList< Component >();
		make_label("randomStartPhrase", null, allVisuals_randomStartPhrase);
		visual_randomStartPhrase_0= makeField_string();
		
		allVisuals_randomStartNumber= new ArrayList< Component >();
		make_label("randomStartNumber", null, allVisuals_randomStartNumber);
		visual_randomStartNumber_0= makeField_int(false);
		
		allVisuals_basicBeat= new ArrayList< Component >();
		make_label("basicBeat", null, allVisuals_basicBeat);
		visual_basicBeat_0= makeField_rat();
		
		// Marks the container's layout as out of date after all labels and fields have been added.
		growingGroup.invalidate();
	}

	@Override public void model2view(Model _thisModel) {
		Options thisModel= (Options)_thisModel;
		// While copyPhase is true, any call to displayActive returns at once, so values copied
		// into the fields cannot trigger an enable-state check against a half-filled view.
		copyPhase= true;
		visual_lilypondCommand_0.set_value(thisModel.value_lilypondCommand_0);
		visual_outputDir_0.set_value(thisModel.value_outputDir_0);
		visual_aNotB1_0.set_value(thisModel.value_aNotB1_0);
		visual_aNotB2_0.set_value(thisModel.value_aNotB2_0);
		visual_printTransposed_0.set_value(thisModel.value_printTransposed_0);
		visual_testSound_0.set_value(thisModel.value_testSound_0);
		visual_randomStartPhrase_0.set_value(thisModel.value_randomStartPhrase_0);
		visual_randomStartNumber_0.set_value(thisModel.value_randomStartNumber_0);
		visual_basicBeat_0.set_value(thisModel.value_basicBeat_0);
		// Resetting copyPhase lets later edits update the enable state again.
		copyPhase= false;
	}

	@Override public void view2model(Model _thisModel) {
		Options thisModel= (Options)_thisModel;
		// Every has_ flag is set to true unconditionally, so a model filled from the view reports
		// all nine options as given, even ones left at their defaults.
		thisModel.has_lilypondCommand= true;
		thisModel.value_lilypondCommand_0= visual_lilypondCommand_0.get_value();
		thisModel.has_outputDir= true;
		thisModel.value_outputDir_0= visual_outputDir_0.get_value();
		thisModel.has_aNotB1= true;
		thisModel.value_aNotB1_0= visual_aNotB1_0.get_value();
		thisModel.has_aNotB2= true;
		thisModel.value_aNotB2_0= visual_aNotB2_0.get_value();
		thisModel.has_printTransposed= true;
		thisModel.value_printTransposed_0= visual_printTransposed_0.get_value();
		thisModel.has_testSound= true;
		thisModel.value_testSound_0= visual_testSound_0.get_value();
		thisModel.has_randomStartPhrase= true;
		thisModel.value_randomStartPhrase_0= visual_randomStartPhrase_0.get_value();
		thisModel.has_randomStartNumber= true;
		thisModel.value_randomStartNumber_0= visual_randomStartNumber_0.get_value();
		thisModel.has_basicBeat= true;
		thisModel.value_basicBeat_0= visual_basicBeat_0.get_value();
	}

	/**
	 * displays the state activity of all options
	***/
	@Override	protected void displayActive() {
		// copyPhase is a boxed Boolean first assigned in model2view, so this method needs
		// model2view to have run at least once before it is called.
		if (copyPhase) return;
		// A fresh Options is used so that checking activity reads the current field values without
		// writing them into the bound model.
		Options options= new Options();
		view2model(options);
		options.checkActive();
		// Everything is enabled first, so only the options reported inactive end up disabled;
		// randomStartPhrase is the only option switched here.
		switchOptionEnableState(this, true);
		// If checkActive leaves active_randomStartPhrase false, the components collected for
		// randomStartPhrase are disabled.
		switchOptionEnableState(allVisuals_randomStartPhrase, options.active_randomStartPhrase);
	}
}
