package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideAndroidHostGsonRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<retrofit2.Converter.Factory> factoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideAndroidHostGsonRetrofitFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<retrofit2.Converter.Factory> factoryProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.factoryProvider = factoryProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideAndroidHostGsonRetrofit(module, okHttpClientProvider.get(), factoryProvider.get(), buildDravoTecProvider.get());
  }

  public static retrofit2.Retrofit provideAndroidHostGsonRetrofit(ru.pelraro.cloud.di.module.api.ApiModule instance, okhttp3.OkHttpClient okHttpClient, retrofit2.Converter.Factory factory, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidHostGsonRetrofit(okHttpClient, factory, buildDravoTec));
  }
}
