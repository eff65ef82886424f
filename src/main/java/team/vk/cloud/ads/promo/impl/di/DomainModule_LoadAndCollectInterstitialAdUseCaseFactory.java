/*
 * Assembles the use case that loads an interstitial ad and collects its events, which has the
 * widest set of inputs in this package. Besides the ad settings config, the promo config, the
 * event repository, the dependencies and analytics, it takes the load, save-shown-time and
 * stop-by-timeout use cases that the other factories here build, plus a CoroutineScope. Every
 * get() resolves all nine providers, so each call may build a fresh chain of use cases unless the
 * providers are scoped.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository;
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies;
import team.vk.cloud.ads.promo.impl.domain.LoadAndCollectInterstitialAdUseCase;
import team.vk.cloud.ads.promo.impl.domain.LoadInterstitialAdUseCase;
import team.vk.cloud.ads.promo.impl.domain.SaveAdPromoShownTimeUseCase;
import team.vk.cloud.ads.promo.impl.domain.StopLoadInterstitialAdByTimeoutUseCase;
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics;
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository;

public final class DomainModule_LoadAndCollectInterstitialAdUseCaseFactory implements Factory<LoadAndCollectInterstitialAdUseCase> {
  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  private final Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider;

  private final Provider<InterstitialAdEventRepository> eventRepositoryProvider;

  private final Provider<AdPromoDependencies> dependenciesProvider;

  private final Provider<LoadInterstitialAdUseCase> loadInterstitialAdUseCaseProvider;

  private final Provider<SaveAdPromoShownTimeUseCase> saveAdPromoShownTimeUseCaseProvider;

  private final Provider<StopLoadInterstitialAdByTimeoutUseCase> stopLoadByTimeoutUseCaseProvider;

  /**
   * The scope the built use case receives; its lifetime is set by whoever supplies this provider,
   * not by the factory.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AdAnalytics> analyticsProvider;

  private DomainModule_LoadAndCollectInterstitialAdUseCaseFactory(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider,
      Provider<InterstitialAdEventRepository> eventRepositoryProvider,
      Provider<AdPromoDependencies> dependenciesProvider,
      Provider<LoadInterstitialAdUseCase> loadInterstitialAdUseCaseProvider,
      Provider<SaveAdPromoShownTimeUseCase> saveAdPromoShownTimeUseCaseProvider,
      Provider<StopLoadInterstitialAdByTimeoutUseCase> stopLoadByTimeoutUseCaseProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<AdAnalytics> analyticsProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.loadInterstitialAdUseCaseProvider = loadInterstitialAdUseCaseProvider;
    this.saveAdPromoShownTimeUseCaseProvider = saveAdPromoShownTimeUseCaseProvider;
    this.stopLoadByTimeoutUseCaseProvider = stopLoadByTimeoutUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoadAndCollectInterstitialAdUseCase get() {
    // Inputs are resolved in declaration order, from the ad settings config to analytics; the load
    // use case provider may in turn build its own repositories and analytics before this call
    // continues.
    return loadAndCollectInterstitialAdUseCase(adConfigRepositoryProvider.get(), configRepositoryProvider.get(), eventRepositoryProvider.get(), dependenciesProvider.get(), loadInterstitialAdUseCaseProvider.get(), saveAdPromoShownTimeUseCaseProvider.get(), stopLoadByTimeoutUseCaseProvider.get(), coroutineScopeProvider.get(), analyticsProvider.get());
  }

  /**
   * Nine positional parameters, several with similar roles, so a caller must keep this order: the
   * two config repositories come before the event repository.
   */
  public static LoadAndCollectInterstitialAdUseCase loadAndCollectInterstitialAdUseCase(
      AdConfigRepository adConfigRepository,
      InterstitialAdPromoConfigRepository configRepository,
      InterstitialAdEventRepository eventRepository, AdPromoDependencies dependencies,
      LoadInterstitialAdUseCase loadInterstitialAdUseCase,
      SaveAdPromoShownTimeUseCase saveAdPromoShownTimeUseCase,
      StopLoadInterstitialAdByTimeoutUseCase stopLoadByTimeoutUseCase,
      CoroutineScope coroutineScope, AdAnalytics analytics) {
    // A null use case from AdPromoUseCaseProviders is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.loadAndCollectInterstitialAdUseCase(adConfigRepository, configRepository, eventRepository, dependencies, loadInterstitialAdUseCase, saveAdPromoShownTimeUseCase, stopLoadByTimeoutUseCase, coroutineScope, analytics));
  }
}
