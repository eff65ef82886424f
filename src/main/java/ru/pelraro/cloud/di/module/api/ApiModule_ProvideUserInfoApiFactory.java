/*
 * Supplies a UserInfoApi by passing a Retrofit, fetched from its provider on each get(), to
 * ApiModule.provideUserInfoApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.promo.trial.api.UserInfoApi;

public final class ApiModule_ProvideUserInfoApiFactory implements Factory<UserInfoApi> {
  private final ApiModule module;

  /**
   * Holding a Provider defers Retrofit resolution until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideUserInfoApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserInfoApi get() {
    return provideUserInfoApi(module, retrofitProvider.get());
  }

  public static UserInfoApi provideUserInfoApi(ApiModule module, Retrofit retrofit) {
    // A null return from the module throws NullPointerException, so callers never see a null
    // UserInfoApi.
    return Preconditions.checkNotNullFromProvides(module.provideUserInfoApi(retrofit));
  }
}
