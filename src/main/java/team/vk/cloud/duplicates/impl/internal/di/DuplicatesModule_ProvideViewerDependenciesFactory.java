package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesViewerDependencies;

/**
 * Dagger factory for DuplicatesViewerDependencies, derived from DuplicatesDependencies by the
 * module.
 */
public final class DuplicatesModule_ProvideViewerDependenciesFactory implements Factory<DuplicatesViewerDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideViewerDependenciesFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesViewerDependencies get() {
    // The provider is read each time, so there is no stale dependency between calls.
    return provideViewerDependencies(module, dependenciesProvider.get());
  }

  /**
   * Static variant for direct use. It applies the same non-null rule as get().
   */
  public static DuplicatesViewerDependencies provideViewerDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // Throws if provideViewerDependencies returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewerDependencies(dependencies));
  }
}
