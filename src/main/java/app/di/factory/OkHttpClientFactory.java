/*
 * Produces an OkHttpClient by handing AuthNetworkModule.provideOkHttpClient a logger, an existing
 * OkHttpClient, an HttpLoggingInterceptor and a generic Interceptor. Although the output type
 * matches one of its inputs, that input comes from a separate provider field and is resolved on
 * each get() alongside the others. No client is cached here, so every call asks the module for a
 * new one.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule module;

  private final Provider<InternalLogger> logger;

  /**
   * Same type as the product; the provider injected here must not be this factory itself, or get()
   * would call itself without end.
   */
  private final Provider<OkHttpClient> client;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  private final Provider<Interceptor> interceptor;

  private OkHttpClientFactory(AuthNetworkModule module, Provider<InternalLogger> logger,
      Provider<OkHttpClient> client, Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<Interceptor> interceptor) {
    this.module = module;
    this.logger = logger;
    this.client = client;
    this.loggingInterceptor = loggingInterceptor;
    this.interceptor = interceptor;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, logger.get(), client.get(), loggingInterceptor.get(), interceptor.get());
  }

  public static OkHttpClientFactory create(AuthNetworkModule module, Provider<InternalLogger> logger,
      Provider<OkHttpClient> client, Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<Interceptor> interceptor) {
    return new OkHttpClientFactory(module, logger, client, loggingInterceptor, interceptor);
  }

  public static OkHttpClient proxyProvideOkHttpClient(AuthNetworkModule instance,
      InternalLogger logger, OkHttpClient client, HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(logger, client, loggingInterceptor, interceptor));
  }
}
