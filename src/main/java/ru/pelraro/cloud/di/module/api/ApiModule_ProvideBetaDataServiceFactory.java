package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideBetaDataServiceFactory implements Factory<ru.pelraro.cloud.beta.BetaDataService> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvideBetaDataServiceFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.beta.BetaDataService get() {
    return provideBetaDataService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.beta.BetaDataService provideBetaDataService(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBetaDataService(retrofit));
  }
}
