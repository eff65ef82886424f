/*
 * Sets OverQuotaActivity's billingBoot field. injectMembers fetches one BillingBoot per call, and
 * the static setter writes the field directly, so it can also be used on its own.
 */
package ru.pelraro.cloud.overquota;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.billing.BillingBoot;

public final class OverQuotaActivity_MembersInjector implements MembersInjector<OverQuotaActivity> {
  private final Provider<BillingBoot> billingBootProvider;

  private OverQuotaActivity_MembersInjector(Provider<BillingBoot> billingBootProvider) {
    this.billingBootProvider = billingBootProvider;
  }

  @Override
  public void injectMembers(OverQuotaActivity instance) {
    injectBillingBoot(instance, billingBootProvider.get());
  }

  public static void injectBillingBoot(OverQuotaActivity instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }
}
