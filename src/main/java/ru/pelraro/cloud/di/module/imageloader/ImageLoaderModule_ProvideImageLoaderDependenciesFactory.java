/*
 * Assembles the inputs for the image loader and returns them wrapped in a lazy Provider of
 * ImageLoaderDeps rather than a ready object. It collects a Context, a RemoteParams provider, an
 * ExecutionTimeTracker, the Fresco OkHttp network fetcher and a CloudUriProxy, then passes them
 * all to ImageLoaderModule.provideImageLoaderProvider. The result feeds the factory that builds
 * the image loader facade.
 */
package ru.pelraro.cloud.di.module.imageloader;

import imageloader.facade.ImageLoaderDeps;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker;
import ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.imageloader.api.CloudUriProxy;

public final class ImageLoaderModule_ProvideImageLoaderDependenciesFactory implements Factory<Provider<ImageLoaderDeps>> {
  private final ImageLoaderModule module;

  /**
   * The injection providers are written fully qualified because the short name Provider is
   * imported as the arch provider type, which is the value this factory returns.
   */
  private final dagger.internal.Provider<Context> contextProvider;

  /**
   * Yields an arch Provider of RemoteParams, not RemoteParams itself, so the remote parameters are
   * not read when dependencies are resolved here.
   */
  private final dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider;

  private final dagger.internal.Provider<ExecutionTimeTracker> executionTimeTrackerProvider;

  private final dagger.internal.Provider<FrescoOkHttpNetworkFetcher> fetcherProvider;

  private final dagger.internal.Provider<CloudUriProxy> cloudUriProxyProvider;

  private ImageLoaderModule_ProvideImageLoaderDependenciesFactory(ImageLoaderModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider,
      dagger.internal.Provider<ExecutionTimeTracker> executionTimeTrackerProvider,
      dagger.internal.Provider<FrescoOkHttpNetworkFetcher> fetcherProvider,
      dagger.internal.Provider<CloudUriProxy> cloudUriProxyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.executionTimeTrackerProvider = executionTimeTrackerProvider;
    this.fetcherProvider = fetcherProvider;
    this.cloudUriProxyProvider = cloudUriProxyProvider;
  }

  @Override
  public Provider<ImageLoaderDeps> get() {
    // Calling get() on each provider resolves five dependencies in parameter order. The remote
    // params value stays behind its own inner provider.
    return provideImageLoaderDependencies(module, contextProvider.get(), remoteParamsProvider.get(), executionTimeTrackerProvider.get(), fetcherProvider.get(), cloudUriProxyProvider.get());
  }

  public static Provider<ImageLoaderDeps> provideImageLoaderDependencies(ImageLoaderModule instance,
      Context context, Provider<RemoteParams> remoteParamsProvider,
      ExecutionTimeTracker executionTimeTracker,
      FrescoOkHttpNetworkFetcher frescoOkHttpNetworkFetcher, CloudUriProxy cloudUriProxy) {
    // The module returns a Provider of ImageLoaderDeps. A null there is turned into a
    // NullPointerException, but a provider that later returns null is not checked.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderProvider(context, remoteParamsProvider, executionTimeTracker, frescoOkHttpNetworkFetcher, cloudUriProxy));
  }
}
