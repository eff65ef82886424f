/*
 * Stores a version marked as outdated in SharedPreferences as four ints and checks the app's fixed
 * version against it; saveOutdatedVersion marks the current version.
 */
package ru.pelraro.cloud.utils

import android.content.SharedPreferences

class VersionPreferences internal constructor(private val prefs: SharedPreferences) {

    private val actualVersion by lazy { Version.parse(getVersionName()) }

    private fun loadOutdatedVersion() = Version(
        prefs.getInt("PREF_OUTDATED_VERSION_MAJOR", 0),
        prefs.getInt("PREF_OUTDATED_VERSION_MINOR", 0),
        prefs.getInt("PREF_OUTDATED_VERSION_PATCH", 0),
        prefs.getInt("PREF_OUTDATED_VERSION_BUILD", 0)
    )

    /**
     * Missing keys read as 0. Right after saveOutdatedVersion, the stored version equals
     * actualVersion, so >= makes this true.
     */
    fun isOutdated() = loadOutdatedVersion() >= actualVersion

    fun saveOutdatedVersion() {
        // apply() updates the in-memory prefs at once, so a later isOutdated sees the new values.
        prefs.edit()
            .putInt("PREF_OUTDATED_VERSION_MAJOR", actualVersion.major)
            .putInt("PREF_OUTDATED_VERSION_MINOR", actualVersion.minor)
            .putInt("PREF_OUTDATED_VERSION_PATCH", actualVersion.patch)
            .putInt("PREF_OUTDATED_VERSION_BUILD", actualVersion.build)
            .apply()
    }

    companion object {
        /**Версия приложения. */
        @JvmStatic
        fun getVersionName(): String {
            return "4.20.1.10008307"
        }
    }
}
