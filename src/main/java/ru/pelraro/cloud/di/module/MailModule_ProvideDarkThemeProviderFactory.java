/*
 * Hands out the DarkThemeProvider built by MailModule.createDarkThemeProvider on each get(). It
 * keeps no instance between calls.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.theme.utils.DarkThemeProvider;

public final class MailModule_ProvideDarkThemeProviderFactory implements Factory<DarkThemeProvider> {
  private final MailModule module;

  private MailModule_ProvideDarkThemeProviderFactory(MailModule module) {
    this.module = module;
  }

  @Override
  public DarkThemeProvider get() {
    return provideDarkThemeProvider(module);
  }

  /**
   * A null from the module is rejected with NullPointerException.
   */
  public static DarkThemeProvider provideDarkThemeProvider(MailModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDarkThemeProvider());
  }
}
