package com.belrorex.main.preferences;

import com.belrorex.main.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to
 * the Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class BiorimPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public BiorimPreferencePage() {
		// GRID aligns each editor's label and control in shared columns across all fields.
		super(FieldEditorPreferencePage.GRID);
		// Uses the plugin's store, the same store that PreferenceInitializer gives defaults to.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Just Preferences");
	}
/**
 * Creates the field editors. Field editors are abstractions of
 * the common GUI blocks needed to manipulate various types
 * of preferences. Each field editor knows how to save and
 * restore itself.
 */
	@Override
	public void createFieldEditors() {
		
		
		addField(new BooleanFieldEditor(PreferenceConstants.P_DEBUG,"Show debug TreeObject infos (restart to take effect)", getFieldEditorParent()));
		addField(new BooleanFieldEditor(PreferenceConstants.P_AUTOUPDATE,"Auto-check for updates", getFieldEditorParent()));
		// Accepts integers only. The default of 1 comes from PreferenceInitializer.
		addField(new IntegerFieldEditor(PreferenceConstants.P_SESSIONID,"Session Id", getFieldEditorParent()));
	}

	/**
	 * Nothing to set up, because the store is already assigned in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}
	
}
