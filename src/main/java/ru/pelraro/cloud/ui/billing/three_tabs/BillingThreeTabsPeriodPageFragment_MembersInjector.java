/*
 * Fills the period page fragment's three injected fields. injectMembers calls get() on each
 * provider once and passes the result to the matching static setter, which writes the field
 * directly.
 */
package ru.pelraro.cloud.ui.billing.three_tabs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

public final class BillingThreeTabsPeriodPageFragment_MembersInjector implements MembersInjector<BillingThreeTabsPeriodPageFragment> {
  /**
   * Unlike the pager injector, this one takes the analytics helper first, and its constructor and
   * injectMembers keep that order.
   */
  private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<PlansViewModel.Factory> plansVmFactoryProvider;

  private BillingThreeTabsPeriodPageFragment_MembersInjector(
      Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider,
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<PlansViewModel.Factory> plansVmFactoryProvider) {
    this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.plansVmFactoryProvider = plansVmFactoryProvider;
  }

  @Override
  public void injectMembers(BillingThreeTabsPeriodPageFragment instance) {
    // If a provider throws, the fields after it stay unset. For example, a failure in the billing
    // factory provider leaves plansVmFactory untouched, while billingAnalyticsHelper is already
    // set.
    injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectPlansVmFactory(instance, plansVmFactoryProvider.get());
  }

  public static void injectBillingAnalyticsHelper(BillingThreeTabsPeriodPageFragment instance,
      BillingAnalyticsHelper billingAnalyticsHelper) {
    instance.billingAnalyticsHelper = billingAnalyticsHelper;
  }

  public static void injectBillingVmFactory(BillingThreeTabsPeriodPageFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  /**
   * Static, so a caller can set this one field without building the injector; no null check is
   * made.
   */
  public static void injectPlansVmFactory(BillingThreeTabsPeriodPageFragment instance,
      PlansViewModel.Factory plansVmFactory) {
    instance.plansVmFactory = plansVmFactory;
  }
}
