/*
 * Turns a Converter.Factory, an OkHttpClient and a UrlsResolver into a Retrofit via
 * YahooModule.provideYahooRetrofit. create stores the module and the three providers. get resolves
 * them in that order and forwards the values to the static provideInstance, which makes the module
 * call and does the null check. The Retrofit type it produces is what YahooDataSourceFactory
 * consumes to build the YahooApi.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;

/**
 * Dagger factory for the Retrofit used by the YahooModule, built from a converter factory, an HTTP
 * client and the urls resolver.
 */
public final class YahooRetrofitFactory implements Factory<Retrofit> {
  private final YahooModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Named for an account config but typed UrlsResolver; it is the third argument to the module
   * method.
   */
  private final Provider<UrlsResolver> accountConfigProvider;

  private YahooRetrofitFactory(
      YahooModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UrlsResolver> accountConfigProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accountConfigProvider = accountConfigProvider;
  }

  public static YahooRetrofitFactory create(
      YahooModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<UrlsResolver> accountConfigProvider) {
    return new YahooRetrofitFactory(module, converterFactoryProvider, okHttpClientProvider, accountConfigProvider);
  }

  public static Retrofit provideInstance(
      YahooModule module,
      Converter.Factory converterFactory,
      OkHttpClient okHttpClient,
      UrlsResolver accountConfig) {
    // Each call builds through the module again, since nothing in this factory caches the
    // Retrofit; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideYahooRetrofit(converterFactory, okHttpClient, accountConfig));
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, converterFactoryProvider.get(), okHttpClientProvider.get(), accountConfigProvider.get());
  }
}
