package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideStoriesOkClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideStoriesOkClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor> taggedTrafficInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.TrafficLoggerInterceptor> trafficLoggerInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.providerProvider = providerProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideStoriesOkClient(module, okHttpClientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), userAgentProviderProvider.get(), hitmanInitializerProvider.get(), providerProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static okhttp3.OkHttpClient provideStoriesOkClient(ru.pelraro.cloud.di.module.HttpClientModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor taggedTrafficInterceptor, ru.pelraro.cloud.data.api.TrafficLoggerInterceptor trafficLoggerInterceptor, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor vpnThrottleInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesOkClient(okHttpClient, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, userAgentProvider, hitmanInitializer, provider, vpnThrottleInterceptor));
  }
}
