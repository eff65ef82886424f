/*
 * Builds an ElleTecConfigRepositoryImpl for Dagger from the ElleTecDependencies object and an
 * ElleTecConfigMapper, handing both to ConfigModule.ConfigProviders.provideConfigRepository. get()
 * resolves the dependencies first and the mapper second, then delegates to the static method. That
 * method throws a NullPointerException if the provider method returns null.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.data.ElleTecConfigRepositoryImpl;
import team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper;
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies;

public final class DataSingletonModule_Companion_ElleTecConfigRepositoryImplFactory implements Factory<ElleTecConfigRepositoryImpl> {
  private final Provider<ElleTecDependencies> dependenciesProvider;

  private final Provider<ElleTecConfigMapper> configMapperProvider;

  private DataSingletonModule_Companion_ElleTecConfigRepositoryImplFactory(
      Provider<ElleTecDependencies> dependenciesProvider,
      Provider<ElleTecConfigMapper> configMapperProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.configMapperProvider = configMapperProvider;
  }

  @Override
  public ElleTecConfigRepositoryImpl get() {
    // Both providers are consulted on every call, and this factory does not keep the repository it
    // returns.
    return elleTecConfigRepositoryImpl(dependenciesProvider.get(), configMapperProvider.get());
  }

  public static ElleTecConfigRepositoryImpl elleTecConfigRepositoryImpl(
      ElleTecDependencies dependencies, ElleTecConfigMapper configMapper) {
    return Preconditions.checkNotNullFromProvides(ConfigModule.ConfigProviders.provideConfigRepository(dependencies, configMapper));
  }
}
