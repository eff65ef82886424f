/*
 * Stores and reads primitive values by string key in an Android Preferences DataStore. put picks a
 * typed preference key from the runtime type of the value and writes it inside one edit
 * transaction. get picks the key type from the runtime type of the default, and maps every
 * DataStore snapshot to the stored value or that default. Instances are built only through create,
 * which binds them to the single file-backed store held on the Context.
 */
package team.vk.cloud.core.services.kvstorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

class DataStoreKeyValueStorage private constructor(
    private val dataStore: DataStore<Preferences>
) : KeyValueStorage {

    /**
     * Only String, Boolean, Int, Long and Float values are written; a value of any other type
     * aborts the edit with an exception.
     */
    override suspend fun <T> put(key: String, value: T) {
        dataStore.edit { preferences ->
            when (value) {
                is String -> preferences[stringPreferencesKey(key)] = value
                is Boolean -> preferences[booleanPreferencesKey(key)] = value
                is Int -> preferences[intPreferencesKey(key)] = value
                is Long -> preferences[longPreferencesKey(key)] = value
                is Float -> preferences[floatPreferencesKey(key)] = value
                else -> throw IllegalArgumentException("Unsupported type: ${value!!::class.java.name}")
            }
        }
    }

    /**
     * A null default goes to the else branch, so it always emits null. distinctUntilChanged stops
     * writes to other keys from re-emitting: get("n", 0) emits 0, then 5 only after put("n", 5).
     */
    override fun <T> get(
        key: String,
        defaultValue: T
    ): Flow<T> =
        dataStore.data.map { preferences ->
            when (defaultValue) {
                is String ->
                    (preferences[stringPreferencesKey(key)] ?: defaultValue) as T
                is Boolean ->
                    (preferences[booleanPreferencesKey(key)] ?: defaultValue) as T
                is Int ->
                    (preferences[intPreferencesKey(key)] ?: defaultValue) as T
                is Long ->
                    (preferences[longPreferencesKey(key)] ?: defaultValue) as T
                is Float ->
                    (preferences[floatPreferencesKey(key)] ?: defaultValue) as T
                // Unsupported types fall back to the default value
                else -> defaultValue
            }
        }.distinctUntilChanged()

    companion object {
        // The delegate yields one DataStore per process for this file name, so every create call
        // shares the same store.
        private val Context.dataStore by preferencesDataStore(
            name = "CloudUploadSdkPreferences"
        )

        fun create(appContext: Context): KeyValueStorage =
            DataStoreKeyValueStorage(appContext.dataStore)
    }
}
