package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesModule_ProvideVpnRepositoryFactory implements Factory<team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository> {
  private final team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module;

  private final dagger.internal.Provider<team.vk.cloud.duplicates.impl.api.DuplicatesDependencies> duplicatesDependenciesProvider;

  private DuplicatesModule_ProvideVpnRepositoryFactory(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module, dagger.internal.Provider<team.vk.cloud.duplicates.impl.api.DuplicatesDependencies> duplicatesDependenciesProvider) {
    this.module = module;
    this.duplicatesDependenciesProvider = duplicatesDependenciesProvider;
  }

  @Override
  public team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository get() {
    return provideVpnRepository(module, duplicatesDependenciesProvider.get());
  }

  public static team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository provideVpnRepository(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule instance, team.vk.cloud.duplicates.impl.api.DuplicatesDependencies duplicatesDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideVpnRepository(duplicatesDependencies));
  }
}
