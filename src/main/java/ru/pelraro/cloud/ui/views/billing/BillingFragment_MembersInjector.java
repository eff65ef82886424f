/*
 * Dagger members injector that fills the four injected fields of BillingFragment from providers.
 * injectMembers reads a value from each provider and passes it to a static helper that assigns the
 * package-private field directly, so those fields must stay non-private and non-final. Two alias
 * helpers delegate to their longer-named forms.
 */
package ru.pelraro.cloud.ui.views.billing;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BillingFragment_MembersInjector implements MembersInjector<BillingFragment> {
  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<PlansViewModel.Factory> plansVmFactoryProvider;

  private final Provider<BillingAuthViewModel.Factory> authVmFactoryProvider;

  private final Provider<BillingAnalyticsHelper> analyticsHelperProvider;

  // Keeps the four providers for use on every injectMembers call.
  private BillingFragment_MembersInjector(
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<PlansViewModel.Factory> plansVmFactoryProvider,
      Provider<BillingAuthViewModel.Factory> authVmFactoryProvider,
      Provider<BillingAnalyticsHelper> analyticsHelperProvider) {
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.plansVmFactoryProvider = plansVmFactoryProvider;
    this.authVmFactoryProvider = authVmFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  // Each call reads fresh values from the providers, in a fixed order: billing factory, plans
  // factory, auth factory, analytics helper.
  @Override
  public void injectMembers(BillingFragment instance) {
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectPlansVmFactory(instance, plansVmFactoryProvider.get());
    injectBillingAuthVmFactory(instance, authVmFactoryProvider.get());
    injectBillingAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectBillingVmFactory(BillingFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectPlansVmFactory(BillingFragment instance,
      PlansViewModel.Factory plansVmFactory) {
    instance.plansVmFactory = plansVmFactory;
  }

  // Alias that delegates to injectBillingAuthVmFactory.
  public static void injectAuthVmFactory(BillingFragment instance, BillingAuthViewModel.Factory authVmFactory) {
    injectBillingAuthVmFactory(instance, authVmFactory);
  }

  public static void injectBillingAuthVmFactory(BillingFragment instance,
      BillingAuthViewModel.Factory authVmFactory) {
    instance.authVmFactory = authVmFactory;
  }

  // Alias that delegates to injectBillingAnalyticsHelper.
  public static void injectAnalyticsHelper(BillingFragment instance, BillingAnalyticsHelper analyticsHelper) {
    injectBillingAnalyticsHelper(instance, analyticsHelper);
  }

  public static void injectBillingAnalyticsHelper(BillingFragment instance,
      BillingAnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
