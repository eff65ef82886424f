/*
 * Sets LogoutFragment's themeProvider field. injectMembers takes one ThemeProvider from the
 * Provider on each call and hands it to the static injectThemeProvider, which can also be called
 * directly with a ready value.
 */
package ru.pelraro.cloud.feature.logout.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class LogoutFragmentMembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<ThemeProvider> themeProviderSource;

  private LogoutFragmentMembersInjector(Provider<ThemeProvider> themeProviderSource) {
    this.themeProviderSource = themeProviderSource;
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    injectThemeProvider(instance, themeProviderSource.get());
  }

  public static void injectThemeProvider(LogoutFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
