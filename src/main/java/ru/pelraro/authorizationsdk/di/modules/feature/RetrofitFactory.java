/*
 * Supplies the Retrofit instance that AuthFeatureModule.provideRetrofit assembles from a
 * Converter.Factory, an OkHttpClient and an AccountConfig. Each get() resolves all three providers
 * and calls the static provideRetrofit. Any change in the module method's parameter list must be
 * mirrored in the fields, the constructor, create and both methods here.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import accountconfig.AccountConfig;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AuthFeatureModule module;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<OkHttpClient> okHttpClient;

  /**
   * Provider for the AccountConfig, passed to the module as its third argument.
   */
  private final Provider<AccountConfig> requestConfig;

  private RetrofitFactory(AuthFeatureModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
      Provider<AccountConfig> requestConfig) {
    this.module = module;
    this.converterFactory = converterFactory;
    this.okHttpClient = okHttpClient;
    this.requestConfig = requestConfig;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, converterFactory.get(), okHttpClient.get(), requestConfig.get());
  }

  public static RetrofitFactory create(AuthFeatureModule module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> okHttpClient,
      Provider<AccountConfig> requestConfig) {
    return new RetrofitFactory(module, converterFactory, okHttpClient, requestConfig);
  }

  public static Retrofit provideRetrofit(AuthFeatureModule module,
      Converter.Factory converterFactory, OkHttpClient okHttpClient,
      AccountConfig requestConfig) {
    // Null from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit(converterFactory, okHttpClient, requestConfig));
  }
}
