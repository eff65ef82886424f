package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesSnapshotFilter;

/**
 * Dagger factory for DuplicatesSnapshotFilter. It keeps no instance, so every get() builds a fresh
 * value unless the component wraps this factory in a scoping provider.
 */
public final class DuplicatesModule_ProvideSnapshotFilterFactory implements Factory<DuplicatesSnapshotFilter> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideSnapshotFilterFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesSnapshotFilter get() {
    // The dependencies are fetched from the provider on each call rather than once, so a scoped or
    // swapped DuplicatesDependencies binding is picked up at request time.
    return provideSnapshotFilter(module, dependenciesProvider.get());
  }

  /**
   * Static entry point that lets components call the module method directly without building a
   * factory object. The module instance must be non-null or the call throws.
   */
  public static DuplicatesSnapshotFilter provideSnapshotFilter(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // A null from provideSnapshotFilter fails here with a NullPointerException, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapshotFilter(dependencies));
  }
}
