package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideRenameMoveApiFactory implements Factory<ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvideRenameMoveApiFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi get() {
    return provideRenameMoveApi(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi provideRenameMoveApi(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRenameMoveApi(retrofit));
  }
}
