/*
 * Supplies a Retrofit from ApiModule.provideMetadRetrofit, fed with an OkHttpClient taken from its
 * provider on each get().
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMetadRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private ApiModule_ProvideMetadRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideMetadRetrofit(module, clientProvider.get());
  }

  public static Retrofit provideMetadRetrofit(ApiModule module, OkHttpClient client) {
    // The module receives only the client, so the base URL and converters are not chosen by this
    // factory, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMetadRetrofit(client));
  }
}
