package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideRemoteParamsClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<dagger.Lazy<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor>> lazyProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private HttpClientModule_ProvideRemoteParamsClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<dagger.Lazy<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor>> lazyProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.lazyProvider = lazyProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideRemoteParamsClient(module, okHttpClientProvider.get(), lazyProvider.get(), trafficLoggerInterceptorProvider.get(), providerProvider.get());
  }

  public static okhttp3.OkHttpClient provideRemoteParamsClient(ru.pelraro.cloud.di.module.HttpClientModule instance, okhttp3.OkHttpClient okHttpClient, dagger.Lazy<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> lazy, ru.pelraro.cloud.data.api.TrafficLoggerInterceptor trafficLoggerInterceptor, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParamsClient(okHttpClient, lazy, trafficLoggerInterceptor, provider));
  }
}
