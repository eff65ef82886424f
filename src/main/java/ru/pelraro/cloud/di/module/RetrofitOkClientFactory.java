/*
 * Assembles the OkHttpClient returned by HttpClientModule.provideRetrofitOkClient from a base
 * client, three interceptors, a HitmanInitializer, a remote-parameters provider and a
 * VpnThrottleInterceptor. get() resolves all seven providers in argument order and delegates to
 * the static method. Callers holding ready values can use that method without the graph. A null
 * client from the module fails with NullPointerException.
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

public final class RetrofitOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  /**
   * The base client handed to the module. What is derived from it is decided in
   * provideRetrofitOkClient.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * The outer provider yields the inner one. The module receives a provider of RemoteParams and
   * reads them on its own schedule.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * The last input in both the constructor and the module call. New inputs must be inserted at
   * matching positions in every list.
   */
  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private RetrofitOkClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Left-to-right evaluation fixes the order the providers run in. An exception from any one
    // skips the later providers, and no partial client is returned.
    return createRetrofitOkClient(httpClientModule, clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient createRetrofitOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // The error-response interceptor precedes the HitmanInitializer here, whereas OkClientFactory
    // passes it after the remote params. Each order follows its own module method.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitOkClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, remoteParamsProvider, vpnThrottleInterceptor));
  }
}
