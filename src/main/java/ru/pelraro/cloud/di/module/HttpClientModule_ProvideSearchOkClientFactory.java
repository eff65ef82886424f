package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideSearchOkClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideSearchOkClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.providerProvider = providerProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideSearchOkClient(module, okHttpClientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), dravoTecProviderProvider.get(), hitmanInitializerProvider.get(), providerProvider.get(), errorResponseInterceptorProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static okhttp3.OkHttpClient provideSearchOkClient(ru.pelraro.cloud.di.module.HttpClientModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor taggedTrafficInterceptor, ru.pelraro.cloud.data.api.TrafficLoggerInterceptor trafficLoggerInterceptor, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor, team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor vpnThrottleInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchOkClient(okHttpClient, taggedTrafficInterceptor, trafficLoggerInterceptor, dravoTecProvider, hitmanInitializer, provider, errorResponseInterceptor, vpnThrottleInterceptor));
  }
}
