/*
 * Produces the auth feature's OkHttpClient. get() resolves a logger, a base OkHttpClient, an
 * HttpLoggingInterceptor and a plain Interceptor, then hands all four to
 * AuthFeatureModule.provideAuthOkHttpClient. This class decides nothing about how the client is
 * assembled; it only gathers the inputs and requires a non-null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class InterceptingHttpClientFactory implements Factory<OkHttpClient> {
  private final AuthFeatureModule module;

  private final Provider<InternalLogger> logger;

  /**
   * An OkHttpClient taken as input while this factory also yields an OkHttpClient; if this
   * provider led back to this same factory, get() would recurse without end.
   */
  private final Provider<OkHttpClient> client;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  private final Provider<Interceptor> interceptor;

  private InterceptingHttpClientFactory(AuthFeatureModule module, Provider<InternalLogger> logger,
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
    // Providers are queried in parameter order on each call, and none of their results are kept.
    return provideInterceptingHttpClient(module, logger.get(), client.get(), loggingInterceptor.get(), interceptor.get());
  }

  public static InterceptingHttpClientFactory create(AuthFeatureModule module,
      Provider<InternalLogger> logger, Provider<OkHttpClient> client,
      Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<Interceptor> interceptor) {
    return new InterceptingHttpClientFactory(module, logger, client, loggingInterceptor, interceptor);
  }

  public static OkHttpClient provideInterceptingHttpClient(AuthFeatureModule module,
      InternalLogger logger, OkHttpClient client, HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthOkHttpClient(logger, client, loggingInterceptor, interceptor));
  }
}
