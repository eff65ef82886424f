package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingAnalyticsModule_ProvideBillingAnalyticsHelperFactory implements Factory<ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper> {
  private final ru.pelraro.cloud.di.module.billing.BillingAnalyticsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private BillingAnalyticsModule_ProvideBillingAnalyticsHelperFactory(ru.pelraro.cloud.di.module.billing.BillingAnalyticsModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper get() {
    return provideBillingAnalyticsHelper(module, storeBillingHelperProvider.get());
  }

  public static ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper provideBillingAnalyticsHelper(ru.pelraro.cloud.di.module.billing.BillingAnalyticsModule instance, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingAnalyticsHelper(storeBillingHelper));
  }
}
