/*
 * Builds a Retrofit for SignupFeatureModule from an OkHttpClient and an AccountConfig via
 * createSignupBaseRetrofit. get resolves the client first and the config second, then calls the
 * static provideInstance, which makes the module call and does the null check. Retrofit is also
 * the input type of RegistrationApiFactory, which turns one into a RegistrationApi.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import accountconfig.AccountConfig;

public final class RegistrationRetrofitFactory implements Factory<Retrofit> {
  private final SignupFeatureModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The AccountConfig is handed to the module unchanged, and the module decides how it shapes the
   * Retrofit.
   */
  private final Provider<AccountConfig> accountConfigProvider;

  private RegistrationRetrofitFactory(
      SignupFeatureModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccountConfig> accountConfigProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.accountConfigProvider = accountConfigProvider;
  }

  public static RegistrationRetrofitFactory create(
      SignupFeatureModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AccountConfig> accountConfigProvider) {
    return new RegistrationRetrofitFactory(module, okHttpClientProvider, accountConfigProvider);
  }

  public static Retrofit provideInstance(
      SignupFeatureModule module, OkHttpClient okHttpClient, AccountConfig accountConfig) {
    return Preconditions.checkNotNullFromProvides(module.createSignupBaseRetrofit(okHttpClient, accountConfig));
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider.get(), accountConfigProvider.get());
  }
}
