package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideRetrofitOkClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideRetrofitOkClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.providerProvider = providerProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideRetrofitOkClient(module, okHttpClientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), providerProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static okhttp3.OkHttpClient provideRetrofitOkClient(ru.pelraro.cloud.di.module.HttpClientModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor taggedTrafficInterceptor, ru.pelraro.cloud.data.api.TrafficLoggerInterceptor trafficLoggerInterceptor, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor, ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor vpnThrottleInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitOkClient(okHttpClient, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, provider, vpnThrottleInterceptor));
  }
}
