package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesAlbumsDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;

/**
 * Builds the albums dependencies from DuplicatesDependencies; each get() resolves the dependencies
 * provider again and asks the module anew, with no caching in this class.
 */
public final class DuplicatesModule_ProvideAlbumsDependenciesFactory implements Factory<DuplicatesAlbumsDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideAlbumsDependenciesFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesAlbumsDependencies get() {
    return provideAlbumsDependencies(module, dependenciesProvider.get());
  }

  public static DuplicatesAlbumsDependencies provideAlbumsDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsDependencies(dependencies));
  }
}
