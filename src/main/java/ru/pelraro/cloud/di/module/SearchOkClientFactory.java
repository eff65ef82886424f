/*
 * Builds the OkHttpClient returned by HttpClientModule.provideSearchOkClient. It takes the most
 * inputs of the client factories beside it: a base client, three interceptors, a
 * HitmanInitializer, a remote-parameters provider, a VpnThrottleInterceptor and the
 * DravoTecProvider. get() resolves every provider in argument order and forwards the values to the
 * static method. That method does only the module call and the null check, so the same build works
 * outside the graph.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;
import ru.pelraro.cloud.hitman.HitmanInitializer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor;

/**
 * Search client factory. Besides the usual interceptors it takes a DravoTecProvider, which it
 * hands to the module unchanged.
 */
public final class SearchOkClientFactory implements Factory<OkHttpClient> {
  /**
   * The module whose provideSearchOkClient produces the client. It is kept as an instance because
   * that method is not static.
   */
  private final HttpClientModule httpClientModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  /**
   * Resolved on each get() like the others. Its result is passed positionally between the traffic
   * logger and the HitmanInitializer.
   */
  private final Provider<DravoTecProvider> dravoTecProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Only the outer provider is resolved here. The client gets the inner provider of RemoteParams,
   * not a fixed set of values.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private SearchOkClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<DravoTecProvider> dravoTecProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.dravoTecProvider = dravoTecProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nine providers are invoked left to right. If any throws, the later ones are not called and
    // no client is built.
    return createSearchOkClient(httpClientModule, clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), dravoTecProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), errorResponseInterceptorProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient createSearchOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor, DravoTecProvider dravoTecProvider,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      ErrorResponseInterceptor errorResponseInterceptor,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // Argument order matches the static method's parameters one to one, and provideSearchOkClient
    // must accept that same order. A null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchOkClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, dravoTecProvider, hitmanInitializer, remoteParamsProvider, errorResponseInterceptor, vpnThrottleInterceptor));
  }
}
