/*
 * Builds the OkHttpClient returned by HttpClientModule.provideOvidiusOkClient from three
 * interceptors, a HitmanInitializer and a remote-parameters provider. Unlike OkClientFactory and
 * the other client factories beside it, this one takes no base OkHttpClient, so the starting
 * client is chosen inside the module. It also takes no VpnThrottleInterceptor. get() resolves the
 * providers in argument order and delegates to the static method, which rejects a null client with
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

public final class OvidiusOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  /**
   * The four fields from here down are resolved on every get(). None of their results is stored.
   */
  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Passed through still wrapped. The module gets a provider of RemoteParams, not a snapshot.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private OvidiusOkClientFactory(HttpClientModule httpClientModule,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.httpClientModule = httpClientModule;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The error-response interceptor is fetched before the HitmanInitializer here, unlike
    // OkClientFactory, because this follows the module method's parameter order.
    return createOvidiusOkClient(httpClientModule, taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), errorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get());
  }

  public static OkHttpClient createOvidiusOkClient(HttpClientModule instance,
      TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      ErrorResponseInterceptor errorResponseInterceptor, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A null result from provideOvidiusOkClient fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusOkClient(taggedTrafficInterceptor, trafficLoggerInterceptor, errorResponseInterceptor, hitmanInitializer, remoteParamsProvider));
  }
}
