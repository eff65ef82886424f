/*
 * Keeps the user's ads-enabled flag as a Boolean DataStore preference under "USER_ADS_ENABLED". It
 * offers a suspending read, a blocking read and a suspending write. Both reads return Boolean?, so
 * callers must handle a missing value.
 */
package team.vk.cloud.ads.settings.impl.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.core.utils.datastore.DataStorePreference
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory

class AdSettingsLocalSource(private val dataStore: DataStore<Preferences>) {

    private val userAdsEnabledPreference: DataStorePreference<Boolean> =
        DataStorePreferenceFactory.create<Boolean>(dataStore, "USER_ADS_ENABLED")

    suspend fun getUserAdsEnabled(): Boolean? =
        userAdsEnabledPreference.awaitFirst()

    /**
     * This read blocks the calling thread while it waits for the value. It throws
     * InterruptedException if that thread is interrupted.
     */
    @Throws(InterruptedException::class)
    fun getUserAdsEnabledSync(): Boolean? =
        userAdsEnabledPreference.getBlocking()

    suspend fun setUserAdsEnabled(enabled: Boolean) {
        userAdsEnabledPreference.set(enabled)
    }
}
