package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideCloudUploadInitParamsFactory implements Factory<ru.pelraro.cloud.upload.CloudUploadInitParams> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider;

  private AutoUploadModule_ProvideCloudUploadInitParamsFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.advertising.AdvertisingIdProvider> advertisingIdProviderProvider) {
    this.module = module;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.providerProvider = providerProvider;
    this.advertisingIdProviderProvider = advertisingIdProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.upload.CloudUploadInitParams get() {
    return provideCloudUploadInitParams(module, dravoTecProviderProvider.get(), providerProvider.get(), advertisingIdProviderProvider.get());
  }

  public static ru.pelraro.cloud.upload.CloudUploadInitParams provideCloudUploadInitParams(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.advertising.AdvertisingIdProvider advertisingIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudUploadInitParams(dravoTecProvider, provider, advertisingIdProvider));
  }
}
