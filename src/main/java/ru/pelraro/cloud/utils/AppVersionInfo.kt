package ru.pelraro.cloud.utils

import android.content.SharedPreferences

/** Remembers the version name the app last ran as, so Preferences can tell an update. */
class AppVersionInfo(private val prefs: SharedPreferences) {

    /** True when a version was saved before and it differs from the running one. */
    fun isUpdated(): Boolean {
        val saved = prefs.getString(KEY, null)
        return saved != null && saved != getCurrentVersionName()
    }

    fun saveCurrentVersion() {
        prefs.edit().putString(KEY, getCurrentVersionName()).apply()
    }

    companion object {
        private const val KEY = "PREF_APP_VERSION_NAME"

        @JvmStatic
        fun getCurrentVersionName(): String = OutdatedVersionPrefs.getVersionName()
    }
}
