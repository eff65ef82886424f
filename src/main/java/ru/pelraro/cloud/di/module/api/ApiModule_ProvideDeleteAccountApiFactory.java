/*
 * Supplies a DeleteAccountApi to Dagger from an injected Retrofit. get() resolves the Retrofit
 * provider, and the static provideDeleteAccountApi passes it to ApiModule.provideDeleteAccountApi,
 * throwing NullPointerException on null.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.presentation.deleteAccount.data.api.DeleteAccountApi;

public final class ApiModule_ProvideDeleteAccountApiFactory implements Factory<DeleteAccountApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideDeleteAccountApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeleteAccountApi get() {
    return provideDeleteAccountApi(module, retrofitProvider.get());
  }

  public static DeleteAccountApi provideDeleteAccountApi(ApiModule instance, Retrofit retrofit) {
    // Which Retrofit arrives depends on the binding for Retrofit in the graph, not on this
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteAccountApi(retrofit));
  }
}
