package team.vk.cloud.belveria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainSingletonModule_ProvideBelveRiaDataRepositoryFactory implements Factory<team.vk.cloud.belveria.data.BelveRiaDataRepository> {
  private final dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataSource> belveRiaDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider;

  private DomainSingletonModule_ProvideBelveRiaDataRepositoryFactory(dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataSource> belveRiaDataSourceProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider) {
    this.belveRiaDataSourceProvider = belveRiaDataSourceProvider;
    this.belveRiaConfigRepositoryProvider = belveRiaConfigRepositoryProvider;
    this.belveRiaDependenciesProvider = belveRiaDependenciesProvider;
  }

  @Override
  public team.vk.cloud.belveria.data.BelveRiaDataRepository get() {
    return provideBelveRiaDataRepository(belveRiaDataSourceProvider.get(), belveRiaConfigRepositoryProvider.get(), belveRiaDependenciesProvider.get());
  }

  public static team.vk.cloud.belveria.data.BelveRiaDataRepository provideBelveRiaDataRepository(team.vk.cloud.belveria.data.BelveRiaDataSource belveRiaDataSource, team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository belveRiaConfigRepository, team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies belveRiaDependencies) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.di.DomainSingletonModule.INSTANCE.provideBelveRiaDataRepository(belveRiaDataSource, belveRiaConfigRepository, belveRiaDependencies));
  }
}
