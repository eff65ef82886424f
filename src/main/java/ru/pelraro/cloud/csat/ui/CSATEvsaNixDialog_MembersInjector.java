/*
 * Copies three dependencies into a CSATEvsaNixDialog's fields: injectMembers pulls each one from
 * its provider and hands it to a static setter, which writes the field directly, so those fields
 * must be reachable from this package.
 */
package ru.pelraro.cloud.csat.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class CSATEvsaNixDialog_MembersInjector implements MembersInjector<CSATEvsaNixDialog> {
  private final Provider<CSATOptionsController> csatOptionsControllerProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private CSATEvsaNixDialog_MembersInjector(
      Provider<CSATOptionsController> csatOptionsControllerProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<ThemeProvider> themeProviderProvider) {
    this.csatOptionsControllerProvider = csatOptionsControllerProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.themeProviderProvider = themeProviderProvider;
  }

  /**
   * Each provider's get() runs at injection time, in the order options controller, cloud helper,
   * theme; a provider that throws leaves the remaining fields unset.
   */
  @Override
  public void injectMembers(CSATEvsaNixDialog instance) {
    injectCsatOptionsController(instance, csatOptionsControllerProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  /**
   * The static setters set one field without needing a MembersInjector instance, and do no null
   * check on the value.
   */
  public static void injectThemeProvider(CSATEvsaNixDialog instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectCsatOptionsController(CSATEvsaNixDialog instance,
      CSATOptionsController csatOptionsController) {
    instance.csatOptionsController = csatOptionsController;
  }

  public static void injectEvsaNixCloudHelper(CSATEvsaNixDialog instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }
}
