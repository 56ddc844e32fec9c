/*
 * Keeps application-wide state: lazily opened main and internal databases, the chosen language,
 * the age and gender from the last search, and a cached rated flag. Language and rated flag
 * persist in queLeRegaloPrefs, the same preferences file MainActivity uses for its form. onCreate
 * runs before any activity, so the language is set by the time activity code calls getLanguage.
 */
package com.torbevel.kado;

import android.app.Application;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

public class RegaloApplication extends Application {
	private static int databaseVersion = 4;
	private static int internalDatabaseVersion = 1;

	private String language;
	private SQLiteDatabase mainDatabase;
	private SQLiteDatabase internalDatabase;
	private DatabaseHelper mainHelper;
	private GiftDatabaseHelper internalHelper;
	private int age = 0;
	private com.google.ads.f gender = com.google.ads.f.UNKNOWN;
	private static RegaloApplication instance;
	private boolean adsDisabled;
	private Boolean rated = null;

	public final SQLiteDatabase getDatabase() {
		if (mainDatabase == null || !mainDatabase.isOpen()) {
			if (this.mainHelper == null) {
				this.mainHelper = new DatabaseHelper(
						this.getApplicationContext(), databaseVersion);
				this.mainHelper.prepareDatabase();

			}
			mainDatabase = this.mainHelper.getWritableDatabase();
			mainDatabase.execSQL("PRAGMA foreign_keys = ON");
		}

		return mainDatabase;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setGender(com.google.ads.f gender) {
		this.gender = gender;
	}
	
	/**
	 * Also writes the value to pref_language, so the next start uses it instead of the device
	 * default.
	 */
	public final void setLanguage(String language) {
		this.language = language;
		getSharedPreferences("queLeRegaloPrefs",
			Context.MODE_PRIVATE).edit().putString("pref_language", language).commit();
		
	}
	
	public final void setAdsDisabled(boolean adsDisabled) {
		this.adsDisabled = true;
	}	

	public final GiftDatabaseHelper getInternalHelper() {
		if (internalHelper == null) {
			internalHelper = new GiftDatabaseHelper(getApplicationContext(),
					"dbInterna", null, internalDatabaseVersion);
		}
		return internalHelper;
	}

	/**
	 * Reopens through the shared helper whenever the connection is missing or closed.
	 */
	public final SQLiteDatabase getInternalDatabase() {
		if (internalDatabase == null || !internalDatabase.isOpen()) {
			internalDatabase = getInternalHelper().getWritableDatabase();
			internalDatabase.execSQL("PRAGMA foreign_keys = ON");
		}
		return internalDatabase;
	}

	/**
	 * Tells Android's backup service that the user's gift data changed.
	 */
	public final void notifyDataChanged() {
		new BackupManager(this).dataChanged();
	}

	public final boolean isAdsDisabled() {
		return adsDisabled;
	}
	
	public final int getAge() {
		return age;
	}
	public final com.google.ads.f getGender() {
		return gender;
	}

	public final String getLanguage() {
		return language;
	}
	
	/**
	 * Reads is_rated from preferences on the first call only; later calls return the cached value,
	 * which markAsRated updates.
	 */
	public final boolean isRated()
	{
		if (rated == null) {
			rated = getSharedPreferences("queLeRegaloPrefs",
					Context.MODE_PRIVATE).getBoolean("is_rated", false);
		}
		
		return rated;
	}

	public final void markAsRated(boolean rated) {
		this.rated = true;
		getSharedPreferences("queLeRegaloPrefs",
				Context.MODE_PRIVATE).edit().putBoolean("is_rated", true).commit();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
		SharedPreferences preferences = this.getSharedPreferences(
				"queLeRegaloPrefs", Context.MODE_PRIVATE);
		// Device languages es, eu and ca start in es_es and all others in en_en; a stored
		// pref_language overrides this default.
		String defaultLanguage = Locale.getDefault().getLanguage();
		if (!defaultLanguage.equals("es") && !defaultLanguage.equals("eu") && !defaultLanguage.equals("ca")) {
			defaultLanguage = "en_en";
		} else {
			defaultLanguage = "es_es";
		}

		setLanguage(preferences.getString("pref_language", defaultLanguage)); 
		
		RegaloApplication.instance = this;
	}
}
