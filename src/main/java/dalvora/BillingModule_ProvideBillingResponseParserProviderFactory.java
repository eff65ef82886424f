package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideBillingResponseParserProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser>> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics> saasBillingTechAnalyticsProvider;

  private BillingModule_ProvideBillingResponseParserProviderFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics> saasBillingTechAnalyticsProvider) {
    this.module = module;
    this.saasBillingTechAnalyticsProvider = saasBillingTechAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser> get() {
    return provideBillingResponseParserProvider(module, saasBillingTechAnalyticsProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser> provideBillingResponseParserProvider(dalvora.BillingModule instance, team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics saasBillingTechAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingResponseParserProvider(saasBillingTechAnalytics));
  }
}
