package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideStoriesRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideStoriesRetrofitFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideStoriesRetrofit(module, okHttpClientProvider.get(), buildDravoTecProvider.get());
  }

  public static retrofit2.Retrofit provideStoriesRetrofit(ru.pelraro.cloud.di.module.api.ApiModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesRetrofit(okHttpClient, buildDravoTec));
  }
}
