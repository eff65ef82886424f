/*
 * Builds the use case that shows an interstitial ad; its only input is the ad event repository,
 * which it receives from the injected provider on every get().
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;
import team.vk.cloud.ads.promo.impl.domain.ShowInterstitialAdUseCase;

public final class DomainModule_ShowInterstitialAdUseCaseFactory implements Factory<ShowInterstitialAdUseCase> {
  private final Provider<InterstitialAdEventRepository> eventRepositoryProvider;

  private DomainModule_ShowInterstitialAdUseCaseFactory(
      Provider<InterstitialAdEventRepository> eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public ShowInterstitialAdUseCase get() {
    return showInterstitialAdUseCase(eventRepositoryProvider.get());
  }

  public static ShowInterstitialAdUseCase showInterstitialAdUseCase(
      InterstitialAdEventRepository eventRepository) {
    // Callers holding an event repository can build the use case directly; a null result from
    // AdPromoUseCaseProviders throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.showInterstitialAdUseCase(eventRepository));
  }
}
