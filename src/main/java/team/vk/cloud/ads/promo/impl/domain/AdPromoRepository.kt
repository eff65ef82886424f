package team.vk.cloud.ads.promo.impl.domain

import com.my.target.ads.InterstitialAd

/**
 * Репозиторий промо-рекламы.
 */
interface AdPromoRepository {

    /**
     * Время начала сессии.
     */
    val sessionStartMillis: Long

    /**
     * Сохранение времени показа в хранилище.
     * 
     * @param showTimestamp Время показа.
     */
    suspend fun saveShowTimestamp(showTimestamp: Long)

    /**
     * Чтение времени последнего показа из хранилища.
     */
    suspend fun getLastShowTimestamp(): Long?

    /**
     * Загрузка межстраничной рекламы.
     *
     * @param listener Слушатель событий загрузки.
     * @param placementId Идентификатор рекламного места.
     */
    fun loadInterstitialAd(
        listener: InterstitialAd.InterstitialAdListener,
        placementId: Int,
    )
}
