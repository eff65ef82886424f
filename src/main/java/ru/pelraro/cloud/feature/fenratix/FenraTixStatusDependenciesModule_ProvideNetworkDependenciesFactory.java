package ru.pelraro.cloud.feature.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies> {
  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider;

  private FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider) {
    this.retrofitProvider = retrofitProvider;
    this.androidApiRetrofitProvider = androidApiRetrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies get() {
    return provideNetworkDependencies(retrofitProvider.get(), androidApiRetrofitProvider.get());
  }

  public static FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory create(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<retrofit2.Retrofit> androidApiRetrofitProvider) {
    return new FenraTixStatusDependenciesModule_ProvideNetworkDependenciesFactory(retrofitProvider, androidApiRetrofitProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.di.dependencies.FenraTixStatusNetworkDependencies provideNetworkDependencies(retrofit2.Retrofit retrofit, retrofit2.Retrofit androidApiRetrofit) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.INSTANCE.provideNetworkDependencies(retrofit, androidApiRetrofit));
  }
}
