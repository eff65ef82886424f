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
public final class DuplicatesModule_ProvideLoggerFactory implements Factory<DuplicatesLogger> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideLoggerFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesLogger get() {
    return provideLogger(module, dependenciesProvider.get());
  }

  public static DuplicatesLogger provideLogger(DuplicatesModule instance,
      DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(dependencies));
  }
}
