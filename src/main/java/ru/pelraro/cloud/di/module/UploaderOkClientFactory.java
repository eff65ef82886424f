/*
 * Assembles the uploader OkHttpClient for HttpClientModule from several inputs: a base
 * OkHttpClient, tagged-traffic, traffic-logger, error-response and VPN-throttle interceptors, a
 * HitmanInitializer and a RemoteParams provider handle. get() resolves all seven dependencies
 * eagerly and forwards them to the static createUploaderOkClient. That method calls the module's
 * provideUploaderOkClient and throws a NullPointerException on a null result. Unlike
 * LazyTrafficOkClientFactory, the TaggedTrafficInterceptor is not wrapped in a Lazy, so it is
 * obtained when the client is built.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;
import ru.pelraro.cloud.hitman.HitmanInitializer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor;

public final class UploaderOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  /**
   * The HitmanInitializer is resolved like the other inputs, so it is obtained before
   * provideUploaderOkClient runs.
   */
  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * The outer provider yields the inner RemoteParams provider, which reaches the module
   * unresolved.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private UploaderOkClientFactory(HttpClientModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module plus seven resolved dependencies are passed. The RemoteParams handle and
    // VpnThrottleInterceptor come after the HitmanInitializer, an order different from
    // LazyTrafficOkClientFactory.
    return createUploaderOkClient(this.module, this.okHttpClientProvider.get(), this.taggedTrafficInterceptorProvider.get(), this.trafficLoggerInterceptorProvider.get(), this.errorResponseInterceptorProvider.get(), this.hitmanInitializerProvider.get(), this.remoteParamsProvider.get(), this.vpnThrottleInterceptorProvider.get());
  }

  /**
   * Parameter order must match provideUploaderOkClient exactly: base client, tagged interceptor,
   * logger, error interceptor, HitmanInitializer, RemoteParams handle, VPN throttle interceptor.
   */
  public static OkHttpClient createUploaderOkClient(HttpClientModule module,
      OkHttpClient okHttpClient, TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideUploaderOkClient(okHttpClient, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, remoteParamsProvider, vpnThrottleInterceptor));
  }
}
