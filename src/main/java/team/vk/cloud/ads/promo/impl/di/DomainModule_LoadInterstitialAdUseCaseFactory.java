/*
 * Builds the use case that loads an interstitial ad, from the promo repository, the event
 * repository, the ad settings config repository, the promo config repository and analytics. get()
 * resolves the five providers in that order and hands them to AdPromoUseCaseProviders. The same
 * use case type is an input to the load-and-collect factory in this package.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository;
import team.vk.cloud.ads.promo.impl.domain.LoadInterstitialAdUseCase;
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics;
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository;

public final class DomainModule_LoadInterstitialAdUseCaseFactory implements Factory<LoadInterstitialAdUseCase> {
  private final Provider<AdPromoRepository> promoRepositoryProvider;

  private final Provider<InterstitialAdEventRepository> eventRepositoryProvider;

  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  private final Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider;

  private final Provider<AdAnalytics> analyticsProvider;

  private DomainModule_LoadInterstitialAdUseCaseFactory(
      Provider<AdPromoRepository> promoRepositoryProvider,
      Provider<InterstitialAdEventRepository> eventRepositoryProvider,
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider,
      Provider<AdAnalytics> analyticsProvider) {
    this.promoRepositoryProvider = promoRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoadInterstitialAdUseCase get() {
    // Each call reads every provider again; sharing of repositories between this and other use
    // cases depends on the providers' scoping.
    return loadInterstitialAdUseCase(promoRepositoryProvider.get(), eventRepositoryProvider.get(), adConfigRepositoryProvider.get(), configRepositoryProvider.get(), analyticsProvider.get());
  }

  public static LoadInterstitialAdUseCase loadInterstitialAdUseCase(
      AdPromoRepository promoRepository, InterstitialAdEventRepository eventRepository,
      AdConfigRepository adConfigRepository,
      InterstitialAdPromoConfigRepository configRepository, AdAnalytics analytics) {
    // The two config repositories are distinct types, so swapping them would not compile; a null
    // result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.loadInterstitialAdUseCase(promoRepository, eventRepository, adConfigRepository, configRepository, analytics));
  }
}
