/*
 * Builds the interstitial promo config repository from two injected inputs, the promo dependencies
 * and the config mapper. The providers are held unresolved and read only when get() runs. Both
 * values then go to AdPromoProviders, and its result must not be null.
 */
package team.vk.cloud.ads.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoProviders;

import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository;
import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper;
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies;

public final class DataModule_AdPromoConfigRepositoryFactory implements Factory<InterstitialAdPromoConfigRepository> {
  private final Provider<AdPromoDependencies> dependenciesProvider;

  private final Provider<InterstitialPromoConfigMapper> mapperProvider;

  private DataModule_AdPromoConfigRepositoryFactory(
      Provider<AdPromoDependencies> dependenciesProvider,
      Provider<InterstitialPromoConfigMapper> mapperProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public InterstitialAdPromoConfigRepository get() {
    // Dependencies are resolved before the mapper, in argument order; a failure in either provider
    // stops the call before the repository is built.
    return adPromoConfigRepository(dependenciesProvider.get(), mapperProvider.get());
  }

  public static InterstitialAdPromoConfigRepository adPromoConfigRepository(
      AdPromoDependencies dependencies, InterstitialPromoConfigMapper mapper) {
    // A null repository from AdPromoProviders raises a NullPointerException here instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.adPromoConfigRepository(dependencies, mapper));
  }
}
