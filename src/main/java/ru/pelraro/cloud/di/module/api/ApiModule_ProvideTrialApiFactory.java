/*
 * Supplies a TrialApi by passing a Retrofit from its provider to ApiModule.provideTrialApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.promo.trial.api.TrialApi;

public final class ApiModule_ProvideTrialApiFactory implements Factory<TrialApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideTrialApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrialApi get() {
    // The Retrofit is resolved per call, and nothing is cached.
    return provideTrialApi(module, retrofitProvider.get());
  }

  public static TrialApi provideTrialApi(ApiModule module, Retrofit retrofit) {
    // Being static, it makes the same module call without a factory instance, and null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTrialApi(retrofit));
  }
}
