/*
 * Builds a SynolioInfoProvider through SynolioModule from Preferences, asking the module again on
 * every get().
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.synolio.api.SynolioInfoProvider;

public final class SynolioInfoProviderFactory implements Factory<SynolioInfoProvider> {
  private final SynolioModule module;

  /**
   * Unlike the other factories here that take Preferences, this one is single-layer: Preferences
   * are resolved to an instance on each get() rather than passed on deferred.
   */
  private final Provider<Preferences> preferencesProvider;

  private SynolioInfoProviderFactory(SynolioModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SynolioInfoProvider get() {
    // Preferences are resolved before the module call, so a failure there surfaces from this
    // get().
    return provideInstance(module, preferencesProvider.get());
  }

  public static SynolioInfoProvider provideInstance(SynolioModule module,
      Preferences preferencesProvider) {
    // A null return from provideSynolioInfoProvider fails here instead of later, at the point of
    // use.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioInfoProvider(preferencesProvider));
  }
}
