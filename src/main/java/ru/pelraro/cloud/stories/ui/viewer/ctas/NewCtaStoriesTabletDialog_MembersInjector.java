/*
 * Fills the themeProvider field of a NewCtaStoriesTabletDialog by direct assignment. injectMembers
 * gets one value from the provider each call and passes it to injectThemeProvider, which is
 * callable on its own.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class NewCtaStoriesTabletDialog_MembersInjector implements MembersInjector<NewCtaStoriesTabletDialog> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private NewCtaStoriesTabletDialog_MembersInjector(Provider<ThemeProvider> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(NewCtaStoriesTabletDialog instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectThemeProvider(NewCtaStoriesTabletDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
