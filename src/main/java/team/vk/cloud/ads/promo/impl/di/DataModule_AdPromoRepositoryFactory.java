/*
 * Builds the ad promo repository from an Android Context, the promo data source and the promo
 * dependencies. Each get() resolves the three providers in that order and hands the values to
 * AdPromoProviders. The result is checked for null before it is returned.
 */
package team.vk.cloud.ads.promo.impl.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoProviders;

import team.vk.cloud.ads.promo.impl.data.AdPromoDataSource;
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies;
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository;

public final class DataModule_AdPromoRepositoryFactory implements Factory<AdPromoRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AdPromoDataSource> dataSourceProvider;

  private final Provider<AdPromoDependencies> dependenciesProvider;

  private DataModule_AdPromoRepositoryFactory(Provider<Context> contextProvider,
      Provider<AdPromoDataSource> dataSourceProvider,
      Provider<AdPromoDependencies> dependenciesProvider) {
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public AdPromoRepository get() {
    // Every call reads all three providers again, so whether the repository shares its inputs with
    // other objects depends on how those providers are scoped.
    return adPromoRepository(contextProvider.get(), dataSourceProvider.get(), dependenciesProvider.get());
  }

  public static AdPromoRepository adPromoRepository(Context context, AdPromoDataSource dataSource,
      AdPromoDependencies dependencies) {
    // A null repository from AdPromoProviders raises a NullPointerException here instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.adPromoRepository(context, dataSource, dependencies));
  }
}
