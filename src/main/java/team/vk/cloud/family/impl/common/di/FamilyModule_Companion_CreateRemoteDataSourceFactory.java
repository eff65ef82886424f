package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateRemoteDataSourceFactory implements Factory<team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider;

  private FamilyModule_Companion_CreateRemoteDataSourceFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider) {
    this.familyDependenciesProvider = familyDependenciesProvider;
  }

  @Override
  public team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource get() {
    return createRemoteDataSource(familyDependenciesProvider.get());
  }

  public static team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource createRemoteDataSource(team.vk.cloud.family.impl.common.dependencies.FamilyDependencies familyDependencies) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createRemoteDataSource(familyDependencies));
  }
}
