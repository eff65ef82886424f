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
public final class DuplicatesModule_ProvideDuplicatesPaidInfoBlockDependencies$impl_releaseFactory implements Factory<DuplicatesPaidInfoBlockDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesPaidInfoBlockDependencies$impl_releaseFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesPaidInfoBlockDependencies get() {
    return provideDuplicatesPaidInfoBlockDependencies$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesPaidInfoBlockDependencies provideDuplicatesPaidInfoBlockDependencies$impl_release(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.providePaidInfoBlockDependencies(dependencies));
  }
}
