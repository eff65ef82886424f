/*
 * Supplies an OAuthApi built by GoogleModule.provideGoogleApi from the Retrofit that
 * retrofitProvider yields. The static method refuses a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.oauth.OAuthApi;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<OAuthApi> {
  private final GoogleModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiServiceFactory(GoogleModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(GoogleModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static OAuthApi provideApiService(GoogleModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideGoogleApi(retrofit));
  }

  @Override
  public OAuthApi get() {
    // Each get() looks up Retrofit again and calls the module again, and nothing is cached here.
    return provideApiService(module, retrofitProvider.get());
  }
}
