package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideSaasBillingTechAnalyticsFactory implements Factory<team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics> {
  private final dalvora.BillingModule module;

  private BillingModule_ProvideSaasBillingTechAnalyticsFactory(dalvora.BillingModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics get() {
    return provideSaasBillingTechAnalytics(module);
  }

  public static team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics provideSaasBillingTechAnalytics(dalvora.BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaasBillingTechAnalytics());
  }
}
