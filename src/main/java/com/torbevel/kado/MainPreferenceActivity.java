/*
 * Shows the preferences screen from the peferences XML and hands changes to the pref_language list
 * over to LanguagePreferenceListener.
 */
package com.torbevel.kado;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

public class MainPreferenceActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.peferences);
		
		// The cast requires pref_language to be a list preference in that XML.
		ListPreference preference = (ListPreference) findPreference("pref_language");
	
		preference.setOnPreferenceChangeListener(new LanguagePreferenceListener(this));

	}
}
