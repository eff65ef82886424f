package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidePublicInfoServiceFactory implements Factory<ru.pelraro.cloud.interactors.files.PublicInfoService> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvidePublicInfoServiceFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.interactors.files.PublicInfoService get() {
    return providePublicInfoService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.interactors.files.PublicInfoService providePublicInfoService(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePublicInfoService(retrofit));
  }
}
