package storage

import android.content.SharedPreferences
import com.vk.toggle.FeatureToggles

/**
 * Keeps the values of a toggle set on the device, one preferences file per set: each toggle's on/off state
 * under its key and its payload, when it has one, under the key with [VALUE_SUFFIX].
 */
class StorageRepository private constructor(
    private val openPreferences: (String) -> SharedPreferences,
) {

    private fun preferences(setName: String): SharedPreferences = openPreferences(FILE_PREFIX + setName)

    /** The toggles stored for [setName]; empty when none were stored. */
    fun readToggles(setName: String): List<FeatureToggles.Toggle> {
        val prefs = preferences(setName)
        return prefs.all.entries
            .filter { (key, value) -> !key.endsWith(VALUE_SUFFIX) && value is Boolean }
            .map { (key, value) ->
                FeatureToggles.Toggle(key, value as Boolean, prefs.getString(key + VALUE_SUFFIX, null))
            }
    }

    /** Stores [toggles] for [setName], replacing the values stored for the same keys. */
    fun writeToggles(setName: String, toggles: List<FeatureToggles.Toggle>) {
        val editor = preferences(setName).edit()
        toggles.forEach { toggle ->
            editor.putBoolean(toggle.key, toggle.isEnabled)
            if (toggle.value != null) {
                editor.putString(toggle.key + VALUE_SUFFIX, toggle.value)
            } else {
                editor.remove(toggle.key + VALUE_SUFFIX)
            }
        }
        editor.apply()
    }

    /** Removes everything stored for [setName]. */
    fun clear(setName: String) {
        preferences(setName).edit().clear().apply()
    }

    companion object {
        private const val FILE_PREFIX = "feature_toggles_"
        private const val VALUE_SUFFIX = ":value"

        /** A repository that opens a set's preferences file through [openPreferences] (by file name). */
        fun create(openPreferences: (String) -> SharedPreferences): StorageRepository =
            StorageRepository(openPreferences)
    }
}
