/*
 * Fills TransferAccountOverQuotaDialog's billing field. injectMembers takes a value from the
 * provider on each call and passes it to the static injectBilling, which writes the field directly
 * and can also be called on its own.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;

public final class TransferAccountOverQuotaDialog_MembersInjector implements MembersInjector<TransferAccountOverQuotaDialog> {
  private final Provider<Billing> billingProvider;

  private TransferAccountOverQuotaDialog_MembersInjector(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(TransferAccountOverQuotaDialog instance) {
    injectBilling(instance, billingProvider.get());
  }

  public static void injectBilling(TransferAccountOverQuotaDialog instance, Billing billing) {
    instance.billing = billing;
  }
}
