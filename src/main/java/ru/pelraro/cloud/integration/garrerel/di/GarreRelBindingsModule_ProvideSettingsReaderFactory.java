package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideSettingsReaderFactory implements Factory<app.config3.SettingsReader> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private GarreRelBindingsModule_ProvideSettingsReaderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public app.config3.SettingsReader get() {
    return provideSettingsReader(providerProvider.get());
  }

  public static app.config3.SettingsReader provideSettingsReader(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideSettingsReader(provider));
  }
}
