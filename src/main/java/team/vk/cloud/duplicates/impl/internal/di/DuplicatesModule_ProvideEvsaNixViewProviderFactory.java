package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesModule_ProvideEvsaNixViewProviderFactory implements Factory<team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider> {
  private final team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module;

  private final dagger.internal.Provider<team.vk.cloud.duplicates.impl.api.DuplicatesDependencies> duplicatesDependenciesProvider;

  private DuplicatesModule_ProvideEvsaNixViewProviderFactory(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module, dagger.internal.Provider<team.vk.cloud.duplicates.impl.api.DuplicatesDependencies> duplicatesDependenciesProvider) {
    this.module = module;
    this.duplicatesDependenciesProvider = duplicatesDependenciesProvider;
  }

  @Override
  public team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider get() {
    return provideEvsaNixViewProvider(module, duplicatesDependenciesProvider.get());
  }

  public static team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider provideEvsaNixViewProvider(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule instance, team.vk.cloud.duplicates.impl.api.DuplicatesDependencies duplicatesDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideEvsaNixViewProvider(duplicatesDependencies));
  }
}
