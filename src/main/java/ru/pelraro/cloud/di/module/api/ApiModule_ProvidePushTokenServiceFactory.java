package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidePushTokenServiceFactory implements Factory<ru.pelraro.cloud.pushes.token.data.PushTokenService> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvidePushTokenServiceFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.data.PushTokenService get() {
    return providePushTokenService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.data.PushTokenService providePushTokenService(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenService(retrofit));
  }
}
