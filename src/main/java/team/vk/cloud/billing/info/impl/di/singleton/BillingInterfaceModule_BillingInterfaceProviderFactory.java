package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_BillingInterfaceProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface>> {
  private final dagger.internal.Provider<billingconfig.BillingRepository> lazyProvider;

  private final dagger.internal.Provider<app.billing5.BillingProductIds> billingProductIdsProvider;

  private final dagger.internal.Provider<app.billing5.BillingService2> billingService2Provider;

  private final dagger.internal.Provider<ru.pelraro.synolio.services.billing.utils.BillingLogger> billingLoggerProvider;

  private final dagger.internal.Provider<ru.pelraro.synolio.services.billing.utils.BillingTracker> billingTrackerProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.CacheServiceProvider> cacheServiceProviderProvider;

  private BillingInterfaceModule_BillingInterfaceProviderFactory(dagger.internal.Provider<billingconfig.BillingRepository> lazyProvider, dagger.internal.Provider<app.billing5.BillingProductIds> billingProductIdsProvider, dagger.internal.Provider<app.billing5.BillingService2> billingService2Provider, dagger.internal.Provider<ru.pelraro.synolio.services.billing.utils.BillingLogger> billingLoggerProvider, dagger.internal.Provider<ru.pelraro.synolio.services.billing.utils.BillingTracker> billingTrackerProvider, dagger.internal.Provider<team.vk.cloud.synolio.api.CacheServiceProvider> cacheServiceProviderProvider) {
    this.lazyProvider = lazyProvider;
    this.billingProductIdsProvider = billingProductIdsProvider;
    this.billingService2Provider = billingService2Provider;
    this.billingLoggerProvider = billingLoggerProvider;
    this.billingTrackerProvider = billingTrackerProvider;
    this.cacheServiceProviderProvider = cacheServiceProviderProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface> get() {
    return billingInterfaceProvider(dagger.internal.DoubleCheck.lazy(lazyProvider), billingProductIdsProvider.get(), billingService2Provider.get(), billingLoggerProvider.get(), billingTrackerProvider.get(), cacheServiceProviderProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.services.billing.BillingInterface> billingInterfaceProvider(dagger.Lazy<billingconfig.BillingRepository> lazy, app.billing5.BillingProductIds billingProductIds, app.billing5.BillingService2 billingService2, ru.pelraro.synolio.services.billing.utils.BillingLogger billingLogger, ru.pelraro.synolio.services.billing.utils.BillingTracker billingTracker, team.vk.cloud.synolio.api.CacheServiceProvider cacheServiceProvider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.billingInterfaceProvider(lazy, billingProductIds, billingService2, billingLogger, billingTracker, cacheServiceProvider));
  }
}
