/*
 * Builds the use case that checks whether an interstitial ad loaded within its timeout, from the
 * ad event repository and the promo config repository. get() resolves both providers on every call
 * and passes them to AdPromoUseCaseProviders.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;
import team.vk.cloud.ads.promo.impl.domain.IsInterstitialAdLoadedByTimeoutUseCase;

public final class DomainModule_IsInterstitialAdLoadedByTimeoutUseCaseFactory implements Factory<IsInterstitialAdLoadedByTimeoutUseCase> {
  private final Provider<InterstitialAdEventRepository> eventRepositoryProvider;

  private final Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider;

  private DomainModule_IsInterstitialAdLoadedByTimeoutUseCaseFactory(
      Provider<InterstitialAdEventRepository> eventRepositoryProvider,
      Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public IsInterstitialAdLoadedByTimeoutUseCase get() {
    // The event repository is resolved first; an exception from either provider stops the build.
    return isInterstitialAdLoadedByTimeoutUseCase(eventRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static IsInterstitialAdLoadedByTimeoutUseCase isInterstitialAdLoadedByTimeoutUseCase(
      InterstitialAdEventRepository eventRepository,
      InterstitialAdPromoConfigRepository configRepository) {
    // Static entry point for callers that already hold both repositories; a null result fails with
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.isInterstitialAdLoadedByTimeoutUseCase(eventRepository, configRepository));
  }
}
