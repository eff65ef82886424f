package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

import ru.pelraro.cloud.melralor.scanner.api.MelraLorApi;
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

/**
 * Factory for MelraLorApi, built from the client, the injected converter factory and the URL
 * pack.
 */
public final class ApiModule_ProvideMelraLorApiFactory implements Factory<MelraLorApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideMelraLorApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public MelraLorApi get() {
    // Argument order follows provideMelraLorApi: client, converter factory, then URL pack.
    return provideMelraLorApi(module, clientProvider.get(), converterFactoryProvider.get(), dravoTecProvider.get());
  }

  /**
   * The URL pack parameter is named buildDravoTec here, unlike dravoTec in the other factories;
   * this changes only the name.
   */
  public static MelraLorApi provideMelraLorApi(ApiModule instance, OkHttpClient client,
      Converter.Factory gsonConverterFactory, BuildDravoTec buildDravoTec) {
    // A null MelraLorApi fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMelraLorApi(client, gsonConverterFactory, buildDravoTec));
  }
}
