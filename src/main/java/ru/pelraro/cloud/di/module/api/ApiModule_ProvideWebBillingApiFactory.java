/*
 * Supplies a WebBillingService, though the factory's name says WebBillingApi, by passing a
 * Retrofit from its provider to ApiModule.provideWebBillingService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.WebBillingService;

public final class ApiModule_ProvideWebBillingApiFactory implements Factory<WebBillingService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideWebBillingApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebBillingService get() {
    // The Retrofit is resolved per call, and nothing is cached here.
    return provideWebBillingApi(module, retrofitProvider.get());
  }

  public static WebBillingService provideWebBillingApi(ApiModule module, Retrofit retrofit) {
    // A null result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideWebBillingService(retrofit));
  }
}
