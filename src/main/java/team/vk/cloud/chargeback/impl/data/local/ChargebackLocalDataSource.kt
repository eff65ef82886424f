/*
 * Persists one millisecond timestamp under a single long key in the preferences DataStore injected
 * with the ChargebackDataStore qualifier. Both the read and the write swallow storage errors, so
 * callers see a missing or stale value instead of an exception.
 */
package team.vk.cloud.chargeback.impl.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import chargeback.storage.ChargebackDataStore
import javax.inject.Inject

class ChargebackLocalDataSource @Inject constructor(
    @ChargebackDataStore private val dataStore: DataStore<Preferences>,
) {

    /**
     * Returns null both when nothing has been stored yet and when the read fails; callers cannot
     * tell the two apart.
     */
    suspend fun getLastClosedAtMs(): Long? {
        return try {
            dataStore.data.first()[lastClosedAtMsKey]
        } catch (e: Throwable) {
            // Failures are swallowed, but cancellation is still propagated.
            coroutineContext.ensureActive()
            null
        }
    }

    /**
     * A failed write is dropped silently, so a later getLastClosedAtMs may still return the
     * previous value or null.
     */
    suspend fun setLastClosedAtMs(value: Long) {
        try {
            dataStore.edit { prefs ->
                prefs[lastClosedAtMsKey] = value
            }
        } catch (e: Throwable) {
            coroutineContext.ensureActive()
        }
    }

    private companion object {
        private val lastClosedAtMsKey: Preferences.Key<Long> =
            longPreferencesKey("chargeback_last_closed_at_ms")
    }
}
