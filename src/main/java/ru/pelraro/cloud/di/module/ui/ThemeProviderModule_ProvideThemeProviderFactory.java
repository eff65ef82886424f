package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeProviderModule_ProvideThemeProviderFactory implements Factory<ru.pelraro.cloud.uikit.config.ThemeProvider> {
  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeEditor> themeEditorProvider;

  private ThemeProviderModule_ProvideThemeProviderFactory(dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeEditor> themeEditorProvider) {
    this.themeEditorProvider = themeEditorProvider;
  }

  @Override
  public ru.pelraro.cloud.uikit.config.ThemeProvider get() {
    return provideThemeProvider(themeEditorProvider.get());
  }

  public static ru.pelraro.cloud.uikit.config.ThemeProvider provideThemeProvider(ru.pelraro.cloud.uikit.config.ThemeEditor themeEditor) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.ui.ThemeProviderModule.INSTANCE.provideThemeProvider(themeEditor));
  }
}
