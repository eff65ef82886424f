package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesTrashDependencies;

/**
 * Dagger factory for DuplicatesTrashDependencies, built from DuplicatesDependencies by the module
 * on every request.
 */
public final class DuplicatesModule_ProvideTrashDependenciesFactory implements Factory<DuplicatesTrashDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideTrashDependenciesFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesTrashDependencies get() {
    // Delegates to the static method so that the factory path and the inlined path behave the
    // same.
    return provideTrashDependencies(module, dependenciesProvider.get());
  }

  /**
   * The module instance is passed in explicitly because the provide method is an instance method,
   * not a companion one.
   */
  public static DuplicatesTrashDependencies provideTrashDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // Fails fast when the module returns null for the trash dependencies.
    return Preconditions.checkNotNullFromProvides(instance.provideTrashDependencies(dependencies));
  }
}
