package ru.pelraro.cloud.feature.elletec.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElleTecDependenciesFactory_Companion_CreateFactory implements Factory<ru.pelraro.cloud.feature.elletec.dependencies.ElleTecDependenciesImpl> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ElleTecDependenciesFactory_Companion_CreateFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.providerProvider = providerProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.elletec.dependencies.ElleTecDependenciesImpl get() {
    return proxyCreate(providerProvider.get(), retrofitProvider.get());
  }

  public static ru.pelraro.cloud.feature.elletec.dependencies.ElleTecDependenciesImpl proxyCreate(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.elletec.dependencies.ElleTecDependenciesFactory.Companion.create(provider, retrofit));
  }
}
