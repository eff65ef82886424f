/*
 * Keeps the keys of reported ANRs as one string set in private preferences, which are opened
 * lazily on first use.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import android.content.Context
import android.content.SharedPreferences
import vk.team.cloud.logger.facade.CloudLogger

class SharedPrefsAnrKeyStore(private val context: Context) : AnrKeyStore {

    private companion object {
        const val PREFS_NAME = "anr_exit_reasons"
        const val KEY_REPORTED = "reported_keys"
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun getReportedKeys(): Set<String> =
        preferences.getStringSet(KEY_REPORTED, null)?.toSet() ?: emptySet()

    override fun saveReportedKeys(keys: Set<String>) {
        // commit writes synchronously; on failure the write is not retried and only a warning is
        // logged.
        if (!preferences.edit().putStringSet(KEY_REPORTED, keys).commit()) {
            CloudLogger.logWarn(null, "ReportAnrExitReasons") { "Unable to save reported ANR keys" }
        }
    }
}
