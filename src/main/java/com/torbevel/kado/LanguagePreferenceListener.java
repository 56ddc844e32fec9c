/*
 * Saves a new language choice from the preference screen into the application object as soon as
 * the preference changes.
 */
package com.torbevel.kado;

import android.preference.Preference;

final class LanguagePreferenceListener implements Preference.OnPreferenceChangeListener {
    final MainPreferenceActivity activity;

    LanguagePreferenceListener(MainPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Ponemos el nuevo idioma para guardarlo
        ((RegaloApplication) activity.getApplicationContext())
                .setLanguage((String) newValue);
        // Returning true lets the preference also store the new value.
        return true;
    }
}
