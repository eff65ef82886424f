/*
 * Builds a FamilyRepositoryImpl from five inputs (a FamilyRemoteDataSource, a
 * FamilyFunctionsMapper, the FamilyDependencies, a CoroutineScope and a CoroutineDispatcher) and
 * hands all of them to FamilyModule.Companion.createFamilyRepository. The owner email, calendar
 * availability and functions availability factories in this package take this concrete type. The
 * prefetch and set-has-functions factories take the FamilyRepository interface instead.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource;
import team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl;
import team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper;
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies;

public final class FamilyModule_Companion_ProvideFamilyRepositoryFactory implements Factory<FamilyRepositoryImpl> {
  private final Provider<FamilyRemoteDataSource> remoteDataSourceProvider;

  private final Provider<FamilyFunctionsMapper> functionsMapperProvider;

  private final Provider<FamilyDependencies> dependenciesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private FamilyModule_Companion_ProvideFamilyRepositoryFactory(
      Provider<FamilyRemoteDataSource> remoteDataSourceProvider,
      Provider<FamilyFunctionsMapper> functionsMapperProvider,
      Provider<FamilyDependencies> dependenciesProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.functionsMapperProvider = functionsMapperProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FamilyRepositoryImpl get() {
    // Every call resolves all five providers afresh, left to right in parameter order, and nothing
    // is cached here; because each provider has a distinct type, a mix-up in their order would
    // fail to compile.
    return provideFamilyRepository(remoteDataSourceProvider.get(), functionsMapperProvider.get(), dependenciesProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static FamilyRepositoryImpl provideFamilyRepository(
      FamilyRemoteDataSource remoteDataSource, FamilyFunctionsMapper functionsMapper,
      FamilyDependencies dependencies, CoroutineScope scope, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createFamilyRepository(remoteDataSource, functionsMapper, dependencies, scope, dispatcher));
  }
}
