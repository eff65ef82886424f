package team.vk.cloud.ai.image.generation.api.data.source.local

import team.vk.cloud.ai.image.generation.api.domain.model.PromoType

/**
 * Shown count and last-shown time are kept separately for each PromoType.
 */
interface AiImageGenerationPromoLocalSource {

    /**
     * Возвращает количество раз, когда промо-окно с указанным [PromoType] показывалось пользователю.
     */
    suspend fun getShownCount(promoType: PromoType): Int

    /**
     * Сохраняет время последнего показа промо-окна с указанным [PromoType].
     */
    suspend fun saveLastShownTime(
        promoType: PromoType,
        time: Long,
    )

    /**
     * Возвращает время последнего показа промо-окна с указанным [PromoType] или `null`, если
     * промо-окно вообще не показывалось.
     */
    suspend fun getLastShownTime(promoType: PromoType): Long?

    suspend fun resetPromo(promoType: PromoType)
}
