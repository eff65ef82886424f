/*
 * Builds a Retrofit for Dagger from an OkHttpClient and a BuildDravoTec, with no injected
 * converter factory. get() resolves both providers on each call and forwards them to the static
 * provideAndroidApiSerializableWithScalarsRetrofit.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ApiModule_ProvideAndroidApiSerializableWithScalarsRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideAndroidApiSerializableWithScalarsRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public Retrofit get() {
    return provideAndroidApiSerializableWithScalarsRetrofit(module, clientProvider.get(), dravoTecProvider.get());
  }

  public static Retrofit provideAndroidApiSerializableWithScalarsRetrofit(ApiModule instance,
      OkHttpClient client, BuildDravoTec dravoTec) {
    // The name of the static method differs from the module method it calls,
    // provideAndroidHostJsonRetrofit. A null return from that call throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidHostJsonRetrofit(client, dravoTec));
  }
}
