/*
 * Builds a Retrofit for Dagger from an OkHttpClient and a BuildDravoTec. get() resolves both
 * providers on every call and hands them to the static provideAndroidApiKtxRetrofit, which
 * delegates to ApiModule.provideAndroidHostRetrofit.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

public final class ApiModule_ProvideAndroidApiKtxRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideAndroidApiKtxRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public Retrofit get() {
    return provideAndroidApiKtxRetrofit(module, clientProvider.get(), dravoTecProvider.get());
  }

  public static Retrofit provideAndroidApiKtxRetrofit(ApiModule instance, OkHttpClient client,
      BuildDravoTec dravoTec) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null Retrofit never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidHostRetrofit(client, dravoTec));
  }
}
