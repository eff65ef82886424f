package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

/**
 * Binds a Retrofit to ApiModule.provideStoriesRetrofit despite the "Nostalgia" name. BuildDravoTec
 * is passed through, so the URLs come from that pack.
 */
public final class ApiModule_ProvideNostalgiaRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideNostalgiaRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public Retrofit get() {
    // Client first, then BuildDravoTec, are obtained per get(). Nothing is cached here.
    return provideNostalgiaRetrofit(module, clientProvider.get(), buildDravoTecProvider.get());
  }

  public static Retrofit provideNostalgiaRetrofit(ApiModule module, OkHttpClient client,
      BuildDravoTec buildDravoTec) {
    // Static entry point taking already resolved arguments. A null result from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideStoriesRetrofit(client, buildDravoTec));
  }
}
