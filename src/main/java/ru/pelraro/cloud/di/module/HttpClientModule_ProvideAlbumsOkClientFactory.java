/*
 * Builds the albums OkHttpClient by handing a base OkHttpClient and six more dependencies to
 * HttpClientModule.provideAlbumsOkClient. The extra dependencies are the tagged traffic, traffic
 * logging, error response and VPN throttle interceptors, the Hitman initializer, and a remote
 * parameters wrapper. get() resolves all seven providers and then calls the module, so each call
 * runs the module method again. Two static entry points exist: provideAlbumsOkClient only forwards
 * to proxyProvideAlbumsOkClient, which does the real call and the null check.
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

public final class HttpClientModule_ProvideAlbumsOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  /**
   * The base client the module receives. Its own provider decides whether it is shared with other
   * factories.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Produces a wrapper Provider of RemoteParams that goes to the module unopened.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideAlbumsOkClientFactory(HttpClientModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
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
    // Arguments are resolved and passed in declaration order: base client, then the three
    // interceptors, the initializer, the remote parameters and finally the VPN throttle
    // interceptor.
    return proxyProvideAlbumsOkClient(module, clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  /**
   * The module method is invoked here, and checkNotNullFromProvides throws if it returns null.
   */
  public static OkHttpClient proxyProvideAlbumsOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumsOkClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, remoteParams, vpnThrottleInterceptor));
  }

  /**
   * Pure forwarder with the same signature, so both static names behave identically.
   */
  public static OkHttpClient provideAlbumsOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // Any exception from the module or the null check passes through unchanged.
    return proxyProvideAlbumsOkClient(instance, client, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, remoteParams, vpnThrottleInterceptor);
  }
}
