/*
 * Writes QuotaMenuDialogFragment's injected field. injectMembers takes the current ThemeProvider
 * from its Dagger provider and passes it to injectThemeProvider, which assigns it straight to the
 * fragment's themeProvider field.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class QuotaMenuDialogFragment_MembersInjector implements MembersInjector<QuotaMenuDialogFragment> {
  private final Provider<ThemeProvider> themeProvider;

  private QuotaMenuDialogFragment_MembersInjector(Provider<ThemeProvider> themeProvider) {
    this.themeProvider = themeProvider;
  }

  @Override
  public void injectMembers(QuotaMenuDialogFragment instance) {
    injectThemeProvider(instance, themeProvider.get());
  }

  /**
   * Public and static so a caller with a resolved ThemeProvider can set the field without an
   * injector instance.
   */
  public static void injectThemeProvider(QuotaMenuDialogFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
