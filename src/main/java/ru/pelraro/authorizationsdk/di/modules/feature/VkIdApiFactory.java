/*
 * Creates an AuthApi by passing a Retrofit to PhoneAuthFeatureModule.createPhoneApi. get reads one
 * Retrofit from the stored provider on each call and hands it to the static proxy, which throws
 * NullPointerException if the module returns null. CheckPhoneRepositoryFactory asks for this same
 * AuthApi type as its first dependency.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import auth.api2.AuthApi;

public final class VkIdApiFactory implements Factory<AuthApi> {
  private final PhoneAuthFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private VkIdApiFactory(PhoneAuthFeatureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return proxyProvideVkIdApi(module, retrofitProvider.get());
  }

  public static VkIdApiFactory create(PhoneAuthFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VkIdApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createPhoneApi(Retrofit)}.
   */
  public static AuthApi proxyProvideVkIdApi(PhoneAuthFeatureModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createPhoneApi(retrofit));
  }
}
