/*
 * Produces the OkHttpClient that ForceVkIdModule.provideOkHttpClient builds from a logger, another
 * OkHttpClient, an HttpLoggingInterceptor and a generic Interceptor. create keeps the wiring.
 * get() resolves all four providers in declaration order on every call and passes the values
 * through the static provideOkHttpClient, which forwards them to the module and fails on a null
 * result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.InternalLogger;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ForceVkIdModule module;

  private final Provider<InternalLogger> logger;

  /**
   * OkHttpClient taken as an input and forwarded unchanged to the module method, whose return
   * value is the client this factory supplies.
   */
  private final Provider<OkHttpClient> okHttpClient;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  private final Provider<Interceptor> interceptor;

  private OkHttpClientFactory(ForceVkIdModule module, Provider<InternalLogger> logger,
      Provider<OkHttpClient> okHttpClient, Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<Interceptor> interceptor) {
    this.module = module;
    this.logger = logger;
    this.okHttpClient = okHttpClient;
    this.loggingInterceptor = loggingInterceptor;
    this.interceptor = interceptor;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, logger.get(), okHttpClient.get(), loggingInterceptor.get(), interceptor.get());
  }

  public static OkHttpClientFactory create(ForceVkIdModule module,
      Provider<InternalLogger> logger, Provider<OkHttpClient> okHttpClient,
      Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<Interceptor> interceptor) {
    return new OkHttpClientFactory(module, logger, okHttpClient, loggingInterceptor, interceptor);
  }

  public static OkHttpClient provideOkHttpClient(ForceVkIdModule module, InternalLogger logger,
      OkHttpClient okHttpClient, HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(logger, okHttpClient, loggingInterceptor, interceptor));
  }
}
