package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvideOvidiusApiFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi>> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private OvidiusModule_ProvideOvidiusApiFactory(ru.pelraro.cloud.di.module.OvidiusModule module, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi> get() {
    return provideOvidiusApi(module, dravoTecProviderProvider.get(), okHttpClientProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi> provideOvidiusApi(ru.pelraro.cloud.di.module.OvidiusModule instance, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideOvidiusApi(dravoTecProvider, okHttpClient));
  }
}
