/*
 * Sets the themeProvider field of a CtaStoriesBottomSheetDialog by direct assignment.
 * injectMembers takes one value from the provider per call and hands it to injectThemeProvider,
 * which can also be called alone.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class CtaStoriesBottomSheetDialog_MembersInjector implements MembersInjector<CtaStoriesBottomSheetDialog> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private CtaStoriesBottomSheetDialog_MembersInjector(
      Provider<ThemeProvider> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(CtaStoriesBottomSheetDialog instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectThemeProvider(CtaStoriesBottomSheetDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
