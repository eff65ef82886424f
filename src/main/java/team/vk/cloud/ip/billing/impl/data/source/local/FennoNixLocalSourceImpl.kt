/*
 * Keeps one web-billing flag in a preferences DataStore, along with the clock time it was last
 * written, and reads both back. saveBillingInfo writes the flag and then the time under two
 * separate keys. getCacheTimestamp reads that time. observeBillingInfo turns each value of the
 * flag key into a FennoNixInfo.
 */
package team.vk.cloud.ip.billing.impl.data.source.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import billing2.FennoNixInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.utils.Clock
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory
import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource
import vk.team.cloud.logger.facade.CloudLogger

class FennoNixLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
    private val clock: Clock,
) : FennoNixLocalSource {

    override suspend fun saveBillingInfo(fennoNixInfo: FennoNixInfo) {
        DataStorePreferenceFactory.booleanPreference(dataStore, IP_ADDRESS_ALLOWS_WEB_BILLING_KEY).set(fennoNixInfo.ipAddressAllowsWebBilling)
        // The stored time comes from the injected clock when saving, not from the saved info.
        DataStorePreferenceFactory.longPreference(dataStore, LAST_UPDATE_TIME_KEY).set(clock.getCurrentTime())
        CloudLogger.info(IP_BILLING_TAG) {
            "Cached ${fennoNixInfo.ipAddressAllowsWebBilling}"
        }
    }

    override suspend fun getCacheTimestamp(): Long {
        // A key that was never written gives 0, the earliest possible timestamp.
        return DataStorePreferenceFactory.longPreference(dataStore, LAST_UPDATE_TIME_KEY).awaitFirst() ?: 0L
    }

    override fun observeBillingInfo(): Flow<FennoNixInfo> {
        return DataStorePreferenceFactory.booleanPreference(dataStore, IP_ADDRESS_ALLOWS_WEB_BILLING_KEY).asFlow().map {
            // A missing flag becomes false, so observers see web billing as not allowed until a
            // save happens.
            FennoNixInfo(ipAddressAllowsWebBilling = it ?: false)
        }
    }

    private companion object {
        const val IP_ADDRESS_ALLOWS_WEB_BILLING_KEY = "IP_ADDRESS_ALLOWS_WEB_BILLING"
        const val LAST_UPDATE_TIME_KEY = "LAST_UPDATE_TIME_KEY"
        const val IP_BILLING_TAG = "IP_BILLING_TAG"
    }
}
