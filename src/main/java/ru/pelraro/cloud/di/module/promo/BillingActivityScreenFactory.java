/*
 * Supplies a BillingActivityScreen by resolving a BillingBoot and passing it to
 * provideBillingActivityScreen on the held PromoModule. A null result from the module throws a
 * NullPointerException. The screen it yields is one of the two inputs PromoOpenScreenFactory
 * needs.
 */
package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.promo.BillingActivityScreen;

public final class BillingActivityScreenFactory implements Factory<BillingActivityScreen> {
  private final PromoModule module;

  private final Provider<BillingBoot> billingBootProvider;

  private BillingActivityScreenFactory(PromoModule module,
      Provider<BillingBoot> billingBootProvider) {
    this.module = module;
    this.billingBootProvider = billingBootProvider;
  }

  @Override
  public BillingActivityScreen get() {
    return provideBillingActivityScreen(module, billingBootProvider.get());
  }

  public static BillingActivityScreen provideBillingActivityScreen(PromoModule instance,
      BillingBoot billingBoot) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingActivityScreen(billingBoot));
  }
}
