/*
 * Supplies a Retrofit by taking an OkHttpClient and a Converter.Factory from their providers and
 * handing both to ApiModule.provideFakeUrlRetrofit.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvideMRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private ApiModule_ProvideMRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The client is requested before the converter because Java evaluates arguments left to right,
    // and neither value is kept between calls.
    return provideMRetrofit(module, clientProvider.get(), converterFactoryProvider.get());
  }

  public static Retrofit provideMRetrofit(ApiModule module, OkHttpClient client,
      Converter.Factory converterFactory) {
    // The module method called is provideFakeUrlRetrofit, not one matching this factory's name,
    // and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFakeUrlRetrofit(client, converterFactory));
  }
}
