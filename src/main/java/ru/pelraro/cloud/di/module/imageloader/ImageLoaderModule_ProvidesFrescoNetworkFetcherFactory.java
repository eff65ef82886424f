/*
 * Supplies the FrescoOkHttpNetworkFetcher used by the image loader. It combines an OkHttpClient
 * with a lazy Provider of RemoteParams through ImageLoaderModule.provideFrescoNetworkFetcher. The
 * factory holds only the module and the two injected providers.
 */
package ru.pelraro.cloud.di.module.imageloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ImageLoaderModule_ProvidesFrescoNetworkFetcherFactory implements Factory<FrescoOkHttpNetworkFetcher> {
  private final ImageLoaderModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Uses the fully qualified arch Provider type because the short name Provider here refers to the
   * Dagger injection interface.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private ImageLoaderModule_ProvidesFrescoNetworkFetcherFactory(ImageLoaderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public FrescoOkHttpNetworkFetcher get() {
    // The OkHttpClient is fetched first, then the RemoteParams provider. The RemoteParams provider
    // is passed as is, so no RemoteParams value is read during this call.
    return providesFrescoNetworkFetcher(module, okHttpClientProvider.get(), remoteParamsProvider.get());
  }

  public static FrescoOkHttpNetworkFetcher providesFrescoNetworkFetcher(ImageLoaderModule instance,
      OkHttpClient okHttpClient,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A null fetcher from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoNetworkFetcher(okHttpClient, remoteParamsProvider));
  }
}
