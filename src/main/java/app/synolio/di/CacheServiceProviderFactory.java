/*
 * Builds a CacheServiceProvider through SynolioModule from an Android Context and a deferred
 * source of Preferences.
 */
package app.synolio.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.synolio.api.CacheServiceProvider;

/**
 * Delegates to SynolioModule on every get(); the module is held directly, while context and
 * preferences are resolved per call.
 */
public final class CacheServiceProviderFactory implements Factory<CacheServiceProvider> {
  private final SynolioModule module;

  private final Provider<Context> contextProvider;

  /**
   * The outer provider is resolved per get(), but the inner Preferences provider is handed to the
   * module unresolved, leaving the moment Preferences are read to the module.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private CacheServiceProviderFactory(SynolioModule module, Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CacheServiceProvider get() {
    return provideInstance(module, contextProvider.get(), preferencesProvider.get());
  }

  public static CacheServiceProvider provideInstance(SynolioModule module, Context context,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null CacheServiceProvider.
    return Preconditions.checkNotNullFromProvides(module.provideCacheServiceProvider(context, preferencesProvider));
  }
}
