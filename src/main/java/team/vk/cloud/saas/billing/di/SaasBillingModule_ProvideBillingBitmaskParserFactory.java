/*
 * Dagger factory that yields a BillingResponseParser wrapped in the project's own Provider type.
 * get() resolves SaasBillingTechAnalytics and passes it to the static method, which calls
 * provideSaasBilling on the supplied module instance and rejects a null result.
 */
package team.vk.cloud.saas.billing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import billing.response.BillingResponseParser;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics;

public final class SaasBillingModule_ProvideBillingBitmaskParserFactory implements Factory<Provider<BillingResponseParser>> {
  /**
   * Unlike static module factories, this one needs the module object, because provideSaasBilling
   * is an instance method.
   */
  private final SaasBillingModule module;

  /**
   * Written fully qualified because the imported Provider name refers to the project type that
   * this factory returns.
   */
  private final dagger.internal.Provider<SaasBillingTechAnalytics> analyticsProvider;

  private SaasBillingModule_ProvideBillingBitmaskParserFactory(SaasBillingModule module,
      dagger.internal.Provider<SaasBillingTechAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Provider<BillingResponseParser> get() {
    return provideBillingBitmaskParser(module, analyticsProvider.get());
  }

  /**
   * Delegates to provideSaasBilling even though this method is named for a bitmask parser; a null
   * return throws instead of reaching consumers.
   */
  public static Provider<BillingResponseParser> provideBillingBitmaskParser(SaasBillingModule instance,
      SaasBillingTechAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaasBilling(analytics));
  }
}
