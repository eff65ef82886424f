/*
 * Supplies a JsApi to Dagger by handing a Retrofit instance to
 * PhoneAuthFeatureModule.createCookieApi. get resolves the Retrofit provider on each call and
 * delegates to the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import auth.api2.JsApi;

public final class RetrofitServiceFactory implements Factory<JsApi> {
  private final PhoneAuthFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RetrofitServiceFactory(PhoneAuthFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JsApi get() {
    // No JsApi is cached here, so each call invokes createCookieApi again with the Retrofit the
    // provider currently returns.
    return proxyProvide(module, retrofitProvider.get());
  }

  public static RetrofitServiceFactory create(PhoneAuthFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }

  public static JsApi proxyProvide(PhoneAuthFeatureModule instance, Retrofit retrofit) {
    // A null from createCookieApi raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createCookieApi(retrofit));
  }
}
