package ru.pelraro.cloud.di.module.imageloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderModule_ProvideFrescoNetworkFetcherFactory implements Factory<ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher> {
  private final ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ImageLoaderModule_ProvideFrescoNetworkFetcherFactory(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher get() {
    return provideFrescoNetworkFetcher(module, okHttpClientProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher provideFrescoNetworkFetcher(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule instance, okhttp3.OkHttpClient okHttpClient, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoNetworkFetcher(okHttpClient, provider));
  }
}
