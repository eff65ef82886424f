/*
 * Supplies a QuickLoginService by fetching a Retrofit from its provider and passing it to
 * ApiModule.provideQuickLoginService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.QuickLoginService;

public final class ApiModule_ProvideQuickLoginServiceFactory implements Factory<QuickLoginService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideQuickLoginServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuickLoginService get() {
    // Every get() repeats the Retrofit lookup and the module call, and no instance is kept here.
    return provideQuickLoginService(module, retrofitProvider.get());
  }

  public static QuickLoginService provideQuickLoginService(ApiModule module, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // service.
    return Preconditions.checkNotNullFromProvides(module.provideQuickLoginService(retrofit));
  }
}
