/*
 * Builds the Provider of BillingInterface by gathering six dependencies from Dagger providers and
 * handing them to BillingInterfaceModule.INSTANCE. get() resolves five of them at once but wraps
 * the BillingRepository provider in a lazy handle. The static provideBillingInterface takes the
 * same six values directly and checks the module's result for null before returning it. Each get()
 * call repeats the whole build, so the factory itself keeps no result.
 */
package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.billing5.BillingProductIds;

import app.billing5.BillingService2;

import billingdata.BillingRepository;

import ru.pelraro.synolio.services.billing.BillingInterface;
import ru.pelraro.synolio.services.billing.utils.BillingLogger;
import ru.pelraro.synolio.services.billing.utils.BillingTracker;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.synolio.api.CacheServiceProvider;

public final class BillingInterfaceProviderFactory implements Factory<Provider<BillingInterface>> {
  private final dagger.internal.Provider<BillingRepository> serviceProvider;

  private final dagger.internal.Provider<BillingProductIds> gatewayProvider;

  private final dagger.internal.Provider<BillingService2> configProvider;

  private final dagger.internal.Provider<BillingLogger> loggerProvider;

  private final dagger.internal.Provider<BillingTracker> trackerProvider;

  private final dagger.internal.Provider<CacheServiceProvider> cacheServiceProvider;

  private BillingInterfaceProviderFactory(
      dagger.internal.Provider<BillingRepository> serviceProvider,
      dagger.internal.Provider<BillingProductIds> gatewayProvider,
      dagger.internal.Provider<BillingService2> configProvider,
      dagger.internal.Provider<BillingLogger> loggerProvider,
      dagger.internal.Provider<BillingTracker> trackerProvider,
      dagger.internal.Provider<CacheServiceProvider> cacheServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.gatewayProvider = gatewayProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.trackerProvider = trackerProvider;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  @Override
  public Provider<BillingInterface> get() {
    // DoubleCheck.lazy wraps the repository provider so no BillingRepository is requested here; it
    // is fetched on the first get() of the Lazy and that same instance is returned on later calls
    // to that Lazy. The logger, tracker, product ids, BillingService2 and cache provider are each
    // requested at this point.
    return provideBillingInterface(DoubleCheck.lazy(serviceProvider), gatewayProvider.get(), configProvider.get(), loggerProvider.get(), trackerProvider.get(), cacheServiceProvider.get());
  }

  public static Provider<BillingInterface> provideBillingInterface(
      Lazy<BillingRepository> service, BillingProductIds gateway, BillingService2 config,
      BillingLogger logger, BillingTracker tracker, CacheServiceProvider cacheServiceProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null Provider.
    return Preconditions.checkNotNullFromProvides(BillingInterfaceModule.INSTANCE.provideBillingInterface(service, gateway, config, logger, tracker, cacheServiceProvider));
  }
}
