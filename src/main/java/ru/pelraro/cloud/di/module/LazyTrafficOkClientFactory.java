/*
 * Assembles an OkHttpClient for HttpClientModule from several inputs: a base OkHttpClient,
 * traffic-tagging, traffic-logging, error-response and VPN-detect interceptors, and a RemoteParams
 * provider handle. get() resolves each dependency from its provider and forwards them to the
 * static createLazyTrafficOkClient. That method delegates to the module's provideVpnCheckOkClient
 * and rejects a null result with a NullPointerException. Only the TaggedTrafficInterceptor is
 * deferred: it is wrapped in a Lazy, so it is obtained on first use rather than while the client
 * is built.
 */
package ru.pelraro.cloud.di.module;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;
import ru.pelraro.cloud.data.api.VpnDetectInterceptor;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class LazyTrafficOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  /**
   * The outer provider yields the inner RemoteParams provider, which reaches the module
   * unresolved.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  /**
   * Supplies the VpnDetectInterceptor that becomes the module's final argument.
   */
  private final Provider<VpnDetectInterceptor> apiRequestInterceptorProvider;

  private LazyTrafficOkClientFactory(HttpClientModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<VpnDetectInterceptor> apiRequestInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.apiRequestInterceptorProvider = apiRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // DoubleCheck.lazy wraps the provider, so the interceptor is fetched once on the first
    // Lazy.get() and then cached. Every other dependency is resolved now, once per call of this
    // get().
    return createLazyTrafficOkClient(this.module, this.okHttpClientProvider.get(), DoubleCheck.lazy(this.taggedTrafficInterceptorProvider), this.trafficLoggerInterceptorProvider.get(), this.remoteParamsProvider.get(), this.errorResponseInterceptorProvider.get(), this.apiRequestInterceptorProvider.get());
  }

  /**
   * Argument order must match provideVpnCheckOkClient: base client, lazy tagged interceptor,
   * logger, RemoteParams handle, error interceptor, VPN detect interceptor.
   */
  public static OkHttpClient createLazyTrafficOkClient(HttpClientModule module,
      OkHttpClient okHttpClient,
      Lazy<TaggedTrafficInterceptor> taggedTrafficInterceptorLazy,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      ErrorResponseInterceptor errorResponseInterceptor,
      VpnDetectInterceptor vpnDetectInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideVpnCheckOkClient(okHttpClient, taggedTrafficInterceptorLazy, trafficLoggerInterceptor, remoteParamsProvider, errorResponseInterceptor, vpnDetectInterceptor));
  }
}
