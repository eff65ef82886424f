/*
 * Builds the OkHttpClient returned by HttpClientModule.provideStoriesOkClient from a base client,
 * three interceptors, a UserAgentProvider, a HitmanInitializer, a remote-parameters provider and a
 * VpnThrottleInterceptor. Among the client factories beside it, only this one takes a
 * UserAgentProvider. get() resolves the providers in argument order and delegates to the static
 * method, which throws NullPointerException if the module returns null.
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
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor;

public final class StoriesOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  /**
   * Resolved into a UserAgentProvider value on each get(). How it is applied to requests is left
   * to provideStoriesOkClient.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Passed on still wrapped, so the client reads RemoteParams when it needs them rather than at
   * build time.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * The last argument in every list. Keep it last when adding inputs, so the module's positional
   * parameters stay aligned.
   */
  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private StoriesOkClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.userAgentProvider = userAgentProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers run in the order shown, and a failure in one skips the rest. Each call yields a
    // new client unless this factory is cached by the graph.
    return createStoriesOkClient(httpClientModule, clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), userAgentProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient createStoriesOkClient(HttpClientModule instance, OkHttpClient client,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor, UserAgentProvider userAgentProvider,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // The UserAgentProvider sits between the error-response interceptor and the HitmanInitializer.
    // This is the order provideStoriesOkClient expects.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesOkClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, userAgentProvider, hitmanInitializer, remoteParamsProvider, vpnThrottleInterceptor));
  }
}
