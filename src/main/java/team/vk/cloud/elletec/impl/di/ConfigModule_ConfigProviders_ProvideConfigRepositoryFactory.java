package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ConfigProviders_ProvideConfigRepositoryFactory implements Factory<team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies> elleTecDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper> elleTecConfigMapperProvider;

  private ConfigModule_ConfigProviders_ProvideConfigRepositoryFactory(dagger.internal.Provider<team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies> elleTecDependenciesProvider, dagger.internal.Provider<team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper> elleTecConfigMapperProvider) {
    this.elleTecDependenciesProvider = elleTecDependenciesProvider;
    this.elleTecConfigMapperProvider = elleTecConfigMapperProvider;
  }

  @Override
  public team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl get() {
    return provideConfigRepository(elleTecDependenciesProvider.get(), elleTecConfigMapperProvider.get());
  }

  public static team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl provideConfigRepository(team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies elleTecDependencies, team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper elleTecConfigMapper) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.elletec.impl.di.ConfigModule.ConfigProviders.provideConfigRepository(elleTecDependencies, elleTecConfigMapper));
  }
}
