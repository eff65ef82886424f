package team.vk.cloud.ads.promo.impl.domain

import ads.promo.data.InterstitialAdState
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository

/**
 * UseCase для отображения межстраничной рекламы.
 *
 * Проверяет текущее состояние загрузки рекламы и, если реклама загружена,
 * вызывает метод показа рекламы. Если реклама ещё не загружена или находится
 * в другом состоянии, метод ничего не делает.
 *
 * @property eventRepository Репозиторий событий для управления состоянием межстраничной рекламы.
 */
class ShowInterstitialAdUseCase(
    private val eventRepository: InterstitialAdEventRepository
) {

    /**
     * Shows only in the Loaded state and only when an ad is present; any other state, or a null
     * ad, is ignored silently.
     */
    operator fun invoke() {
        when (val state = eventRepository.state.value) {
            is InterstitialAdState.Loaded -> state.ad?.show()
            else -> Unit
        }
    }
}
