package team.vk.cloud.ads.promo.impl.domain

import javax.inject.Inject

/**
 * Интерактор для работы с межстраничной рекламой. Содержит бизнес-логику и взаимодействие между Use Cases.
 */
class InterstitialAdInteractor @Inject constructor(
    private val canShowInterstitialAdUseCase: CanShowInterstitialAdUseCase,
    private val loadAndCollectInterstitialAdUseCase: LoadAndCollectInterstitialAdUseCase,
    private val showInterstitialAdUseCase: ShowInterstitialAdUseCase,
    private val canLoadInterstitialAdUseCase: CanLoadInterstitialAdUseCase,
) {

    /**
     * @return Можно ли загружать межстраничную рекламу.
     */
    fun canLoadInterstitialAd(): Boolean {
        // Loading depends on the switch alone, so it can be true while showing is false.
        return canLoadInterstitialAdUseCase.canLoad()
    }

    /**
     * @return Можно ли показывать межстраничную рекламу.
     */
    suspend fun canShowInterstitialAd(): Boolean {
        return canShowInterstitialAdUseCase()
    }

    /**
     * Выполнение запроса на получение рекламы сразу с обработкой результата.
     */
    suspend fun loadAndCollectInterstitialAd() {
        // Suspends until the use case finishes collecting the load result.
        loadAndCollectInterstitialAdUseCase.start()
    }

    /**
     * Показ рекламы.
     */
    fun showInterstitialAd() {
        // Does not recheck show conditions; call after canShowInterstitialAd returns true.
        showInterstitialAdUseCase()
    }
}
