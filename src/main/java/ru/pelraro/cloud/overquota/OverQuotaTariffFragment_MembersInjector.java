/*
 * Fills eight fields of an OverQuotaTariffFragment. The three view-model factories declared on
 * TariffListBaseFragment go through TariffListBaseFragment_MembersInjector's static setters, and
 * the five billing helpers go through this class's own setters. injectMembers sets the inherited
 * fields first, so a failure there leaves the helper fields unset. Each provider's get is called
 * once per injectMembers call.
 */
package ru.pelraro.cloud.overquota;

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

public final class OverQuotaTariffFragment_MembersInjector implements MembersInjector<OverQuotaTariffFragment> {
  /**
   * The first three providers feed view-model factory fields that belong to the tariff list base
   * class.
   */
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<PlansViewModel.Factory> storePlansVmFactoryProvider;

  private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

  /**
   * The store-specific billing helpers and the general StoreBillingHelper are all injected on
   * every call, whichever store is in use.
   */
  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final Provider<StoreBillingHelper> storeBillingHelperProvider;

  /**
   * Last provider; its helper is written after all the others.
   */
  private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

  private OverQuotaTariffFragment_MembersInjector(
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

  @Override
  public void injectMembers(OverQuotaTariffFragment instance) {
    // Reuses the base class's setters, so fields declared on TariffListBaseFragment are written
    // the same way as for any other subclass.
    TariffListBaseFragment_MembersInjector.injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    TariffListBaseFragment_MembersInjector.injectStorePlansVmFactory(instance, storePlansVmFactoryProvider.get());
    TariffListBaseFragment_MembersInjector.injectBillingAuthVmFactory(instance, billingAuthVmFactoryProvider.get());
    // Fields declared on OverQuotaTariffFragment itself start here.
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
    injectStoreBillingHelper(instance, storeBillingHelperProvider.get());
    injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
  }

  public static void injectRustoreBillingHelper(OverQuotaTariffFragment instance,
      RustoreBillingHelper rustoreBillingHelper) {
    // Writes the field directly; callable alone to replace just this helper.
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }

  public static void injectGoogleBillingHelper(OverQuotaTariffFragment instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(OverQuotaTariffFragment instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectStoreBillingHelper(OverQuotaTariffFragment instance,
      StoreBillingHelper storeBillingHelper) {
    // Holds the general StoreBillingHelper, separate from the three store-specific helpers set
    // above.
    instance.storeBillingHelper = storeBillingHelper;
  }

  public static void injectBillingAnalyticsHelper(OverQuotaTariffFragment instance,
      BillingAnalyticsHelper billingAnalyticsHelper) {
    // Last write of injectMembers, reached only if every earlier get succeeded.
    instance.billingAnalyticsHelper = billingAnalyticsHelper;
  }
}
