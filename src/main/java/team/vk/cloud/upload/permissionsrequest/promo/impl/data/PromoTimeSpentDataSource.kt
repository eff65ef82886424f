/*
 * Stores the promo's last shown time as a Long in a preferences DataStore, reading it
 * synchronously and writing it from a coroutine.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.core.utils.datastore.DataStorePreference
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory

class PromoTimeSpentDataSource(dataStore: DataStore<Preferences>) {

    private val lastShownTime: DataStorePreference<Long> =
        DataStorePreferenceFactory.create(dataStore, KEY_PREF_LAST_SHOWN_TIME)

    fun getLastShownTime(): Long {
        // A missing value becomes 0, which means the epoch start, so the elapsed interval check
        // succeeds when nothing has been saved yet.
        return lastShownTime.getBlocking() ?: 0L
    }

    suspend fun saveLastShownTime(timestamp: Long) {
        lastShownTime.set(timestamp)
    }

    companion object {
        /**
         * Renaming this key loses the stored time, so the promo would be treated as never shown.
         */
        private const val KEY_PREF_LAST_SHOWN_TIME = "PREF_AUTOUPLOAD_PERMISSION_PROMO_LAST_SHOWN_TIME"
    }
}
