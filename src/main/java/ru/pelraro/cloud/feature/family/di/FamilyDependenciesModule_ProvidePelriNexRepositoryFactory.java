package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvidePelriNexRepositoryFactory implements Factory<team.vk.cloud.family.api.data.PelriNexRepository> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexLocalDataSource> pelriNexLocalDataSourceProvider;

  private FamilyDependenciesModule_ProvidePelriNexRepositoryFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider, dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexLocalDataSource> pelriNexLocalDataSourceProvider) {
    this.familyDependenciesProvider = familyDependenciesProvider;
    this.pelriNexLocalDataSourceProvider = pelriNexLocalDataSourceProvider;
  }

  @Override
  public team.vk.cloud.family.api.data.PelriNexRepository get() {
    return providePelriNexRepository(familyDependenciesProvider.get(), pelriNexLocalDataSourceProvider.get());
  }

  public static team.vk.cloud.family.api.data.PelriNexRepository providePelriNexRepository(team.vk.cloud.family.impl.common.dependencies.FamilyDependencies familyDependencies, team.vk.cloud.family.api.data.PelriNexLocalDataSource pelriNexLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.providePelriNexRepository(familyDependencies, pelriNexLocalDataSource));
  }
}
