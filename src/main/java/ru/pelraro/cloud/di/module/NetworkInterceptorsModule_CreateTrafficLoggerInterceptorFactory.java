package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkInterceptorsModule_CreateTrafficLoggerInterceptorFactory implements Factory<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> {
  private final ru.pelraro.cloud.di.module.NetworkInterceptorsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private NetworkInterceptorsModule_CreateTrafficLoggerInterceptorFactory(ru.pelraro.cloud.di.module.NetworkInterceptorsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.data.api.TrafficLoggerInterceptor get() {
    return createTrafficLoggerInterceptor(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.data.api.TrafficLoggerInterceptor createTrafficLoggerInterceptor(ru.pelraro.cloud.di.module.NetworkInterceptorsModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createTrafficLoggerInterceptor(provider));
  }
}
