/*
 * Supplies a Retrofit built by ApiModule.provideFakeUrlJsonCustomRetrofit from an OkHttpClient
 * alone. Unlike the factory that also takes a Converter.Factory, no converter is passed in from
 * the graph.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMRetrofitWithKotlinxSerializationFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private ApiModule_ProvideMRetrofitWithKotlinxSerializationFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideMRetrofitWithKotlinxSerialization(module, clientProvider.get());
  }

  public static Retrofit provideMRetrofitWithKotlinxSerialization(ApiModule module,
      OkHttpClient client) {
    // A null return from the module method throws NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.provideFakeUrlJsonCustomRetrofit(client));
  }
}
