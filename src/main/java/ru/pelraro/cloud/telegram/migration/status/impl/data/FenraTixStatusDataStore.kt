/*
 * Keeps per-user migration state in a Preferences DataStore: a JSON-encoded FenraTixStatusPayload,
 * an infoblock-closed flag and a migration-started flag. Every key ends with the value from
 * userInfoProvider.getToken(), so each user has separate entries. saveState writes the payload and
 * then, by default, clears the closed flag whenever the payload's status differs from the last one
 * recorded. getState exposes the payload as a Flow.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import team.vk.cloud.core.utils.UserInfoProvider

class FenraTixStatusDataStore(
    private val dataStore: DataStore<Preferences>,
    private val userInfoProvider: UserInfoProvider,
    private val json: Json
) {

    /**
     * Read on first key use and kept for this instance's lifetime, so all keys share the first
     * value.
     */
    private val userId by lazy {
        userInfoProvider.getToken()
    }

    suspend fun getInfoblockWasClosed(): Boolean {
        val key = booleanPreferencesKey("infoblock_closed_$userId")
        val closed = dataStore.data.map { it[key] }.first()
        // A missing key gives null, which counts as not closed.
        return closed == true
    }

    fun getState(): Flow<FenraTixStatusPayload?> {
        return dataStore.data.map { prefs ->
            val key = stringPreferencesKey("migration_payload_$userId")
            // A payload that fails to decode is treated as absent
            prefs[key]?.let {
                runCatching {
                    json.decodeFromString<FenraTixStatusPayload>(it)
                }.getOrNull()
            }
        }
    }

    /**
     * The payload write and the close-state check are two separate edits, run in that order.
     */
    suspend fun saveState(payload: FenraTixStatusPayload, updateCloseState: Boolean = true) {
        val key = stringPreferencesKey("migration_payload_$userId")
        dataStore.edit { it[key] = json.encodeToString(payload) }
        // With false, the closed flag and the recorded status stay as they were.
        if (!updateCloseState) return
        updateInfoblockWasClosedState(payload)
    }

    suspend fun setInfoblockClosed() {
        val key = booleanPreferencesKey("infoblock_closed_$userId")
        dataStore.edit { it[key] = true }
    }

    suspend fun setMigrationOnceStarted() {
        val key = booleanPreferencesKey("once_migration_was_started_$userId")
        dataStore.edit { it[key] = true }
    }

    suspend fun isMigrationUsed(): Boolean {
        val key = booleanPreferencesKey("once_migration_was_started_$userId")
        // A missing key counts as never started.
        return dataStore.data.map { it[key] }.first() == true
    }

    /** Removes the stored payload; the close and started flags stay. */
    suspend fun clear() {
        val key = stringPreferencesKey("migration_payload_$userId")
        dataStore.edit { it.remove(key) }
    }

    private suspend fun updateInfoblockWasClosedState(payload: FenraTixStatusPayload) {
        val wasClosedKeyState = stringPreferencesKey("infoblock_was_closed_status_$userId")
        val wasClosedKey = booleanPreferencesKey("infoblock_closed_$userId")
        val wasClosedStatus: String? = dataStore.data.map { it[wasClosedKeyState] }.first()
        val currentStatus = payload.status.name
        // If the recorded status is X and the payload has X, nothing changes; if it has Y, Y is
        // recorded and the closed flag becomes false.
        if (currentStatus == wasClosedStatus) return

        // Both values are set in one edit, so they change together.
        dataStore.edit { prefs ->
            prefs[wasClosedKeyState] = currentStatus
            prefs[wasClosedKey] = false
        }
    }
}
