package ru.pelraro.cloud.feature.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> {
  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider;

  private FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory(dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider, dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
    this.androidApiRetrofitProvider = androidApiRetrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies get() {
    return provideNetworkDependencies(okHttpClientProvider.get(), buildDravoTecProvider.get(), androidApiRetrofitProvider.get());
  }

  public static FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory create(dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider, dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider) {
    return new FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory(okHttpClientProvider, buildDravoTecProvider, androidApiRetrofitProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies provideNetworkDependencies(okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec, retrofit2.Retrofit androidApiRetrofit) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.INSTANCE.provideNetworkDependencies(okHttpClient, buildDravoTec, androidApiRetrofit));
  }
}
