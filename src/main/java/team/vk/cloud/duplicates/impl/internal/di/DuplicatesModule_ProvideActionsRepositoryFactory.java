package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository;

/**
 * Supplies the actions repository by asking the module for it on every get(); nothing is cached
 * here, so reuse depends on the module or the scope that wraps this factory.
 */
public final class DuplicatesModule_ProvideActionsRepositoryFactory implements Factory<DuplicatesActionsRepository> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideActionsRepositoryFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesActionsRepository get() {
    return provideActionsRepository(module, dependenciesProvider.get());
  }

  public static DuplicatesActionsRepository provideActionsRepository(DuplicatesModule instance,
      DuplicatesDependencies dependencies) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActionsRepository(dependencies));
  }
}
