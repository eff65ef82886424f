/*
 * Fills TrialWithCalcFragment's billing view-model factory, billing object and trial-screen
 * availability helper fields. injectMembers asks each Dagger provider for a value in field order
 * and passes it to that field's static setter. If a provider throws, the fields set before it stay
 * assigned.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;

public final class TrialWithCalcFragment_MembersInjector implements MembersInjector<TrialWithCalcFragment> {
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider;

  /**
   * Private constructor that stores each provider in the field of the same name.
   */
  private TrialWithCalcFragment_MembersInjector(
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<Billing> billingProvider,
      Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider) {
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.billingProvider = billingProvider;
    this.touchTrialHelperProvider = touchTrialHelperProvider;
  }

  @Override
  public void injectMembers(TrialWithCalcFragment instance) {
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectBilling(instance, billingProvider.get());
    injectTouchTrialHelper(instance, touchTrialHelperProvider.get());
  }

  /**
   * The static setter assigns the field directly, so the field must be visible from this package.
   */
  public static void injectBillingVmFactory(TrialWithCalcFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectBilling(TrialWithCalcFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectTouchTrialHelper(TrialWithCalcFragment instance,
      TouchTrialScreenAvailabilityHelper touchTrialHelper) {
    instance.touchTrialHelper = touchTrialHelper;
  }
}
