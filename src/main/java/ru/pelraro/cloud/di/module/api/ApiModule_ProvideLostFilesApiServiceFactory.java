/*
 * Supplies a LostFilesApiService to the dependency graph. It takes a Retrofit from its provider
 * and passes it, with the stored ApiModule, to the module's provideLostFilesApiService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApiService;

public final class ApiModule_ProvideLostFilesApiServiceFactory implements Factory<LostFilesApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideLostFilesApiServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LostFilesApiService get() {
    // The Retrofit provider is called again on every get(), so whether one Retrofit is shared
    // depends on how that provider is bound.
    return provideLostFilesApiService(module, retrofitProvider.get());
  }

  public static LostFilesApiService provideLostFilesApiService(ApiModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideLostFilesApiService(retrofit));
  }
}
