/*
 * Supplies a UserSecurityInfoApi. get() collects an OkHttpClient, a Converter.Factory and a
 * BuildDravoTec from three providers and passes them, with the stored ApiModule, to
 * provideUserSecurityInfoApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi;

/**
 * UserSecurityInfoApi is built from client, converter factory and BuildDravoTec rather than a
 * shared Retrofit. The URL it targets therefore follows the pack.
 */
public final class ApiModule_ProvideUserSecurityInfoApiFactory implements Factory<UserSecurityInfoApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  /**
   * Like the other two providers, this one is consulted on every get(), so a change in what it
   * yields reaches the next API built.
   */
  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideUserSecurityInfoApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public UserSecurityInfoApi get() {
    // Arguments are evaluated left to right, so the client is fetched first and BuildDravoTec
    // last, and a failure in an earlier provider skips the later ones.
    return provideUserSecurityInfoApi(module, clientProvider.get(), converterFactoryProvider.get(), buildDravoTecProvider.get());
  }

  public static UserSecurityInfoApi provideUserSecurityInfoApi(ApiModule module,
      OkHttpClient client, Converter.Factory converterFactory, BuildDravoTec buildDravoTec) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserSecurityInfoApi(client, converterFactory, buildDravoTec));
  }
}
