/*
 * Supplies a FileAddApi to Dagger. get() resolves the Retrofit provider on each call, and the
 * static provideFileAddApi hands it to ApiModule.provideFileAddApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi;

public final class ApiModule_ProvideFileAddApiFactory implements Factory<FileAddApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only the providers are stored here, so no Retrofit is requested until get() runs.
   */
  private ApiModule_ProvideFileAddApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileAddApi get() {
    return provideFileAddApi(module, retrofitProvider.get());
  }

  public static FileAddApi provideFileAddApi(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides stops a null FileAddApi from being injected by throwing
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFileAddApi(retrofit));
  }
}
