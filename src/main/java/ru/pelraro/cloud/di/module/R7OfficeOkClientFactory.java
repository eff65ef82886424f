/*
 * Builds the OkHttpClient from HttpClientModule.provideR7OfficeOkClient, given a base client, two
 * ErrorResponseInterceptor values, a HitmanInitializer and a remote-parameters provider. Unlike
 * the other client factories beside it, it passes no TaggedTrafficInterceptor or
 * TrafficLoggerInterceptor. get() resolves every provider in argument order and hands the values
 * to the static method, which throws NullPointerException if the module returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.hitman.HitmanInitializer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class R7OfficeOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule httpClientModule;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * This field and the next share a type, so the compiler cannot catch a swap. Each is tied to its
   * slot only by position in the constructor and in the call below.
   */
  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final Provider<ErrorResponseInterceptor> secondErrorResponseInterceptorProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private R7OfficeOkClientFactory(HttpClientModule httpClientModule,
      Provider<OkHttpClient> clientProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<ErrorResponseInterceptor> secondErrorResponseInterceptorProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.httpClientModule = httpClientModule;
    this.clientProvider = clientProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.secondErrorResponseInterceptorProvider = secondErrorResponseInterceptorProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The first error-response provider is resolved before the second. Both results go to the
    // module as separate values even if the graph binds them to the same object.
    return createR7OfficeOkClient(httpClientModule, clientProvider.get(), errorResponseInterceptorProvider.get(), secondErrorResponseInterceptorProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get());
  }

  public static OkHttpClient createR7OfficeOkClient(HttpClientModule instance, OkHttpClient client,
      ErrorResponseInterceptor errorResponseInterceptor,
      ErrorResponseInterceptor secondErrorResponseInterceptor,
      HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Keep the two ErrorResponseInterceptor arguments in this order to match
    // provideR7OfficeOkClient's parameters.
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeOkClient(client, errorResponseInterceptor, secondErrorResponseInterceptor, hitmanInitializer, remoteParamsProvider));
  }
}
