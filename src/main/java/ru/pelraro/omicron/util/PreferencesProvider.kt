/*
 * Opens this module's private shared-preference files by name: one for session counting, one
 * shared timetable and one timetable per user. The per-user file name embeds the user id after it
 * passes through CacheFileNames.hashAccount.
 */
package ru.pelraro.omicron.util

import android.content.Context
import android.content.SharedPreferences

internal object PreferencesProvider {
    @JvmStatic
    fun getSessionPreferences(context: Context): SharedPreferences {
        return getPreferences(context, "session_counter")
    }

    private fun getPreferences(context: Context, name: String): SharedPreferences {
        // Every preference file gets the "ru_pelraro_omicron_" prefix, so for example "timetable"
        // becomes "ru_pelraro_omicron_timetable".
        return context.getSharedPreferences("ru_pelraro_omicron_$name", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getTimetablePreferences(context: Context): SharedPreferences {
        return getPreferences(context, "timetable")
    }

    @JvmStatic
    fun getUserTimetablePreferences(context: Context, userId: String): SharedPreferences {
        // Each user id gets its own file name, "timetable_" followed by the encoded id.
        val encodedAccount = CacheFileNames.hashAccount(userId)
        return getPreferences(context, "timetable_$encodedAccount")
    }
}
