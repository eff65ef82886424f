/*
 * Reads and writes two registration statistics in the given SharedPreferences: an enter-type int
 * and a registration flag. The getters fall back to 0 and false when a value is unset.
 */
package ru.pelraro.registration;

import android.content.SharedPreferences;

public class Statistic {

	/**
	 * Known enter-type values; the getter's default of 0 matches neither of them.
	 */
	public static final int ENTER_TYPE_AUTHORISATION = 2;
	public static final int ENTER_TYPE_AUTHORISATION_MULTIPLE = 3;

	private static final String PREFS_NAME_STAT_ENTER_TYPE = "enter_type";
	private static final String PREFS_NAME_STAT_REGISTRATION_FLAG = "registration_flag";

	public static int getEnterType(SharedPreferences settings) {
		return settings.getInt(PREFS_NAME_STAT_ENTER_TYPE, 0);
	}

	public static boolean getRegistrationFlag(SharedPreferences settings) {
		return settings.getBoolean(PREFS_NAME_STAT_REGISTRATION_FLAG, false);
	}

	public static void setEnterType(SharedPreferences settings, int value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PREFS_NAME_STAT_ENTER_TYPE, value);
		// apply writes to disk asynchronously, but the next getter sees the new value at once.
		editor.apply();
	}

	public static void setRegistrationFlag(SharedPreferences settings, boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREFS_NAME_STAT_REGISTRATION_FLAG, value);
		editor.apply();
	}

}
