/*
 * Fills eight dependencies of a PromotionsPageFragment from Provider objects. The three view model
 * factories are set through TariffListBaseFragment_MembersInjector's static setters. The five
 * store and analytics helpers are assigned by this class's own static methods. The constructor
 * only keeps the providers, so nothing is fetched until injectMembers runs.
 */
package ru.pelraro.cloud.promotion;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;
import ru.pelraro.cloud.ui.billing.three_btn.TariffListBaseFragment_MembersInjector;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PromotionsPageFragment_MembersInjector implements MembersInjector<PromotionsPageFragment> {
  // This provider and the next two supply the factories that are set through
  // TariffListBaseFragment_MembersInjector, not through this class.
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<PlansViewModel.Factory> storePlansVmFactoryProvider;

  private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  // Separate from the three store-specific helper providers, and written to its own
  // storeBillingHelper field.
  private final Provider<StoreBillingHelper> storeBillingHelperProvider;

  private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

  // Private. It stores the eight providers without calling get(), so building the injector creates
  // no dependencies.
  private PromotionsPageFragment_MembersInjector(
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<PlansViewModel.Factory> storePlansVmFactoryProvider,
      Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider,
      Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
      Provider<StoreBillingHelper> storeBillingHelperProvider,
      Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider) {
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.storePlansVmFactoryProvider = storePlansVmFactoryProvider;
    this.billingAuthVmFactoryProvider = billingAuthVmFactoryProvider;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
    this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
  }

  // The inherited factory setters run first, then the fragment's own helpers. Each provider's
  // get() is called once per injection, and the provider decides whether that returns a shared or
  // a new object.
  @Override
  public void injectMembers(PromotionsPageFragment instance) {
    // These three calls use TariffListBaseFragment_MembersInjector's setters, so the assignment
    // logic for those fields lives in that class.
    TariffListBaseFragment_MembersInjector.injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    TariffListBaseFragment_MembersInjector.injectStorePlansVmFactory(instance, storePlansVmFactoryProvider.get());
    TariffListBaseFragment_MembersInjector.injectBillingAuthVmFactory(instance, billingAuthVmFactoryProvider.get());
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
    injectStoreBillingHelper(instance, storeBillingHelperProvider.get());
    injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
  }

  // Writes the field directly, so it must be visible from this package. The same holds for each
  // static setter below, and each can also be used alone to replace one helper.
  public static void injectRustoreBillingHelper(PromotionsPageFragment instance,
      RustoreBillingHelper rustoreBillingHelper) {
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }

  public static void injectGoogleBillingHelper(PromotionsPageFragment instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(PromotionsPageFragment instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectStoreBillingHelper(PromotionsPageFragment instance,
      StoreBillingHelper storeBillingHelper) {
    instance.storeBillingHelper = storeBillingHelper;
  }

  public static void injectBillingAnalyticsHelper(PromotionsPageFragment instance,
      BillingAnalyticsHelper billingAnalyticsHelper) {
    instance.billingAnalyticsHelper = billingAnalyticsHelper;
  }
}
