/*
 * Supplies a TaggerService by passing a Retrofit, obtained from its provider on each get(), to
 * ApiModule.provideTaggerService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.TaggerService;

public final class ApiModule_ProvideTaggerServiceFactory implements Factory<TaggerService> {
  private final ApiModule module;

  /**
   * The field stores the provider rather than a Retrofit, so nothing is resolved until get() is
   * first called.
   */
  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideTaggerServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaggerService get() {
    return provideTaggerService(module, retrofitProvider.get());
  }

  public static TaggerService provideTaggerService(ApiModule module, Retrofit retrofit) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTaggerService(retrofit));
  }
}
