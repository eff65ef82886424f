/*
 * Supplies an R7OfficeApi by gathering an OkHttpClient, a Converter.Factory and a BuildDravoTec
 * from three providers and passing them, with the stored ApiModule, to provideR7OfficeApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

import team.vk.cloud.r7office.data.api.R7OfficeApi;

/**
 * Builds R7OfficeApi directly from client, converter factory and BuildDravoTec. No shared Retrofit
 * is used, so the module builds its own from these three.
 */
public final class ApiModule_ProvideR7OfficeApiFactory implements Factory<R7OfficeApi> {
  /**
   * The module instance is held for the factory's lifetime and receives every call.
   */
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideR7OfficeApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public R7OfficeApi get() {
    // The providers are queried in the order client, converter, BuildDravoTec, because Java
    // evaluates arguments left to right, and a provider that throws stops the later ones from
    // being asked.
    return provideR7OfficeApi(module, clientProvider.get(), converterFactoryProvider.get(), buildDravoTecProvider.get());
  }

  public static R7OfficeApi provideR7OfficeApi(ApiModule module, OkHttpClient client,
      Converter.Factory converterFactory, BuildDravoTec buildDravoTec) {
    // A null R7OfficeApi from the module throws NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideR7OfficeApi(client, converterFactory, buildDravoTec));
  }
}
