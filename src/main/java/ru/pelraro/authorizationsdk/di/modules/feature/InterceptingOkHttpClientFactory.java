/*
 * Supplies an OkHttpClient to Dagger, built by VkIdModule.provideVkIdHttpClient from an
 * InternalLogger, an existing OkHttpClient, an HttpLoggingInterceptor and a plain okhttp3
 * Interceptor. The factory stores the four providers, resolves them on each get call and passes
 * the values by position through the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class InterceptingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies an OkHttpClient that provideVkIdHttpClient takes as input; the client this factory
   * returns is whatever that method builds from it.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Supplies the okhttp3 Interceptor passed last to provideVkIdHttpClient.
   */
  private final Provider<Interceptor> interceptorProvider;

  private InterceptingOkHttpClientFactory(VkIdModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call queries the providers in argument order and calls provideVkIdHttpClient again, so
    // this factory caches no client.
    return proxyProvide(module, loggerProvider.get(), clientProvider.get(), loggingInterceptorProvider.get(), interceptorProvider.get());
  }

  public static InterceptingOkHttpClientFactory create(VkIdModule module,
      Provider<InternalLogger> loggerProvider, Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new InterceptingOkHttpClientFactory(module, loggerProvider, clientProvider, loggingInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient proxyProvide(VkIdModule instance, InternalLogger logger,
      OkHttpClient client, HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor) {
    // Rejects a null client with NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdHttpClient(logger, client, loggingInterceptor, interceptor));
  }
}
