package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideCleanupConfigProviderFactory implements Factory<defaults.ConfigProvider> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private GarreRelConfigModule_ProvideCleanupConfigProviderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public defaults.ConfigProvider get() {
    return provideCleanupConfigProvider(providerProvider.get());
  }

  public static defaults.ConfigProvider provideCleanupConfigProvider(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideCleanupConfigProvider(provider));
  }
}
