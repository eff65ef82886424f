/*
 * Assembles the use case that decides whether an interstitial ad may be shown. It gathers six
 * inputs: the promo config repository, the promo dependencies, the promo repository, the user ads
 * setting use case, the account type check and the loaded-by-timeout check. Each get() resolves
 * all six providers and forwards them in a fixed order to AdPromoUseCaseProviders, and nothing is
 * cached here.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoUseCaseProviders;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies;
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository;
import team.vk.cloud.ads.promo.impl.domain.CanShowAdsForAccountTypeUseCase;
import team.vk.cloud.ads.promo.impl.domain.CanShowInterstitialAdUseCase;
import team.vk.cloud.ads.promo.impl.domain.IsInterstitialAdLoadedByTimeoutUseCase;
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase;

public final class DomainModule_CanShowInterstitialAdUseCaseFactory implements Factory<CanShowInterstitialAdUseCase> {
  private final Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider;

  private final Provider<AdPromoDependencies> dependenciesProvider;

  private final Provider<AdPromoRepository> promoRepositoryProvider;

  private final Provider<GetUserAdsEnabledUseCase> getUserAdsEnabledUseCaseProvider;

  private final Provider<CanShowAdsForAccountTypeUseCase> canShowAdsForAccountTypeUseCaseProvider;

  /**
   * The timeout check built by the IsInterstitialAdLoadedByTimeout factory in this package also
   * needs the config repository, so that repository type reaches this use case twice, once
   * directly and once through this input.
   */
  private final Provider<IsInterstitialAdLoadedByTimeoutUseCase> isAdLoadedByTimeoutUseCaseProvider;

  private DomainModule_CanShowInterstitialAdUseCaseFactory(
      Provider<InterstitialAdPromoConfigRepository> configRepositoryProvider,
      Provider<AdPromoDependencies> dependenciesProvider,
      Provider<AdPromoRepository> promoRepositoryProvider,
      Provider<GetUserAdsEnabledUseCase> getUserAdsEnabledUseCaseProvider,
      Provider<CanShowAdsForAccountTypeUseCase> canShowAdsForAccountTypeUseCaseProvider,
      Provider<IsInterstitialAdLoadedByTimeoutUseCase> isAdLoadedByTimeoutUseCaseProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.promoRepositoryProvider = promoRepositoryProvider;
    this.getUserAdsEnabledUseCaseProvider = getUserAdsEnabledUseCaseProvider;
    this.canShowAdsForAccountTypeUseCaseProvider = canShowAdsForAccountTypeUseCaseProvider;
    this.isAdLoadedByTimeoutUseCaseProvider = isAdLoadedByTimeoutUseCaseProvider;
  }

  @Override
  public CanShowInterstitialAdUseCase get() {
    // Providers are read left to right; whether repeated get() calls share inputs depends on how
    // each provider is scoped, not on this class.
    return canShowInterstitialAdUseCase(configRepositoryProvider.get(), dependenciesProvider.get(), promoRepositoryProvider.get(), getUserAdsEnabledUseCaseProvider.get(), canShowAdsForAccountTypeUseCaseProvider.get(), isAdLoadedByTimeoutUseCaseProvider.get());
  }

  public static CanShowInterstitialAdUseCase canShowInterstitialAdUseCase(
      InterstitialAdPromoConfigRepository configRepository, AdPromoDependencies dependencies,
      AdPromoRepository promoRepository, GetUserAdsEnabledUseCase getUserAdsEnabledUseCase,
      CanShowAdsForAccountTypeUseCase canShowAdsForAccountTypeUseCase,
      IsInterstitialAdLoadedByTimeoutUseCase isAdLoadedByTimeoutUseCase) {
    // The argument order must match the provider method's parameter list; a null use case is
    // rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AdPromoUseCaseProviders.INSTANCE.canShowInterstitialAdUseCase(configRepository, dependencies, promoRepository, getUserAdsEnabledUseCase, canShowAdsForAccountTypeUseCase, isAdLoadedByTimeoutUseCase));
  }
}
