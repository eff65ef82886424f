package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideOvidiusOkClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private HttpClientModule_ProvideOvidiusOkClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideOvidiusOkClient(module, taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), providerProvider.get());
  }

  public static okhttp3.OkHttpClient provideOvidiusOkClient(ru.pelraro.cloud.di.module.HttpClientModule instance, ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor taggedTrafficInterceptor, ru.pelraro.cloud.data.api.TrafficLoggerInterceptor trafficLoggerInterceptor, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor, ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusOkClient(taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, provider));
  }
}
