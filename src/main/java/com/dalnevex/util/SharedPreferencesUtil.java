package com.dalnevex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings (login, session, trade limits, first run). Absent keys read as null,
 * 0 or false.
 */
public class SharedPreferencesUtil {
	private static Context application;
	private final SharedPreferences prefs;

	/** A null context (a fragment's activity once it has left) reads the application last given. */
	private SharedPreferencesUtil(Context context) {
		if (context != null) {
			application = context.getApplicationContext();
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(application);
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		return new SharedPreferencesUtil(context);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
