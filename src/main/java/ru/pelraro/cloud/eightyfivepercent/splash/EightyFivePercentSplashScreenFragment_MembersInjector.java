/*
 * Fills the splash screen fragment's billing and billing ViewModel factory fields. injectMembers
 * takes a fresh value from each provider, in declaration order, and writes it straight into the
 * fragment. The static setters let a single field be assigned on its own.
 */
package ru.pelraro.cloud.eightyfivepercent.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;

public final class EightyFivePercentSplashScreenFragment_MembersInjector implements MembersInjector<EightyFivePercentSplashScreenFragment> {
  private final Provider<Billing> billingProvider;

  private final Provider<BillingViewModel.Factory> billingViewModelFactoryProvider;

  private EightyFivePercentSplashScreenFragment_MembersInjector(Provider<Billing> billingProvider,
      Provider<BillingViewModel.Factory> billingViewModelFactoryProvider) {
    this.billingProvider = billingProvider;
    this.billingViewModelFactoryProvider = billingViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EightyFivePercentSplashScreenFragment instance) {
    // Each get happens at injection time, so what the fragment receives depends on the provider's
    // scope, not on this injector.
    injectBilling(instance, billingProvider.get());
    injectBillingVmFactory(instance, billingViewModelFactoryProvider.get());
  }

  public static void injectBilling(EightyFivePercentSplashScreenFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingVmFactory(EightyFivePercentSplashScreenFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }
}
