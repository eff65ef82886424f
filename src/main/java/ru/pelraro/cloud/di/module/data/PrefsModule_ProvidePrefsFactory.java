package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefsModule_ProvidePrefsFactory implements Factory<ru.pelraro.cloud.data.prefs.AppPrefs> {
  private final ru.pelraro.cloud.di.module.data.PrefsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private PrefsModule_ProvidePrefsFactory(ru.pelraro.cloud.di.module.data.PrefsModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.data.prefs.AppPrefs get() {
    return providePrefs(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.data.prefs.AppPrefs providePrefs(ru.pelraro.cloud.di.module.data.PrefsModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePrefs(context));
  }
}
