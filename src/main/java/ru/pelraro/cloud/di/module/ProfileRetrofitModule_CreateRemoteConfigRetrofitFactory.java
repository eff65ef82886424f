package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRetrofitModule_CreateRemoteConfigRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.ProfileRetrofitModule module;

  private final dagger.internal.Provider<retrofit2.Converter.Factory> factoryProvider;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private ProfileRetrofitModule_CreateRemoteConfigRetrofitFactory(ru.pelraro.cloud.di.module.ProfileRetrofitModule module, dagger.internal.Provider<retrofit2.Converter.Factory> factoryProvider, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return createRemoteConfigRetrofit(module, factoryProvider.get(), okHttpClientProvider.get(), buildDravoTecProvider.get());
  }

  public static retrofit2.Retrofit createRemoteConfigRetrofit(ru.pelraro.cloud.di.module.ProfileRetrofitModule instance, retrofit2.Converter.Factory factory, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.createRemoteConfigRetrofit(factory, okHttpClient, buildDravoTec));
  }
}
