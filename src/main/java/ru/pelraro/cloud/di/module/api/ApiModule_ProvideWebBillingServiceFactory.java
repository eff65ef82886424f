package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideWebBillingServiceFactory implements Factory<ru.pelraro.cloud.data.api.retrofit.WebBillingService> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvideWebBillingServiceFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.data.api.retrofit.WebBillingService get() {
    return provideWebBillingService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.data.api.retrofit.WebBillingService provideWebBillingService(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebBillingService(retrofit));
  }
}
