/*
 * Supplies a MailApi by fetching a Retrofit from its provider and letting ApiModule.provideMailApi
 * build the service from it.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.MailApi;

public final class ApiModule_ProvideMailApiFactory implements Factory<MailApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideMailApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MailApi get() {
    return provideMailApi(module, retrofitProvider.get());
  }

  public static MailApi provideMailApi(ApiModule module, Retrofit retrofit) {
    // Being static, this lets a caller that already holds a module and a Retrofit get a MailApi
    // without a factory instance, and null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMailApi(retrofit));
  }
}
