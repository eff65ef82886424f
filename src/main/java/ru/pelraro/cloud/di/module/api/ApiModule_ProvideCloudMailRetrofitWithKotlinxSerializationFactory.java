/*
 * Builds a Retrofit for Dagger from an OkHttpClient and a BuildDravoTec. get() resolves both
 * providers on each call and passes them to the static
 * provideCloudMailRetrofitWithKotlinxSerialization, which forwards to
 * ApiModule.provideHostJsonRetrofit.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ApiModule_ProvideCloudMailRetrofitWithKotlinxSerializationFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideCloudMailRetrofitWithKotlinxSerializationFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public Retrofit get() {
    return provideCloudMailRetrofitWithKotlinxSerialization(module, clientProvider.get(), dravoTecProvider.get());
  }

  public static Retrofit provideCloudMailRetrofitWithKotlinxSerialization(ApiModule instance,
      OkHttpClient client, BuildDravoTec dravoTec) {
    // No converter factory is injected here, so any converter this Retrofit uses is set up inside
    // provideHostJsonRetrofit. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHostJsonRetrofit(client, dravoTec));
  }
}
