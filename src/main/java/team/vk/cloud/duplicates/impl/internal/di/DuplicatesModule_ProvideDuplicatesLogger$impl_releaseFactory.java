package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesLogger;

/**
 * Builds the logger from DuplicatesDependencies; each get() resolves the dependencies again and
 * calls the module, so this class never holds a logger.
 */
public final class DuplicatesModule_ProvideDuplicatesLogger$impl_releaseFactory implements Factory<DuplicatesLogger> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesLogger$impl_releaseFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesLogger get() {
    return provideDuplicatesLogger$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesLogger provideDuplicatesLogger$impl_release(DuplicatesModule instance,
      DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(dependencies));
  }
}
