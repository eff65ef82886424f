/*
 * Fills EndingSubscriptionFragment's billing field. injectMembers takes a fresh Billing from the
 * provider on each call, while injectBilling sets the field directly from an instance it is given,
 * with no provider involved.
 */
package ru.pelraro.cloud.ui.endingsubscription;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;

public final class EndingSubscriptionFragment_MembersInjector implements MembersInjector<EndingSubscriptionFragment> {
  private final Provider<Billing> billingProvider;

  private EndingSubscriptionFragment_MembersInjector(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(EndingSubscriptionFragment instance) {
    injectBilling(instance, billingProvider.get());
  }

  public static void injectBilling(EndingSubscriptionFragment instance, Billing billing) {
    instance.billing = billing;
  }
}
