package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InitMonitoringModule_CreateThresholdProviderFactory implements Factory<ru.pelraro.cloud.library.utils.init.ThresholdProvider> {
  private final ru.pelraro.cloud.di.module.InitMonitoringModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private InitMonitoringModule_CreateThresholdProviderFactory(ru.pelraro.cloud.di.module.InitMonitoringModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.library.utils.init.ThresholdProvider get() {
    return createThresholdProvider(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.library.utils.init.ThresholdProvider createThresholdProvider(ru.pelraro.cloud.di.module.InitMonitoringModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createThresholdProvider(provider));
  }
}
