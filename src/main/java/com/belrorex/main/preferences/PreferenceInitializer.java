/*
 * Registers the default value for each of the seven preference keys in the plug-in's preference
 * store. The store returns a default only while no value of its own is set for that key, so values
 * saved later, such as a remembered login, take precedence.
 */
package com.belrorex.main.preferences;

import com.belrorex.main.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#
	 * initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setDefault(PreferenceConstants.P_DEBUG, false);
		store.setDefault(PreferenceConstants.P_SAVELOGIN, false);
		store.setDefault(PreferenceConstants.P_LOGIN, "");
		store.setDefault(PreferenceConstants.P_PASSWORD, "");
		store.setDefault(PreferenceConstants.P_AUTOUPDATE, true);
		store.setDefault(PreferenceConstants.P_AUTOOPENSEARCH, false);
		// Session id 1 is what the preference page's integer editor shows until another value is
		// stored.
		store.setDefault(PreferenceConstants.P_SESSIONID, 1);
	}
}
