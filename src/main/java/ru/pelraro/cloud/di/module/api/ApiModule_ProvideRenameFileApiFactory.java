/*
 * Supplies a RenameMoveApi, despite the RenameFile in the factory's name, by passing a Retrofit
 * from its provider to ApiModule.provideRenameMoveApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi;

public final class ApiModule_ProvideRenameFileApiFactory implements Factory<RenameMoveApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideRenameFileApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RenameMoveApi get() {
    // The Retrofit lookup happens on each call.
    return provideRenameFileApi(module, retrofitProvider.get());
  }

  public static RenameMoveApi provideRenameFileApi(ApiModule module, Retrofit retrofit) {
    // Null from the module method throws NullPointerException, and otherwise the result is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideRenameMoveApi(retrofit));
  }
}
