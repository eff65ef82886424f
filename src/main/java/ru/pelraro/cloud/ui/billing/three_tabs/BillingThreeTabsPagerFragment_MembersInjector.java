/*
 * Fills the pager fragment's injected fields. It keeps five providers, and injectMembers calls
 * get() on each once and stores the results through the static setters. Each setter assigns one
 * field and can be used on its own. Because the setters write the fields directly, those fields in
 * BillingThreeTabsPagerFragment must be reachable from this package and not final.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

public final class BillingThreeTabsPagerFragment_MembersInjector implements MembersInjector<BillingThreeTabsPagerFragment> {
  /**
   * Each provider is read once per injectMembers call; whether repeated calls return the same
   * object depends on its binding.
   */
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<PlansViewModel.Factory> plansVmFactoryProvider;

  private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

  private final Provider<StoreBillingHelper> storeBillingHelperProvider;

  private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

  /**
   * Providers are stored as given and read only when injectMembers runs, so building the injector
   * creates no dependency.
   */
  private BillingThreeTabsPagerFragment_MembersInjector(
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<PlansViewModel.Factory> plansVmFactoryProvider,
      Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider,
      Provider<StoreBillingHelper> storeBillingHelperProvider,
      Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider) {
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.plansVmFactoryProvider = plansVmFactoryProvider;
    this.billingAuthVmFactoryProvider = billingAuthVmFactoryProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
    this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(BillingThreeTabsPagerFragment instance) {
    // Fields are set in this order: billing factory, plans factory, auth factory, store helper,
    // analytics helper. A provider that throws leaves every later field unset.
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectPlansVmFactory(instance, plansVmFactoryProvider.get());
    injectBillingAuthVmFactory(instance, billingAuthVmFactoryProvider.get());
    injectStoreBillingHelper(instance, storeBillingHelperProvider.get());
    injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument leaves the field null.
   */
  public static void injectBillingVmFactory(BillingThreeTabsPagerFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectPlansVmFactory(BillingThreeTabsPagerFragment instance,
      PlansViewModel.Factory plansVmFactory) {
    instance.plansVmFactory = plansVmFactory;
  }

  public static void injectBillingAuthVmFactory(BillingThreeTabsPagerFragment instance,
      BillingAuthViewModel.Factory billingAuthVmFactory) {
    instance.billingAuthVmFactory = billingAuthVmFactory;
  }

  public static void injectStoreBillingHelper(BillingThreeTabsPagerFragment instance,
      StoreBillingHelper storeBillingHelper) {
    instance.storeBillingHelper = storeBillingHelper;
  }

  public static void injectBillingAnalyticsHelper(BillingThreeTabsPagerFragment instance,
      BillingAnalyticsHelper billingAnalyticsHelper) {
    instance.billingAnalyticsHelper = billingAnalyticsHelper;
  }
}
