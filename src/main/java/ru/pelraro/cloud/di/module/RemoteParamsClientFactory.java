/*
 * Builds the OkHttpClient returned by HttpClientModule.provideRemoteParamsClient from a base
 * client, a TrafficLoggerInterceptor, a remote-parameters provider and a deferred
 * TaggedTrafficInterceptor. This is the only factory here that hands an input over as a dagger
 * Lazy instead of a resolved value, so that interceptor is not created while this client is built.
 * The static method does the module call and rejects a null client with NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class RemoteParamsClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Never called directly in get(). It is wrapped by DoubleCheck.lazy instead.
   */
  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private RemoteParamsClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public OkHttpClient get() {
    // DoubleCheck.lazy produces a Lazy that calls the provider at most once, on its first get(),
    // and returns the cached value after that. A new Lazy is made per call here, so the caching
    // holds per built client, not across calls.
    return createRemoteParamsClient(httpClientModule, clientProvider.get(), DoubleCheck.lazy(taggedTrafficInterceptorProvider), trafficLoggerInterceptorProvider.get(), remoteParamsProvider.get());
  }

  public static OkHttpClient createRemoteParamsClient(HttpClientModule instance,
      OkHttpClient client, Lazy<TaggedTrafficInterceptor> taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // The Lazy is forwarded untouched. Whether the TaggedTrafficInterceptor is ever created
    // depends on provideRemoteParamsClient calling get() on it.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParamsClient(client, taggedTrafficInterceptor, trafficLoggerInterceptor, remoteParamsProvider));
  }
}
