/*
 * Creates the duplicates network service from DuplicatesDependencies: get() first resolves the
 * dependencies through their provider and then passes them to the module, with no caching here, so
 * each call returns whatever the module builds.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.internal.data.network.DuplicatesService;

public final class DuplicatesModule_ProvideServiceFactory implements Factory<DuplicatesService> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideServiceFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesService get() {
    // The dependencies are resolved at call time rather than in the constructor, so building the
    // factory never forces them to exist.
    return provideService(module, dependenciesProvider.get());
  }

  public static DuplicatesService provideService(DuplicatesModule instance,
      DuplicatesDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(dependencies));
  }
}
