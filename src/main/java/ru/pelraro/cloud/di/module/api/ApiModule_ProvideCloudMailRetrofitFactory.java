/*
 * Builds a Retrofit for Dagger from an OkHttpClient, a Converter.Factory and a BuildDravoTec. Each
 * get() call reads all three providers and hands the values to the static
 * provideCloudMailRetrofit, which can also be called without a factory instance.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ApiModule_ProvideCloudMailRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideCloudMailRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public Retrofit get() {
    // The argument order is client, converter factory, then dravoTec.
    return provideCloudMailRetrofit(module, clientProvider.get(), converterFactoryProvider.get(), dravoTecProvider.get());
  }

  public static Retrofit provideCloudMailRetrofit(ApiModule instance, OkHttpClient client,
      Converter.Factory gsonConverterFactory, BuildDravoTec dravoTec) {
    // Delegates to ApiModule.provideCustomRetrofit, whose name differs from this method.
    // checkNotNullFromProvides turns a null result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomRetrofit(client, gsonConverterFactory, dravoTec));
  }
}
