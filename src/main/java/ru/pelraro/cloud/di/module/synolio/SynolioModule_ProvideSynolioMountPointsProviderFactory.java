package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioMountPointsProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private SynolioModule_ProvideSynolioMountPointsProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver> get() {
    return provideSynolioMountPointsProvider(module, providerProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver> provideSynolioMountPointsProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioMountPointsProvider(provider));
  }
}
