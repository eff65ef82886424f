/*
 * Assigns themeProvider on a CtaStoriesTabletDialog. injectMembers asks the provider once per call
 * and forwards the value to the static injectThemeProvider, which also works on its own.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class CtaStoriesTabletDialog_MembersInjector implements MembersInjector<CtaStoriesTabletDialog> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private CtaStoriesTabletDialog_MembersInjector(Provider<ThemeProvider> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(CtaStoriesTabletDialog instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectThemeProvider(CtaStoriesTabletDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
