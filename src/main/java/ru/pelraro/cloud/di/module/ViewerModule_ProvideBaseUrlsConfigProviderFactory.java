package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerModule_ProvideBaseUrlsConfigProviderFactory implements Factory<ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider> {
  private final ru.pelraro.cloud.di.module.ViewerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ViewerModule_ProvideBaseUrlsConfigProviderFactory(ru.pelraro.cloud.di.module.ViewerModule module, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider get() {
    return provideBaseUrlsConfigProvider(module, dravoTecProviderProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider provideBaseUrlsConfigProvider(ru.pelraro.cloud.di.module.ViewerModule instance, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrlsConfigProvider(dravoTecProvider, provider));
  }
}
