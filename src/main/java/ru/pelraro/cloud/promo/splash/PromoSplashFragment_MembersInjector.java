/*
 * Dagger members injector that sets PromoSplashFragment's billing field. injectMembers reads its
 * provider and hands the value to a static setter that writes the field directly.
 */
package ru.pelraro.cloud.promo.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;

public final class PromoSplashFragment_MembersInjector implements MembersInjector<PromoSplashFragment> {
  private final Provider<Billing> billingProvider;

  private PromoSplashFragment_MembersInjector(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(PromoSplashFragment instance) {
    // get is called on each injection; whether the Billing is shared depends on its binding's
    // scope.
    injectBilling(instance, billingProvider.get());
  }

  public static void injectBilling(PromoSplashFragment instance, Billing billing) {
    instance.billing = billing;
  }
}
