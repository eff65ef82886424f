package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRetrofitModule_CreateRetrofitFactory implements Factory<retrofit2.Retrofit> {
  private final ru.pelraro.cloud.di.module.ProfileRetrofitModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private ProfileRetrofitModule_CreateRetrofitFactory(ru.pelraro.cloud.di.module.ProfileRetrofitModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    return createRetrofit(module, okHttpClientProvider.get(), buildDravoTecProvider.get());
  }

  public static retrofit2.Retrofit createRetrofit(ru.pelraro.cloud.di.module.ProfileRetrofitModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(okHttpClient, buildDravoTec));
  }
}
