/*
 * Supplies a MetadService by passing a Retrofit from its provider to
 * ApiModule.provideMetadService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.MetadService;

public final class ApiModule_ProvideMetadServiceFactory implements Factory<MetadService> {
  private final ApiModule module;

  /**
   * Which Retrofit arrives is fixed by whoever passes this provider in, and this class only
   * forwards it.
   */
  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideMetadServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MetadService get() {
    return provideMetadService(module, retrofitProvider.get());
  }

  public static MetadService provideMetadService(ApiModule module, Retrofit retrofit) {
    // A null MetadService from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideMetadService(retrofit));
  }
}
