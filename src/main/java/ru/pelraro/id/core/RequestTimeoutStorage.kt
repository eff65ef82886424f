/*
 * Stores one request timeout as JSON in private shared preferences and keeps an in-memory copy, so
 * only the first read touches storage. init must run before saveTimeout or getRemainingTimeout,
 * because preferences is otherwise never set.
 */
package ru.pelraro.id.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object RequestTimeoutStorage {
    private const val TIMEOUT_KEY = "44170565-97d3-4eab-bcbc-7c6dea42a92a"
    private const val PREF_STORAGE_NAME = "mail_id_pref_storage"

    private lateinit var preferences: SharedPreferences

    private var cachedTimeout: TimeoutState? = null

    fun init(application: Application) {
        preferences = application.getSharedPreferences(PREF_STORAGE_NAME, Context.MODE_PRIVATE)
    }

    fun saveTimeout(timeout: Long, timeoutStart: Long) {
        // The cache is set before the asynchronous apply, so later reads see the new value at
        // once.
        cachedTimeout = TimeoutState(timeout, timeoutStart)
        preferences.edit()
            .putString(TIMEOUT_KEY, cachedTimeout!!.toJson())
            .apply()
    }

    fun getRemainingTimeout(): Long {
        if (cachedTimeout == null) {
            // A missing or unparsable entry becomes a zero state, so the remaining timeout is 0.
            cachedTimeout = TimeoutState(preferences.getString(TIMEOUT_KEY, null))
        }
        return cachedTimeout!!.getRemainingMillis()
    }
}
