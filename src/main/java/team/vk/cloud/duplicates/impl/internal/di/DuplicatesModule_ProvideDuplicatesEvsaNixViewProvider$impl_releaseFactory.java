package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider;

/**
 * Builds the EvsaNix view provider from DuplicatesDependencies; each get() resolves the
 * dependencies and calls the module again, so any sharing of the view provider comes from the
 * module or scope.
 */
public final class DuplicatesModule_ProvideDuplicatesEvsaNixViewProvider$impl_releaseFactory implements Factory<DuplicatesEvsaNixViewProvider> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesEvsaNixViewProvider$impl_releaseFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesEvsaNixViewProvider get() {
    return provideDuplicatesEvsaNixViewProvider$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesEvsaNixViewProvider provideDuplicatesEvsaNixViewProvider$impl_release(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideEvsaNixViewProvider(dependencies));
  }
}
