package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoModule_ProvideBillingActivityScreenFactory implements Factory<ru.pelraro.cloud.ui.promo.BillingActivityScreen> {
  private final ru.pelraro.cloud.di.module.promo.PromoModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider;

  private PromoModule_ProvideBillingActivityScreenFactory(ru.pelraro.cloud.di.module.promo.PromoModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider) {
    this.module = module;
    this.billingBootProvider = billingBootProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.promo.BillingActivityScreen get() {
    return provideBillingActivityScreen(module, billingBootProvider.get());
  }

  public static ru.pelraro.cloud.ui.promo.BillingActivityScreen provideBillingActivityScreen(ru.pelraro.cloud.di.module.promo.PromoModule instance, ru.pelraro.cloud.ui.billing.BillingBoot billingBoot) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingActivityScreen(billingBoot));
  }
}
