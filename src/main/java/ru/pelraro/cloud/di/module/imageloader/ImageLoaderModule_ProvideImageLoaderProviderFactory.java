package ru.pelraro.cloud.di.module.imageloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderModule_ProvideImageLoaderProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps>> {
  private final ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker> executionTimeTrackerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher> frescoOkHttpNetworkFetcherProvider;

  private final dagger.internal.Provider<team.vk.cloud.imageloader.api.CloudUriProxy> cloudUriProxyProvider;

  private ImageLoaderModule_ProvideImageLoaderProviderFactory(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker> executionTimeTrackerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher> frescoOkHttpNetworkFetcherProvider, dagger.internal.Provider<team.vk.cloud.imageloader.api.CloudUriProxy> cloudUriProxyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.executionTimeTrackerProvider = executionTimeTrackerProvider;
    this.frescoOkHttpNetworkFetcherProvider = frescoOkHttpNetworkFetcherProvider;
    this.cloudUriProxyProvider = cloudUriProxyProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps> get() {
    return provideImageLoaderProvider(module, contextProvider.get(), providerProvider.get(), executionTimeTrackerProvider.get(), frescoOkHttpNetworkFetcherProvider.get(), cloudUriProxyProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderDeps> provideImageLoaderProvider(ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker executionTimeTracker, ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher frescoOkHttpNetworkFetcher, team.vk.cloud.imageloader.api.CloudUriProxy cloudUriProxy) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderProvider(context, provider, executionTimeTracker, frescoOkHttpNetworkFetcher, cloudUriProxy));
  }
}
