/*
 * Fills the three billing-helper fields of an OverQuotaDatePicker from Dagger providers. The
 * constructor keeps one Provider per helper. injectMembers asks each provider for a value at
 * injection time and passes it to a static setter, in the order RuStore, Google, Huawei. The
 * static setters write directly into the picker's fields, so those fields must be reachable from
 * this package. Each setter can also be called on its own to set a single helper.
 */
package ru.pelraro.cloud.ui.sidebar;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;

public final class OverQuotaDatePicker_MembersInjector implements MembersInjector<OverQuotaDatePicker> {
  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  private OverQuotaDatePicker_MembersInjector(
      Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider) {
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
  }

  @Override
  public void injectMembers(OverQuotaDatePicker instance) {
    // A get() that throws stops injection here, so the fields after it keep their previous values.
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
  }

  public static void injectGoogleBillingHelper(OverQuotaDatePicker instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(OverQuotaDatePicker instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectRustoreBillingHelper(OverQuotaDatePicker instance,
      RustoreBillingHelper rustoreBillingHelper) {
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }
}
