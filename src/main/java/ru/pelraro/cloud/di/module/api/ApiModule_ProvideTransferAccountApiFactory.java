/*
 * Supplies a TransferAccountApi by passing a Retrofit from its provider to
 * ApiModule.provideTransferAccountApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.auth_problems.api.TransferAccountApi;

public final class ApiModule_ProvideTransferAccountApiFactory implements Factory<TransferAccountApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideTransferAccountApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TransferAccountApi get() {
    // Each get() fetches the Retrofit again and calls the module again, and this class keeps no
    // instance between calls.
    return provideTransferAccountApi(module, retrofitProvider.get());
  }

  public static TransferAccountApi provideTransferAccountApi(ApiModule module,
      Retrofit retrofit) {
    // If the module returns null, NullPointerException is thrown here instead of handing null to
    // the caller.
    return Preconditions.checkNotNullFromProvides(module.provideTransferAccountApi(retrofit));
  }
}
