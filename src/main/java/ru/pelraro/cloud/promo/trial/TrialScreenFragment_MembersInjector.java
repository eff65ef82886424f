/*
 * Fills the six injected fields of TrialScreenFragment from providers. injectMembers takes one
 * instance from each provider per call and assigns it through static setters. These setters write
 * the package-private fields directly and can also be called on their own.
 */
package ru.pelraro.cloud.promo.trial;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;

public final class TrialScreenFragment_MembersInjector implements MembersInjector<TrialScreenFragment> {
  /**
   * This factory is what onActivityCreated in the fragment uses to build BillingViewModel.
   */
  private final Provider<BillingViewModel.Factory> viewModelFactoryProvider;
  private final Provider<TouchTrialScreenAvailabilityHelper> touchHelperProvider;
  private final Provider<Billing> billingProvider;
  private final Provider<RustoreBillingHelper> rustoreHelperProvider;
  private final Provider<GoogleBillingHelper> googleHelperProvider;
  private final Provider<HuaweiBillingHelper> huaweiHelperProvider;

  /**
   * Providers are stored without being resolved, so resolution happens on each injectMembers call.
   */
  private TrialScreenFragment_MembersInjector(
          Provider<BillingViewModel.Factory> viewModelFactoryProvider,
          Provider<TouchTrialScreenAvailabilityHelper> touchHelperProvider,
          Provider<Billing> billingProvider,
          Provider<RustoreBillingHelper> rustoreHelperProvider,
          Provider<GoogleBillingHelper> googleHelperProvider,
          Provider<HuaweiBillingHelper> huaweiHelperProvider
  ) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.touchHelperProvider = touchHelperProvider;
    this.billingProvider = billingProvider;
    this.rustoreHelperProvider = rustoreHelperProvider;
    this.googleHelperProvider = googleHelperProvider;
    this.huaweiHelperProvider = huaweiHelperProvider;
  }

  @Override
  public void injectMembers(TrialScreenFragment instance) {
    // The order is factory, touch helper, billing, then the three store helpers. Each get runs
    // just before its assignment, so a failing provider leaves later fields unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The buy button handler uses the touch helper to choose between the general billing flow and
    // a direct purchase.
    injectTouchTrialHelper(instance, touchHelperProvider.get());
    injectBilling(instance, billingProvider.get());
    injectRustoreHelper(instance, rustoreHelperProvider.get());
    injectGoogleHelper(instance, googleHelperProvider.get());
    injectHuaweiHelper(instance, huaweiHelperProvider.get());
  }

  /**
   * Each static setter overwrites its field without checks, so a null argument leaves the fragment
   * with a null dependency.
   */
  public static void injectViewModelFactory(
      TrialScreenFragment instance,
  BillingViewModel.Factory billingVmFactory
  ) {
    instance.viewModelFactory = billingVmFactory;
  }

  public static void injectTouchTrialHelper(
      TrialScreenFragment instance,
  TouchTrialScreenAvailabilityHelper helper
  ) {
    instance.touchTrialHelper = helper;
  }

  public static void injectBilling(
      TrialScreenFragment instance,
  Billing billing
  ) {
    instance.billing = billing;
  }

  public static void injectRustoreHelper(
      TrialScreenFragment instance,
  RustoreBillingHelper rustoreHelper
  ) {
    instance.rustoreHelper = rustoreHelper;
  }

  public static void injectGoogleHelper(
      TrialScreenFragment instance,
  GoogleBillingHelper googleHelper
  ) {
    instance.googleHelper = googleHelper;
  }

  public static void injectHuaweiHelper(
          TrialScreenFragment instance,
          HuaweiBillingHelper huaweiHelper
  ) {
    instance.huaweiHelper = huaweiHelper;
  }
}
