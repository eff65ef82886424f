/*
 * Dagger members injector that sets the theme provider field of a SelectiveUploadConfigFragment.
 * It asks its provider for the value on each injectMembers call.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class SelectiveUploadConfigFragment_MembersInjector implements MembersInjector<SelectiveUploadConfigFragment> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private SelectiveUploadConfigFragment_MembersInjector(
      Provider<ThemeProvider> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(SelectiveUploadConfigFragment instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  /**
   * Static setter usable without an injector instance; it assigns the given value as is, null
   * included.
   */
  public static void injectThemeProvider(SelectiveUploadConfigFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
