/*
 * Tests the application object: the gift catalogue database that the first getDatabase call
 * installs, its restoration when a second DatabaseHelper prepares it again, and the language
 * preference screen.
 */
package com.torbevel.kado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public final class RegaloApplicationTest {

	private static int count(final SQLiteDatabase database, final String table) {
		final Cursor cursor = database.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	@Test
	public void firstStartInstallsTheCatalogueAndAVersionBumpReplacesIt() {
		final RegaloApplication app = (RegaloApplication) RuntimeEnvironment.getApplication();
		final File file = app.getDatabasePath("regalos.sqlite");
		// The catalogue file is absent before the first call, so getDatabase itself installs it;
		// 39 gifts and 8 relations are the rows it ships with.
		assertFalse(file.exists());
		assertEquals(39, count(app.getDatabase(), "regalo"));
		assertEquals(8, count(app.getDatabase(), "Relacion"));

		// Emptying regaloevento and preparing through a helper built with 5 must bring back the
		// original row count, so preparing replaces the altered file rather than keeping it.
		final int events = count(app.getDatabase(), "regaloevento");
		app.getDatabase().execSQL("delete from regaloevento");
		final DatabaseHelper newer = new DatabaseHelper(app, 5);
		newer.prepareDatabase();
		assertEquals(events, count(newer.getWritableDatabase(), "regaloevento"));
	}

	@Test
	public void preferenceScreenChangesTheLanguage() {
		final MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);
		final ListPreference language = (ListPreference) activity.findPreference("pref_language");
		// The change listener accepts the new value and stores it as the application's language.
		assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "es_ar"));
		assertEquals("es_ar", ((RegaloApplication) activity.getApplication()).getLanguage());
	}
}
