package team.vk.cloud.ads.promo.impl.domain

import com.my.target.ads.InterstitialAd
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository

/**
 * UseCase для загрузки межстраничной рекламы.
 *
 * Отвечает за загрузку рекламы на основе указанного идентификатора размещения,
 * загружает объявление из репозитория рекламы и обрабатывает события через репозиторий событий
 * межстраничной рекламы. Также использует аналитику для отслеживания возможных ошибок
 * при загрузке рекламы.
 *
 * @property promoRepository Репозиторий рекламных объявлений, который используется для загрузки объявлений.
 * @property eventRepository Репозиторий событий для рекламы, который управляет событиями, связанными
 *                           с межстраничной рекламой.
 * @property adConfigRepository Репозиторий, который содержит информацию о рекламах.
 * @property promoAdConfigRepository Репозиторий с информацией о рекламе.
 * @property analytics Объект аналитики, который используется для отслеживания ошибок загрузки рекламы.
 */
class LoadInterstitialAdUseCase(
    private val promoRepository: AdPromoRepository,
    private val eventRepository: InterstitialAdEventRepository,
    private val adConfigRepository: AdConfigRepository,
    private val promoAdConfigRepository: InterstitialAdPromoConfigRepository,
    private val analytics: AdAnalytics,
) {

    /**
     * Throws NumberFormatException when the placement id is not an integer; nothing is loaded
     * then.
     */
    private fun showAdForPlacement(rawPlacementId: String) {
        promoRepository.loadInterstitialAd(
            placementId = rawPlacementId.toInt(),
            listener = eventRepository.listener
        )
        // State is reset after the load request, so the listener's state starts from a clean value
        // for this load.
        eventRepository.clearState()
    }

    /**
     * An unparsable placement id is not rethrown; it is reported as a data error with the raw id
     * and exception message.
     */
    operator fun invoke() {
        val placementId = promoAdConfigRepository.get().placementId
        try {
            showAdForPlacement(placementId)
        } catch (e: NumberFormatException) {
            val errorMessage = e.message
            analytics.trackAdDataError(
                analyticsParams = AdAnalytics.AdAnalyticsParams(
                    expId = adConfigRepository.get().expId,
                    placementId = placementId,
                    providerType = AdAnalytics.AdProviderType.MY_TARGET_INTERSTITIAL,
                    adPlace = AdAnalytics.AdPlace.PROMO,
                ),
                description = errorMessage
            )
        }
    }
}
