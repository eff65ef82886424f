/*
 * Supplies AppPrefs: get() takes a Context from contextProvider and passes it to PrefsModule.
 */
package ru.pelraro.cloud.di.module.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.prefs.AppPrefs;

public final class PrefsModule_ProvideAppPrefsFactory implements Factory<AppPrefs> {
  private final PrefsModule module;

  private final Provider<Context> contextProvider;

  private PrefsModule_ProvideAppPrefsFactory(PrefsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefs get() {
    return provideAppPrefs(module, contextProvider.get());
  }

  public static AppPrefs provideAppPrefs(PrefsModule instance, Context context) {
    // The static method is named provideAppPrefs but forwards to the module's providePrefs.
    // Nothing is cached, and a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePrefs(context));
  }
}
