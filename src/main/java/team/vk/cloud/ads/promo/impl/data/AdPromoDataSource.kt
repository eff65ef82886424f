/*
 * Stores one Long timestamp under the key AD_PROMO_SHOWN_TIMESTAMP in the injected DataStore. It
 * reads and writes that value through suspend calls, so callers must run inside a coroutine.
 */
package team.vk.cloud.ads.promo.impl.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.core.utils.datastore.DataStorePreference
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory
import team.vk.cloud.ads.promo.impl.di.AdPromoDataStore
import javax.inject.Inject

class AdPromoDataSource @Inject constructor(
    @AdPromoDataStore private val dataStore: DataStore<Preferences>
) {

    private val shownTimestampPreference: DataStorePreference<Long> =
        DataStorePreferenceFactory.longPreference(dataStore, "AD_PROMO_SHOWN_TIMESTAMP")

    /**
     * Returns a nullable Long, so callers must handle the case where no timestamp comes back.
     */
    suspend fun getShownTimestamp(): Long? = shownTimestampPreference.awaitFirst()

    suspend fun setShownTimestamp(timestamp: Long) {
        shownTimestampPreference.set(timestamp)
    }
}
