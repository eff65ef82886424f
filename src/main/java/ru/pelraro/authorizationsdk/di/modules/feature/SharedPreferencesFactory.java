/*
 * Supplies SharedPreferences by passing a Context to SessionRestoreModule.provideSessionPrefs.
 * Each get() resolves the Context and calls the module again, and a null result throws
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SessionRestoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the Context provider unresolved until get() is called.
   */
  private SharedPreferencesFactory(SessionRestoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferences provideSharedPreferences(SessionRestoreModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideSessionPrefs(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }
}
