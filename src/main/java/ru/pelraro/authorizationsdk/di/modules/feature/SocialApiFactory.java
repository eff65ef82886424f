/*
 * Produces a SocialApi by passing a Retrofit to StartEsiaAuthModule.createStartEsiaAuthApi; get
 * resolves the Retrofit provider and routes through the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import oauth4.SocialApi;

public final class SocialApiFactory implements Factory<SocialApi> {
  private final StartEsiaAuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SocialApiFactory(
      StartEsiaAuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SocialApiFactory create(
      StartEsiaAuthModule module, Provider<Retrofit> retrofitProvider) {
    return new SocialApiFactory(module, retrofitProvider);
  }

  public static SocialApi provideInstance(
      StartEsiaAuthModule module, Retrofit retrofit) {
    // The module method name and the result type differ; the result is typed SocialApi, and a null
    // return raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createStartEsiaAuthApi(retrofit));
  }

  @Override
  public SocialApi get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
