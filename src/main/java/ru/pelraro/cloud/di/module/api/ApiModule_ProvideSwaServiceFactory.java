/*
 * Supplies a SwaService by taking a Retrofit from its provider and letting
 * ApiModule.provideSwaService create the service.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.SwaService;

public final class ApiModule_ProvideSwaServiceFactory implements Factory<SwaService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideSwaServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SwaService get() {
    // The Retrofit is looked up on each get(), and no service is cached by this class.
    return provideSwaService(module, retrofitProvider.get());
  }

  public static SwaService provideSwaService(ApiModule module, Retrofit retrofit) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSwaService(retrofit));
  }
}
