/*
 * Produces a UserQuotaApi on each get() call by fetching the Retrofit from retrofitProvider and
 * passing it to UserQuotaApiModule.provideUserQuotaApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.quota.api.UserQuotaApi;

public final class UserQuotaApiModule_ProvideUserQuotaApiFactory implements Factory<UserQuotaApi> {
  private final UserQuotaApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private UserQuotaApiModule_ProvideUserQuotaApiFactory(UserQuotaApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserQuotaApi get() {
    return provideUserQuotaApi(module, retrofitProvider.get());
  }

  public static UserQuotaApi provideUserQuotaApi(UserQuotaApiModule instance, Retrofit retrofit) {
    // A null return from the module fails here with a NullPointerException instead of reaching
    // whoever asked for the UserQuotaApi.
    return Preconditions.checkNotNullFromProvides(instance.provideUserQuotaApi(retrofit));
  }
}
