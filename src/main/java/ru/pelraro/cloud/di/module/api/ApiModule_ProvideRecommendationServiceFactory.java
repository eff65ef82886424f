/*
 * Supplies a RecommendationService. get() draws a client, a converter factory and a BuildDravoTec
 * from their providers and forwards all three, with the stored ApiModule, to
 * provideRecommendationService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.data.api.retrofit.RecommendationService;

/**
 * RecommendationService is built from raw client, converter and BuildDravoTec instead of a shared
 * Retrofit. Changes to those bindings affect it directly.
 */
public final class ApiModule_ProvideRecommendationServiceFactory implements Factory<RecommendationService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  /**
   * It is held as a Provider, so a fresh lookup happens on each get().
   */
  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideRecommendationServiceFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public RecommendationService get() {
    // Providers are asked left to right, client, then converter, then BuildDravoTec, and if one
    // throws, those after it are not called and no service is built.
    return provideRecommendationService(module, clientProvider.get(), converterFactoryProvider.get(), buildDravoTecProvider.get());
  }

  public static RecommendationService provideRecommendationService(ApiModule module,
      OkHttpClient client, Converter.Factory converterFactory, BuildDravoTec buildDravoTec) {
    // The static form lets code that already holds the four values build the service without this
    // class's providers, and null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRecommendationService(client, converterFactory, buildDravoTec));
  }
}
