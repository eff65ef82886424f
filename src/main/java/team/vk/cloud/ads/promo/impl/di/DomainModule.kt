package team.vk.cloud.ads.promo.impl.di

import adpromo.AdPromoUseCaseProviders
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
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

/** Use cases of the interstitial ad promo. */
@Module
@InstallIn(SingletonComponent::class)
object DomainModule {

    @Provides
    fun canShowInterstitialAdUseCase(
        configRepository: InterstitialAdPromoConfigRepository,
        dependencies: AdPromoDependencies,
        promoRepository: AdPromoRepository,
        getUserAdsEnabledUseCase: GetUserAdsEnabledUseCase,
        canShowAdsForAccountTypeUseCase: CanShowAdsForAccountTypeUseCase,
        isAdLoadedByTimeoutUseCase: IsInterstitialAdLoadedByTimeoutUseCase,
    ): CanShowInterstitialAdUseCase = AdPromoUseCaseProviders.canShowInterstitialAdUseCase(
        configRepository, dependencies, promoRepository, getUserAdsEnabledUseCase,
        canShowAdsForAccountTypeUseCase, isAdLoadedByTimeoutUseCase,
    )

    @Provides
    fun isInterstitialAdLoadedByTimeoutUseCase(
        eventRepository: InterstitialAdEventRepository,
        configRepository: InterstitialAdPromoConfigRepository,
    ): IsInterstitialAdLoadedByTimeoutUseCase =
        AdPromoUseCaseProviders.isInterstitialAdLoadedByTimeoutUseCase(eventRepository, configRepository)

    @Provides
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
    ): LoadAndCollectInterstitialAdUseCase = AdPromoUseCaseProviders.loadAndCollectInterstitialAdUseCase(
        adConfigRepository, configRepository, eventRepository, dependencies, loadInterstitialAdUseCase,
        saveAdPromoShownTimeUseCase, stopLoadByTimeoutUseCase, coroutineScope, analytics,
    )

    @Provides
    fun loadInterstitialAdUseCase(
        promoRepository: AdPromoRepository,
        eventRepository: InterstitialAdEventRepository,
        adConfigRepository: AdConfigRepository,
        configRepository: InterstitialAdPromoConfigRepository,
        analytics: AdAnalytics,
    ): LoadInterstitialAdUseCase = AdPromoUseCaseProviders.loadInterstitialAdUseCase(
        promoRepository, eventRepository, adConfigRepository, configRepository, analytics,
    )

    @Provides
    fun saveAdPromoShownTimeUseCase(promoRepository: AdPromoRepository): SaveAdPromoShownTimeUseCase =
        AdPromoUseCaseProviders.saveAdPromoShownTimeUseCase(promoRepository)

    @Provides
    fun showInterstitialAdUseCase(eventRepository: InterstitialAdEventRepository): ShowInterstitialAdUseCase =
        AdPromoUseCaseProviders.showInterstitialAdUseCase(eventRepository)

    @Provides
    fun stopLoadInterstitialAdCauseOfTimeoutUseCase(
        eventRepository: InterstitialAdEventRepository,
        configRepository: InterstitialAdPromoConfigRepository,
    ): StopLoadInterstitialAdByTimeoutUseCase =
        AdPromoUseCaseProviders.stopLoadInterstitialAdCauseOfTimeoutUseCase(eventRepository, configRepository)
}
