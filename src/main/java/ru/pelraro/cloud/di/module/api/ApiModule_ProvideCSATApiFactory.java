/*
 * Supplies a CSATApi to Dagger. get() resolves a Converter.Factory, an OkHttpClient and a
 * BuildDravoTec. The static provideCSATApi then passes them to ApiModule.provideCSATApi and throws
 * NullPointerException if that returns null.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.csat.data.api.CSATApi;

public final class ApiModule_ProvideCSATApiFactory implements Factory<CSATApi> {
  private final ApiModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideCSATApiFactory(ApiModule module,
      Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public CSATApi get() {
    // The converter factory comes first here, before the client, which is the reverse of the
    // Retrofit factories in this package. Keep this order in line with the parameters of
    // provideCSATApi.
    return provideCSATApi(module, converterFactoryProvider.get(), clientProvider.get(), dravoTecProvider.get());
  }

  public static CSATApi provideCSATApi(ApiModule instance, Converter.Factory gsonConverterFactory,
      OkHttpClient client, BuildDravoTec dravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideCSATApi(gsonConverterFactory, client, dravoTec));
  }
}
