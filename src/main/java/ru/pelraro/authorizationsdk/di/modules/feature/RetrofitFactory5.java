/*
 * Builds the signup feature's Retrofit. get() resolves a Converter.Factory, an OkHttpClient and a
 * UrlsResolver and passes them to SignupFeatureModule.createSignupRetrofit. Unlike
 * LoggingRetrofitFactory2, it takes no logger. Null results from the module fail with a
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import common.urls.UrlsResolver;

public final class RetrofitFactory5 implements Factory<Retrofit> {
  private final SignupFeatureModule module;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<OkHttpClient> client;

  /**
   * Yields a UrlsResolver, which createSignupRetrofit receives as its last argument.
   */
  private final Provider<UrlsResolver> callAdapterFactory;

  private RetrofitFactory5(SignupFeatureModule module, Provider<Converter.Factory> converterFactory,
      Provider<OkHttpClient> client, Provider<UrlsResolver> callAdapterFactory) {
    this.module = module;
    this.converterFactory = converterFactory;
    this.client = client;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Retrofit get() {
    // Providers are queried in argument order on each call, and nothing is cached between calls,
    // so every call reaches the module again.
    return provideRetrofit(module, converterFactory.get(), client.get(), callAdapterFactory.get());
  }

  public static RetrofitFactory5 create(SignupFeatureModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> client,
      Provider<UrlsResolver> callAdapterFactory) {
    return new RetrofitFactory5(module, converterFactory, client, callAdapterFactory);
  }

  /**
   * Callers that already hold the three dependencies can use this static method directly and skip
   * the providers.
   */
  public static Retrofit provideRetrofit(SignupFeatureModule module, Converter.Factory converterFactory,
      OkHttpClient client, UrlsResolver callAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(module.createSignupRetrofit(converterFactory, client, callAdapterFactory));
  }
}
