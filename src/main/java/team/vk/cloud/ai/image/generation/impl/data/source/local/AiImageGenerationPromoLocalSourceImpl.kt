package team.vk.cloud.ai.image.generation.impl.data.source.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource
import team.vk.cloud.ai.image.generation.api.domain.model.PromoType
import team.vk.cloud.core.utils.datastore.DataStorePreferenceFactory

class AiImageGenerationPromoLocalSourceImpl(
    private val dataStore: DataStore<Preferences>,
) : AiImageGenerationPromoLocalSource {

    private fun lastShownTime(promoType: PromoType) =
        DataStorePreferenceFactory.longPreference(dataStore, "${promoType.promoKey}_last_time_showed")

    private fun shownCount(promoType: PromoType) =
        DataStorePreferenceFactory.intPreference(dataStore, "${promoType.promoKey}_shows_count")

    override suspend fun getShownCount(promoType: PromoType): Int = shownCount(promoType).awaitFirst() ?: 0

    override suspend fun saveLastShownTime(promoType: PromoType, time: Long) {
        lastShownTime(promoType).set(time)
    }

    override suspend fun getLastShownTime(promoType: PromoType): Long? = lastShownTime(promoType).awaitFirst()

    /**
     * Called once per show, after the show time is saved: counts that show (the only writer of
     * the shown count).
     */
    override suspend fun resetPromo(promoType: PromoType) {
        val count = shownCount(promoType)
        count.set((count.awaitFirst() ?: 0) + 1)
    }
}
