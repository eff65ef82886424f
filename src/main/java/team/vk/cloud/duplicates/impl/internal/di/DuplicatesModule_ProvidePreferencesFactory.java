package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences;

/**
 * Builds the preferences from DuplicatesDependencies; each get() resolves the dependencies and
 * asks the module again, so this class never holds a preferences instance.
 */
public final class DuplicatesModule_ProvidePreferencesFactory implements Factory<DuplicatesPreferences> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvidePreferencesFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesPreferences get() {
    return providePreferences(module, dependenciesProvider.get());
  }

  public static DuplicatesPreferences providePreferences(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(dependencies));
  }
}
