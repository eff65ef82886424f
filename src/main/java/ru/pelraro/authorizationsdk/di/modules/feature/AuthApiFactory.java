/*
 * Builds the AuthApi: get() takes a Retrofit from its provider and passes it to
 * StartEsiaAuthModule.createEsiaExchangeApi, and Preconditions rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import esiaapi.AuthApi;
import retrofit2.Retrofit;

public final class AuthApiFactory implements Factory<AuthApi> {
  private final StartEsiaAuthModule module;

  /**
   * Queried again on every get(), so each AuthApi is built from whichever Retrofit the provider
   * returns at that moment.
   */
  private final Provider<Retrofit> retrofit;

  private AuthApiFactory(StartEsiaAuthModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(module, retrofit.get());
  }

  public static AuthApiFactory create(StartEsiaAuthModule module, Provider<Retrofit> retrofit) {
    return new AuthApiFactory(module, retrofit);
  }

  public static AuthApi provideAuthApi(StartEsiaAuthModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.createEsiaExchangeApi(retrofit));
  }
}
