/*
 * Fills the billing and billingVmFactory fields of an OfferTariffDialog. injectMembers pulls one
 * fresh value from each provider and assigns it through the static setters, which callers can also
 * use directly with values they already have. Billing is set before the factory. The fields are
 * written directly, so they cannot be private to the dialog.
 */
package ru.pelraro.cloud.offer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;

public final class OfferTariffDialog_MembersInjector implements MembersInjector<OfferTariffDialog> {
  private final Provider<Billing> billingProvider;

  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private OfferTariffDialog_MembersInjector(Provider<Billing> billingProvider,
      Provider<BillingViewModel.Factory> billingVmFactoryProvider) {
    this.billingProvider = billingProvider;
    this.billingVmFactoryProvider = billingVmFactoryProvider;
  }

  @Override
  public void injectMembers(OfferTariffDialog instance) {
    injectBilling(instance, billingProvider.get());
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
  }

  public static void injectBilling(OfferTariffDialog instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingVmFactory(OfferTariffDialog instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }
}
