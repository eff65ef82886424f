/*
 * Keeps display data for each promo in a preferences DataStore: a last-shown timestamp and a show
 * counter. Each value sits under a key built from the promo's key plus a fixed suffix. The readers
 * return 0 when nothing has been stored yet.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory

class AiPhotoImprovePromoLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
) : AiPhotoImprovePromoLocalSource {

    /**
     * Each promo type gets its own key built from Promo.key; this key must match the one read in
     * getLastShownTime.
     */
    override suspend fun setLastShownTime(promoType: Promo, time: Long) {
        DataStorePreferenceFactory.longPreference(
            dataStore,
            "${promoType.key}_last_time_showed",
        ).set(time)
    }

    /**
     * Reads the current show count, treating a missing value as 0, and writes back that count plus
     * one. For example, a stored 2 becomes 3, and an absent value becomes 1.
     */
    override suspend fun resetPromo(promoType: Promo) {
        val key = DataStorePreferenceFactory.intPreference(
            dataStore,
            "${promoType.key}_shows_count",
        )
        val count = key.awaitFirst() ?: 0
        key.set(count + 1)
    }

    override suspend fun getLastShownTime(promoType: Promo): Long {
        return DataStorePreferenceFactory.longPreference(
            dataStore,
            "${promoType.key}_last_time_showed",
        ).awaitFirst() ?: 0L
    }

    /**
     * Reads the same _shows_count key that resetPromo increments.
     */
    override suspend fun getShownCount(promoType: Promo): Int {
        return DataStorePreferenceFactory.intPreference(
            dataStore,
            "${promoType.key}_shows_count",
        ).awaitFirst() ?: 0
    }
}
