/*
 * Builds a BillingAnalyticsHelper from a StoreBillingHelper. get() resolves the StoreBillingHelper
 * provider first, then the static providesBillingAnalyticsHelper forwards that helper to the
 * module's provideBillingAnalyticsHelper.
 */
package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

public final class BillingAnalyticsModule_ProvidesBillingAnalyticsHelperFactory implements Factory<BillingAnalyticsHelper> {
  private final BillingAnalyticsModule module;

  private final Provider<StoreBillingHelper> storeBillingHelperProvider;

  private BillingAnalyticsModule_ProvidesBillingAnalyticsHelperFactory(
      BillingAnalyticsModule module,
      Provider<StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public BillingAnalyticsHelper get() {
    return providesBillingAnalyticsHelper(module, storeBillingHelperProvider.get());
  }

  public static BillingAnalyticsHelper providesBillingAnalyticsHelper(BillingAnalyticsModule instance,
      StoreBillingHelper storeBillingHelper) {
    // The module is called again on every get(), since nothing is cached here. A null result
    // throws a NullPointerException at this point rather than being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingAnalyticsHelper(storeBillingHelper));
  }
}
