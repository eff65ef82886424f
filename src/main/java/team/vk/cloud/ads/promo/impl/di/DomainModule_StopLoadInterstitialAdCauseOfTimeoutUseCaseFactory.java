/*
 * Builds the use case that stops loading an interstitial ad after a timeout, from the ad event
 * repository and the promo config repository. It takes the same two inputs as the
 * loaded-by-timeout factory in this package, and its result is an input to the load-and-collect
 * factory.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;
import team.vk.cloud.ads.promo.impl.domain.StopLoadInterstitialAdByTimeoutUseCase;

public final class DomainModule_StopLoadInterstitialAdCauseOfTimeoutUseCaseFactory implements Factory<StopLoadInterstitialAdByTimeoutUseCase> {
  private final Provider<InterstitialAdEventRepository> eventRepositoryProvider;

  private final Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider;

  private DomainModule_StopLoadInterstitialAdCauseOfTimeoutUseCaseFactory(
      Provider<InterstitialAdEventRepository> eventRepositoryProvider,
      Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public StopLoadInterstitialAdByTimeoutUseCase get() {
    // The event repository is resolved before the config repository, both afresh on every call.
    return stopLoadInterstitialAdCauseOfTimeoutUseCase(eventRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static StopLoadInterstitialAdByTimeoutUseCase stopLoadInterstitialAdCauseOfTimeoutUseCase(
      InterstitialAdEventRepository eventRepository,
      InterstitialAdPromoConfigRepository configRepository) {
    // The static method's name differs from the returned type's name; a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.stopLoadInterstitialAdCauseOfTimeoutUseCase(eventRepository, configRepository));
  }
}
