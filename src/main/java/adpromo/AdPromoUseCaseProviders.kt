package adpromo

import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository
import team.vk.cloud.ads.promo.impl.domain.CanShowAdsForAccountTypeUseCase
import team.vk.cloud.ads.promo.impl.domain.CanShowInterstitialAdUseCase
import team.vk.cloud.ads.promo.impl.domain.IsInterstitialAdLoadedByTimeoutUseCase
import team.vk.cloud.ads.promo.impl.domain.LoadAndCollectInterstitialAdUseCase
import team.vk.cloud.ads.promo.impl.domain.LoadInterstitialAdUseCase
import team.vk.cloud.ads.promo.impl.domain.SaveAdPromoShownTimeUseCase
import team.vk.cloud.ads.promo.impl.domain.ShowInterstitialAdUseCase
import team.vk.cloud.ads.promo.impl.domain.StopLoadInterstitialAdByTimeoutUseCase
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase

/** Use-case providers of the interstitial ad promo (called by its Dagger factories). */
object AdPromoUseCaseProviders {

    fun canShowInterstitialAdUseCase(
        configRepository: InterstitialAdPromoConfigRepository,
        dependencies: AdPromoDependencies,
        promoRepository: AdPromoRepository,
        getUserAdsEnabledUseCase: GetUserAdsEnabledUseCase,
        canShowAdsForAccountTypeUseCase: CanShowAdsForAccountTypeUseCase,
        isAdLoadedByTimeoutUseCase: IsInterstitialAdLoadedByTimeoutUseCase,
    ): CanShowInterstitialAdUseCase = CanShowInterstitialAdUseCase(
        configRepository, dependencies, promoRepository, getUserAdsEnabledUseCase,
        canShowAdsForAccountTypeUseCase, isAdLoadedByTimeoutUseCase,
    )

    fun isInterstitialAdLoadedByTimeoutUseCase(
        eventRepository: InterstitialAdEventRepository,
        configRepository: InterstitialAdPromoConfigRepository,
    ): IsInterstitialAdLoadedByTimeoutUseCase = IsInterstitialAdLoadedByTimeoutUseCase(eventRepository, configRepository)

    fun loadAndCollectInterstitialAdUseCase(
        adConfigRepository: AdConfigRepository,
        configRepository: InterstitialAdPromoConfigRepository,
        eventRepository: InterstitialAdEventRepository,
        dependencies: AdPromoDependencies,
        loadInterstitialAdUseCase: LoadInterstitialAdUseCase,
        saveAdPromoShownTimeUseCase: SaveAdPromoShownTimeUseCase,
        stopLoadByTimeoutUseCase: StopLoadInterstitialAdByTimeoutUseCase,
        coroutineScope: CoroutineScope,
        analytics: AdAnalytics,
    ): LoadAndCollectInterstitialAdUseCase = LoadAndCollectInterstitialAdUseCase(
        adConfigRepository, configRepository, eventRepository, dependencies, loadInterstitialAdUseCase,
        saveAdPromoShownTimeUseCase, stopLoadByTimeoutUseCase, coroutineScope, analytics,
    )

    fun loadInterstitialAdUseCase(
        promoRepository: AdPromoRepository,
        eventRepository: InterstitialAdEventRepository,
        adConfigRepository: AdConfigRepository,
        configRepository: InterstitialAdPromoConfigRepository,
        analytics: AdAnalytics,
    ): LoadInterstitialAdUseCase =
        LoadInterstitialAdUseCase(promoRepository, eventRepository, adConfigRepository, configRepository, analytics)

    fun saveAdPromoShownTimeUseCase(promoRepository: AdPromoRepository): SaveAdPromoShownTimeUseCase =
        SaveAdPromoShownTimeUseCase(promoRepository)

    fun showInterstitialAdUseCase(eventRepository: InterstitialAdEventRepository): ShowInterstitialAdUseCase =
        ShowInterstitialAdUseCase(eventRepository)

    fun stopLoadInterstitialAdCauseOfTimeoutUseCase(
        eventRepository: InterstitialAdEventRepository,
        configRepository: InterstitialAdPromoConfigRepository,
    ): StopLoadInterstitialAdByTimeoutUseCase = StopLoadInterstitialAdByTimeoutUseCase(eventRepository, configRepository)
}
