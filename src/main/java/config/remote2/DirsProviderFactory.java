/*
 * Supplies DirsProvider by calling DirsProviderModule.provideDirsProvider with a Context and a
 * preferences provider, both taken from Dagger providers on each get(). The preferences argument
 * is itself a provider of Preferences and is passed on without being called here.
 */
package config.remote2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.data.DirsProviderModule;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.Preferences;

public final class DirsProviderFactory implements Factory<DirsProvider> {
  private final DirsProviderModule module;

  private final Provider<Context> context;

  /**
   * The outer type is Dagger's Provider and the inner one is a separate Provider type; get()
   * unwraps only the outer layer.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private DirsProviderFactory(DirsProviderModule module, Provider<Context> context,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.context = context;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DirsProvider get() {
    return provide(module, context.get(), preferencesProvider.get());
  }

  public static DirsProvider provide(DirsProviderModule instance, Context context,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences) {
    // A null result from the module is rejected with an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDirsProvider(context, preferences));
  }
}
