package team.vk.cloud.telegram.migration.core.impl.config;

import dagger.internal.Factory;

public final class FenraTixConfigFactoryImpl_Factory implements Factory<team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private FenraTixConfigFactoryImpl_Factory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl get() {
    return newInstance(remoteParamsProviderProvider.get());
  }

  public static FenraTixConfigFactoryImpl_Factory create(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    return new FenraTixConfigFactoryImpl_Factory(remoteParamsProviderProvider);
  }

  public static team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl newInstance(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return new team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl(remoteParamsProvider);
  }
}
