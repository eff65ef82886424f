/*
 * Fills the billing-related fields of a PromoTariffActivity from seven Provider objects. The
 * constructor only stores the providers. injectMembers later asks each provider for a value and
 * hands it to a matching static method, which assigns it straight to a field on the activity. The
 * static methods can also be called alone to set a single field. The only state is the providers,
 * so injecting the same activity twice overwrites every field again.
 */
package ru.pelraro.cloud.promocode;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PromoTariffActivity_MembersInjector implements MembersInjector<PromoTariffActivity> {
  private final Provider<Billing> billingProvider;

  private final Provider<BillingBoot> billingBootProvider;

  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

  // Private. It keeps the providers without calling get(), so building the injector creates none
  // of the billing objects.
  private PromoTariffActivity_MembersInjector(Provider<Billing> billingProvider,
      Provider<BillingBoot> billingBootProvider,
      Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider) {
    this.billingProvider = billingProvider;
    this.billingBootProvider = billingBootProvider;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
  }

  // Calls each provider's get() once per injection, in a fixed order. Whether that returns a new
  // object or a shared one is decided by the provider, not by this method.
  @Override
  public void injectMembers(PromoTariffActivity instance) {
    injectBilling(instance, billingProvider.get());
    injectBillingBoot(instance, billingBootProvider.get());
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
  }

  // Writes the field directly, so the activity's field must not be private for this assignment to
  // compile. The same holds for every static setter below.
  public static void injectBilling(PromoTariffActivity instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingBoot(PromoTariffActivity instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  public static void injectRustoreBillingHelper(PromoTariffActivity instance,
      RustoreBillingHelper rustoreBillingHelper) {
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }

  public static void injectGoogleBillingHelper(PromoTariffActivity instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(PromoTariffActivity instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectBillingVmFactory(PromoTariffActivity instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  // Last setter in the injectMembers sequence. Any of these setters can be called on its own to
  // replace one dependency, for example in a test.
  public static void injectBillingAnalyticsHelper(PromoTariffActivity instance,
      BillingAnalyticsHelper billingAnalyticsHelper) {
    instance.billingAnalyticsHelper = billingAnalyticsHelper;
  }
}
