/*
 * Creates an ExchangeTokenApi by passing a Retrofit to PhoneAuthFeatureModule.createTokenApi.
 * Several factories produce Retrofit, so the provider handed to create decides which one the
 * module receives. get fetches the Retrofit on each call, and the proxy rejects a null result with
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import auth.api2.ExchangeTokenApi;

public final class PhoneApiFactory implements Factory<ExchangeTokenApi> {
  private final PhoneAuthFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private PhoneApiFactory(PhoneAuthFeatureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExchangeTokenApi get() {
    return proxyProvidePhoneApi(module, retrofitProvider.get());
  }

  public static PhoneApiFactory create(PhoneAuthFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PhoneApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createTokenApi(Retrofit)}.
   */
  public static ExchangeTokenApi proxyProvidePhoneApi(PhoneAuthFeatureModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createTokenApi(retrofit));
  }
}
