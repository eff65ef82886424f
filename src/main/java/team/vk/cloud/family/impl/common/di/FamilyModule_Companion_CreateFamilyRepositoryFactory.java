package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateFamilyRepositoryFactory implements Factory<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource> familyRemoteDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper> familyFunctionsMapperProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private FamilyModule_Companion_CreateFamilyRepositoryFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource> familyRemoteDataSourceProvider, dagger.internal.Provider<team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper> familyFunctionsMapperProvider, dagger.internal.Provider<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> familyDependenciesProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.familyRemoteDataSourceProvider = familyRemoteDataSourceProvider;
    this.familyFunctionsMapperProvider = familyFunctionsMapperProvider;
    this.familyDependenciesProvider = familyDependenciesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl get() {
    return createFamilyRepository(familyRemoteDataSourceProvider.get(), familyFunctionsMapperProvider.get(), familyDependenciesProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl createFamilyRepository(team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource familyRemoteDataSource, team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper familyFunctionsMapper, team.vk.cloud.family.impl.common.dependencies.FamilyDependencies familyDependencies, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createFamilyRepository(familyRemoteDataSource, familyFunctionsMapper, familyDependencies, coroutineScope, coroutineDispatcher));
  }
}
