/*
 * Keeps a story poll's last display time in a Preferences DataStore and mirrors it into a plain
 * field. The init block starts a collector on the injected scope that refreshes the field on every
 * store emission. updateLongValue writes asynchronously on the same scope, so a written value
 * shows up in getLastDisplayTime only after the store emits it again.
 */
package ru.pelraro.cloud.stories.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.LoggerFacade
import javax.inject.Inject

class StoriesPreferences @Inject constructor(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Stays 0 until the first emission is collected, and is set back to 0 whenever the key is
     * missing or a read fails.
     */
    private var lastDisplayTime: Long = 0L

    init {
        coroutineScope.launch {
            context.dataStore.data
                .catch {
                    // A broken store is logged and treated as empty
                    LoggerFacade.errorWithParams("stories_preferences_datastore_error", it)
                    emit(emptyPreferences())
                }
                .collect { prefs ->
                    lastDisplayTime = prefs[lastDisplayTimeKey] ?: 0L
                }
        }
    }

    fun getLastDisplayTime() = lastDisplayTime

    fun updateLongValue(key: Preferences.Key<Long>, value: Long) {
        coroutineScope.launch {
            context.dataStore.edit {
                it[key] = value
            }
        }
    }

    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "stories_data_store")
        val lastDisplayTimeKey = longPreferencesKey("story_poll_last_display_time")
    }
}
