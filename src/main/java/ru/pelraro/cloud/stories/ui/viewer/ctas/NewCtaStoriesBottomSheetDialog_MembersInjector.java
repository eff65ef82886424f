/*
 * Writes themeProvider straight into a NewCtaStoriesBottomSheetDialog. injectMembers reads the
 * provider once per call and delegates to injectThemeProvider, which can also be used separately.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class NewCtaStoriesBottomSheetDialog_MembersInjector implements MembersInjector<NewCtaStoriesBottomSheetDialog> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private NewCtaStoriesBottomSheetDialog_MembersInjector(
      Provider<ThemeProvider> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(NewCtaStoriesBottomSheetDialog instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectThemeProvider(NewCtaStoriesBottomSheetDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
