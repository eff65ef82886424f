package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesPromoDependencies;

/**
 * Builds the promo dependencies from DuplicatesDependencies; every get() resolves the dependencies
 * provider and calls the module again, with no caching here.
 */
public final class DuplicatesModule_ProvidePromoDependenciesFactory implements Factory<DuplicatesPromoDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvidePromoDependenciesFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesPromoDependencies get() {
    return providePromoDependencies(module, dependenciesProvider.get());
  }

  public static DuplicatesPromoDependencies providePromoDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.providePromoDependencies(dependencies));
  }
}
