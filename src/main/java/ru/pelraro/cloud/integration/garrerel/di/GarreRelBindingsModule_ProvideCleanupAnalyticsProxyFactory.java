package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideCleanupAnalyticsProxyFactory implements Factory<team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private GarreRelBindingsModule_ProvideCleanupAnalyticsProxyFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy get() {
    return provideCleanupAnalyticsProxy(providerProvider.get());
  }

  public static team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy provideCleanupAnalyticsProxy(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideCleanupAnalyticsProxy(provider));
  }
}
