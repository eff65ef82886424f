/*
 * Builds a Retrofit for Dagger from three injected values: an OkHttpClient, a Converter.Factory
 * and a BuildDravoTec. get() resolves each provider and passes the values, with the module, to the
 * static provideAndroidApiRetrofit, which delegates to ApiModule.provideAndroidHostGsonRetrofit
 * and throws on a null result.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ApiModule_ProvideAndroidApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * The converter factory comes from the graph, so whatever binding supplies Converter.Factory
   * also shapes this Retrofit.
   */
  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideAndroidApiRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public Retrofit get() {
    // The argument order must match provideAndroidApiRetrofit: client, converter factory, then
    // dravoTec.
    return provideAndroidApiRetrofit(module, clientProvider.get(), converterFactoryProvider.get(), dravoTecProvider.get());
  }

  public static Retrofit provideAndroidApiRetrofit(ApiModule instance, OkHttpClient client,
      Converter.Factory gsonConverterFactory, BuildDravoTec dravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidHostGsonRetrofit(client, gsonConverterFactory, dravoTec));
  }
}
