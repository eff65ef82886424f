package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideUserShortApiFactory implements Factory<team.vk.cloud.ads.settings.impl.data.UserShortApi> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private ApiModule_ProvideUserShortApiFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.impl.data.UserShortApi get() {
    return provideUserShortApi(module, okHttpClientProvider.get(), buildDravoTecProvider.get());
  }

  public static team.vk.cloud.ads.settings.impl.data.UserShortApi provideUserShortApi(ru.pelraro.cloud.di.module.api.ApiModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserShortApi(okHttpClient, buildDravoTec));
  }
}
