package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.internal.data.network.DuplicatesService;

/**
 * Builds the network service from DuplicatesDependencies; each get() resolves the dependencies and
 * calls the module again, so any reuse of the service depends on the module or scope.
 */
public final class DuplicatesModule_ProvideDuplicatesService$impl_releaseFactory implements Factory<DuplicatesService> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesService$impl_releaseFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesService get() {
    return provideDuplicatesService$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesService provideDuplicatesService$impl_release(DuplicatesModule instance,
      DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideService(dependencies));
  }
}
