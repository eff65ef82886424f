/*
 * Supplies an OverquotaPipelineApi. Each get() asks the Retrofit provider for an instance and
 * hands it to ApiModule.provideOverquotaPipelineApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.overquota.pipeline.data.api.OverquotaPipelineApi;

public final class ApiModule_ProvideOverquotaPipelineApiFactory implements Factory<OverquotaPipelineApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideOverquotaPipelineApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OverquotaPipelineApi get() {
    // No result is cached in this class, so repeated get() calls invoke the module method each
    // time.
    return provideOverquotaPipelineApi(module, retrofitProvider.get());
  }

  public static OverquotaPipelineApi provideOverquotaPipelineApi(ApiModule module,
      Retrofit retrofit) {
    // A null from the module method throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideOverquotaPipelineApi(retrofit));
  }
}
