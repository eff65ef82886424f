package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideLsApiFactory implements Factory<billing.api.BillingProductsApi> {
  private final ru.pelraro.cloud.di.module.api.ApiModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ApiModule_ProvideLsApiFactory(ru.pelraro.cloud.di.module.api.ApiModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public billing.api.BillingProductsApi get() {
    return provideLsApi(module, retrofitProvider.get());
  }

  public static billing.api.BillingProductsApi provideLsApi(ru.pelraro.cloud.di.module.api.ApiModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLsApi(retrofit));
  }
}
