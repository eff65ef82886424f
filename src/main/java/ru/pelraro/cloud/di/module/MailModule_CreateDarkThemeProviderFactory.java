package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailModule_CreateDarkThemeProviderFactory implements Factory<ru.pelraro.theme.utils.DarkThemeProvider> {
  private final ru.pelraro.cloud.di.module.MailModule module;

  private MailModule_CreateDarkThemeProviderFactory(ru.pelraro.cloud.di.module.MailModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.theme.utils.DarkThemeProvider get() {
    return createDarkThemeProvider(module);
  }

  public static ru.pelraro.theme.utils.DarkThemeProvider createDarkThemeProvider(ru.pelraro.cloud.di.module.MailModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDarkThemeProvider());
  }
}
