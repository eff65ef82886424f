/*
 * Produces an OkHttpClient by giving VkIdModule.provideVkIdHttpClientWithHeaders a logger, an
 * existing OkHttpClient, an HttpLoggingInterceptor and a plain Interceptor. The factory both
 * consumes and produces OkHttpClient, so the client provider passed to create must resolve to a
 * different binding. If it were this factory, get would call itself until the stack overflowed.
 * get asks the four providers in the order logger, client, logging interceptor, interceptor, then
 * calls the static proxy, which rejects a null result with NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class LoggingOkHttpClientFactory2 implements Factory<OkHttpClient> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * The input client handed to the module, kept separate from the client that get returns.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies the logging interceptor, passed to the module third.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Supplies a general Interceptor, passed last.
   */
  private final Provider<Interceptor> interceptorProvider;

  private LoggingOkHttpClientFactory2(
      VkIdModule module,
      Provider<InternalLogger> loggerProvider,
      Provider<OkHttpClient> clientProvider,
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
    // Nothing is cached, so every call re-reads all four providers and runs the module method
    // again.
    return proxyProvideLoggingOkHttpClient(
        module,
        loggerProvider.get(),
        clientProvider.get(),
        loggingInterceptorProvider.get(),
        interceptorProvider.get());
  }

  public static LoggingOkHttpClientFactory2 create(
      VkIdModule module,
      Provider<InternalLogger> loggerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new LoggingOkHttpClientFactory2(
        module, loggerProvider, clientProvider, loggingInterceptorProvider, interceptorProvider);
  }

  /**
   * Proxies {@link VkIdModule#provideVkIdHttpClientWithHeaders(InternalLogger, OkHttpClient,
   * HttpLoggingInterceptor, Interceptor)}.
   */
  public static OkHttpClient proxyProvideLoggingOkHttpClient(
      VkIdModule instance,
      InternalLogger logger,
      OkHttpClient client,
      HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideVkIdHttpClientWithHeaders(
            logger, client, loggingInterceptor, interceptor));
  }
}
