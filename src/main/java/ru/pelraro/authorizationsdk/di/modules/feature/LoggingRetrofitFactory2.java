/*
 * Builds a Retrofit instance for the Yandex auth module. get() resolves a Converter.Factory, an
 * OkHttpClient, an InternalLogger and a UrlsResolver and passes them, in that order, to
 * YandexAuthModule.createRetrofit. This class only resolves dependencies and enforces a non-null
 * result. How they are combined is left to the module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;
import ru.pelraro.util.log.InternalLogger;

public final class LoggingRetrofitFactory2 implements Factory<Retrofit> {
  private final YandexAuthModule module;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<OkHttpClient> client;

  private final Provider<InternalLogger> logger;

  /**
   * This provider yields a UrlsResolver, which createRetrofit receives as its last argument.
   */
  private final Provider<UrlsResolver> callAdapterFactory;

  private LoggingRetrofitFactory2(YandexAuthModule module, Provider<Converter.Factory> converterFactory,
      Provider<OkHttpClient> client, Provider<InternalLogger> logger,
      Provider<UrlsResolver> callAdapterFactory) {
    this.module = module;
    this.converterFactory = converterFactory;
    this.client = client;
    this.logger = logger;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Retrofit get() {
    // Each get() calls the module again, and this class keeps no instance between calls.
    return provideLoggingRetrofit(module, converterFactory.get(), client.get(), logger.get(), callAdapterFactory.get());
  }

  public static LoggingRetrofitFactory2 create(YandexAuthModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> client,
      Provider<InternalLogger> logger, Provider<UrlsResolver> callAdapterFactory) {
    return new LoggingRetrofitFactory2(module, converterFactory, client, logger, callAdapterFactory);
  }

  public static Retrofit provideLoggingRetrofit(YandexAuthModule module, Converter.Factory converterFactory,
      OkHttpClient client, InternalLogger logger, UrlsResolver callAdapterFactory) {
    // checkNotNullFromProvides throws NullPointerException when createRetrofit returns null.
    return Preconditions.checkNotNullFromProvides(module.createRetrofit(converterFactory, client, logger, callAdapterFactory));
  }
}
