/*
 * Fills NewTrialFragment's injectable fields from Dagger providers. injectMembers asks each
 * provider for one value, in field order, and passes it to that field's static setter. Besides the
 * billing view-model factory, the general billing object and the trial-screen availability helper,
 * the fragment gets three store-specific billing helpers, all resolved on every injection. Each
 * static setter can also set one field on its own.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;

public final class NewTrialFragment_MembersInjector implements MembersInjector<NewTrialFragment> {
  /**
   * The fragment receives a BillingViewModel.Factory, not a ready view model.
   */
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider;

  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  /**
   * Private constructor that keeps one provider per field under the same name.
   */
  private NewTrialFragment_MembersInjector(
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<Billing> billingProvider,
      Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider,
      Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider) {
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.billingProvider = billingProvider;
    this.touchTrialHelperProvider = touchTrialHelperProvider;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
  }

  @Override
  public void injectMembers(NewTrialFragment instance) {
    // Each get() runs just before its setter. A provider that throws leaves the earlier fields set
    // and the later ones unset.
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectBilling(instance, billingProvider.get());
    injectTouchTrialHelper(instance, touchTrialHelperProvider.get());
    // All three store helpers are fetched and assigned on every call; this code makes no choice
    // between them.
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
  }

  /**
   * Static setters assign the fragment's fields directly, so those fields need package visibility.
   */
  public static void injectBillingVmFactory(NewTrialFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectBilling(NewTrialFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectTouchTrialHelper(NewTrialFragment instance,
      TouchTrialScreenAvailabilityHelper touchTrialHelper) {
    instance.touchTrialHelper = touchTrialHelper;
  }

  public static void injectRustoreBillingHelper(NewTrialFragment instance,
      RustoreBillingHelper rustoreBillingHelper) {
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }

  public static void injectGoogleBillingHelper(NewTrialFragment instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(NewTrialFragment instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }
}
