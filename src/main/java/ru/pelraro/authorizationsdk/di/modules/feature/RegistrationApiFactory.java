/*
 * Creates the RegistrationApi binding for Dagger by passing a Retrofit to
 * SignupFeatureModule.createAuthApi; get resolves the Retrofit provider and goes through the
 * static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import api.signup.RegistrationApi;

public final class RegistrationApiFactory implements Factory<RegistrationApi> {
  private final SignupFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RegistrationApiFactory(
      SignupFeatureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RegistrationApiFactory create(
      SignupFeatureModule module, Provider<Retrofit> retrofitProvider) {
    return new RegistrationApiFactory(module, retrofitProvider);
  }

  public static RegistrationApi provideInstance(
      SignupFeatureModule module, Retrofit retrofit) {
    // The method name refers to an auth API but its result is typed RegistrationApi; a null result
    // makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createAuthApi(retrofit));
  }

  @Override
  public RegistrationApi get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
