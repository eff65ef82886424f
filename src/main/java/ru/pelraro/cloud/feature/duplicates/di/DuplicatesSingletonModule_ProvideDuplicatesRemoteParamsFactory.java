package ru.pelraro.cloud.feature.duplicates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesSingletonModule_ProvideDuplicatesRemoteParamsFactory implements Factory<team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private DuplicatesSingletonModule_ProvideDuplicatesRemoteParamsFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams get() {
    return provideDuplicatesRemoteParams(providerProvider.get());
  }

  public static team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams provideDuplicatesRemoteParams(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.INSTANCE.provideDuplicatesRemoteParams(provider));
  }
}
