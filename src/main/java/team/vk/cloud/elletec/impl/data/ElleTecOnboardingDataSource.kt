/*
 * Persists the onboarding flag as a Boolean in the given Preferences DataStore under the key
 * ONBOARDING.
 */
package team.vk.cloud.elletec.impl.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.core.utils.datastore.DataStorePreference
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory

class ElleTecOnboardingDataSource(
    private val dataStore: DataStore<Preferences>,
) {

    private val preference: DataStorePreference<Boolean> = DataStorePreferenceFactory.create(
        dataStore = dataStore,
        field = "ONBOARDING",
    )

    suspend fun readOnboarding(): Boolean {
        // A null from the preference is read as false.
        return preference.awaitFirst() ?: false
    }

    suspend fun writeOnboarding(enabled: Boolean) {
        preference.set(enabled)
    }
}
