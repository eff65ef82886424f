/*
 * Builds the analytics OkHttpClient from a base client, the Hitman initializer, a remote
 * parameters wrapper and the VPN throttle interceptor. Unlike the albums and media clients it
 * takes none of the tagged traffic, logging or error response interceptors. get() resolves the
 * four providers and calls HttpClientModule.provideAnalyticOkClient each time. The public
 * provideAnalyticOkClient forwards to proxyProvideAnalyticOkClient, which does the call and null
 * check.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.hitman.HitmanInitializer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor;

public final class HttpClientModule_ProvideAnalyticOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  /**
   * Supplies the base OkHttpClient that the module builds the analytics client from.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideAnalyticOkClientFactory(HttpClientModule module,
      Provider<OkHttpClient> clientProvider, Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four dependencies are fetched on every call, in the same order they are passed on.
    return proxyProvideAnalyticOkClient(module, clientProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient proxyProvideAnalyticOkClient(HttpClientModule instance, OkHttpClient client,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticOkClient(client, hitmanInitializer, remoteParams, vpnThrottleInterceptor));
  }

  public static OkHttpClient provideAnalyticOkClient(HttpClientModule instance, OkHttpClient client,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // Only forwarding, so changes to the null handling belong in the proxy method.
    return proxyProvideAnalyticOkClient(instance, client, hitmanInitializer, remoteParams, vpnThrottleInterceptor);
  }
}
