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
public final class DuplicatesModule_ProvideDuplicatesPromoDependencies$impl_releaseFactory implements Factory<DuplicatesPromoDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesPromoDependencies$impl_releaseFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesPromoDependencies get() {
    return provideDuplicatesPromoDependencies$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesPromoDependencies provideDuplicatesPromoDependencies$impl_release(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.providePromoDependencies(dependencies));
  }
}
