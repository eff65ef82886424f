package team.vk.cloud.core.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Typed wrapper over one key; reads return null when the key is absent.
 */
class DataStorePreference<T>(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<T>
) {

    /**
     * Вернуть [T] контракта в потоке управления
     */
    suspend fun awaitFirst(): T? = nullableFlow().first()

    /**
     * Прочитать [T] контракта, не использовать в потоке управления
     *
     * @see awaitFirst
     */
    fun getBlocking(): T? = runBlocking { awaitFirst() }

    /**
     * [T] контракта уведомляющий об изменениях [DataStorePreference]
     */
    fun asFlow(): Flow<T?> = nullableFlow().distinctUntilChanged()

    /**
     * Emits on every DataStore update, even when this key is unchanged; asFlow filters out
     * repeats.
     */
    fun nullableFlow(): Flow<T?> = dataStore.data.map { preferences ->
        preferences[key]
    }

    /**
     * Внедрить новое без шифрования значение [T] в [DataStorePreference]
     */
    suspend fun set(value: T) {
        // Edits run as an atomic read-modify-write within DataStore.
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }
}
