package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies;

/**
 * Builds the paid info-block dependencies from DuplicatesDependencies; each get() resolves the
 * dependencies and calls the module again, with no caching in this class.
 */
public final class DuplicatesModule_ProvidePaidInfoBlockDependenciesFactory implements Factory<DuplicatesPaidInfoBlockDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvidePaidInfoBlockDependenciesFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesPaidInfoBlockDependencies get() {
    return providePaidInfoBlockDependencies(module, dependenciesProvider.get());
  }

  public static DuplicatesPaidInfoBlockDependencies providePaidInfoBlockDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.providePaidInfoBlockDependencies(dependencies));
  }
}
