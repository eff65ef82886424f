package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailModule_ProvideThemeEditorFactory implements Factory<ru.pelraro.cloud.uikit.config.ThemeEditor> {
  private final ru.pelraro.cloud.di.module.MailModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private MailModule_ProvideThemeEditorFactory(ru.pelraro.cloud.di.module.MailModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.uikit.config.ThemeEditor get() {
    return provideThemeEditor(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.uikit.config.ThemeEditor provideThemeEditor(ru.pelraro.cloud.di.module.MailModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeEditor(context));
  }
}
