package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioResourcesConfigProviderFactory implements Factory<team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private SynolioModule_ProvideSynolioResourcesConfigProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider get() {
    return provideSynolioResourcesConfigProvider(module, providerProvider.get());
  }

  public static team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider provideSynolioResourcesConfigProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioResourcesConfigProvider(provider));
  }
}
