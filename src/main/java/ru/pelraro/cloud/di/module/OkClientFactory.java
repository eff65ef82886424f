/*
 * Assembles the main OkHttpClient from a base client plus interceptors and helpers, all drawn from
 * providers and passed to HttpClientModule.provideOkClient. get() calls the seven providers in
 * argument order and forwards their values. The static createOkClient takes ready values, so the
 * same build can run without the graph. Which interceptors are attached, and in what order, is
 * decided inside the module, not here. A null return from the module stops with a
 * NullPointerException.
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

public final class OkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  /**
   * The base client arrives as a plain value. Whether it is reused, copied or extended is up to
   * provideOkClient.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Only the outer provider is resolved. The module receives the inner provider of RemoteParams
   * and reads them itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private OkClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers run in the order shown, because Java evaluates arguments left to right. An
    // exception in one skips the rest. Each call builds a new client unless the graph wraps this
    // factory in a cache.
    return createOkClient(httpClientModule, clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), errorResponseInterceptorProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient createOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      ErrorResponseInterceptor errorResponseInterceptor,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // Arguments reach provideOkClient in the same order they arrive. Keep both lists aligned when
    // adding an input, since a swap between same-typed values would still compile.
    return Preconditions.checkNotNullFromProvides(instance.provideOkClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, hitmanInitializer, remoteParamsProvider, errorResponseInterceptor, vpnThrottleInterceptor));
  }
}
