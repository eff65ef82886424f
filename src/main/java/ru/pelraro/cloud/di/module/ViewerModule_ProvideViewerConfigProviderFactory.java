package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerModule_ProvideViewerConfigProviderFactory implements Factory<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> {
  private final ru.pelraro.cloud.di.module.ViewerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ViewerModule_ProvideViewerConfigProviderFactory(ru.pelraro.cloud.di.module.ViewerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider get() {
    return provideViewerConfigProvider(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider provideViewerConfigProvider(ru.pelraro.cloud.di.module.ViewerModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewerConfigProvider(provider));
  }
}
