/*
 * Keeps a flagged app version in shared preferences, stored as four integer parts.
 * saveOutdatedVersion writes the parts of the hard-coded version. isOutdated reads the parts back
 * and returns true when the stored version compares greater than or equal to the current one.
 */
package ru.pelraro.cloud.utils

import android.content.SharedPreferences

class OutdatedVersionPrefs(private val prefs: SharedPreferences) {
    companion object {
        @JvmStatic
        fun getVersionName(): String {
            return "5.122.0.10083950"
        }
    }

    private val appVersion: Version by lazy {
        Version.parse(getVersionName())
    }

    /**
     * Recomputed on each access, so it always reflects the latest saved values; any missing key
     * reads as 0.
     */
    private val savedVersion: Version
        get() = Version(
            prefs.getInt("PREF_OUTDATED_VERSION_MAJOR", 0),
            prefs.getInt("PREF_OUTDATED_VERSION_MINOR", 0),
            prefs.getInt("PREF_OUTDATED_VERSION_PATCH", 0),
            prefs.getInt("PREF_OUTDATED_VERSION_BUILD", 0)
        )

    fun isOutdated(): Boolean {
        val sv = savedVersion
        return sv >= appVersion
    }

    fun saveOutdatedVersion() {
        prefs.edit()
            .putInt("PREF_OUTDATED_VERSION_MAJOR", appVersion.major)
            .putInt("PREF_OUTDATED_VERSION_MINOR", appVersion.minor)
            .putInt("PREF_OUTDATED_VERSION_PATCH", appVersion.patch)
            .putInt("PREF_OUTDATED_VERSION_BUILD", appVersion.build)
            .apply()
    }
}
