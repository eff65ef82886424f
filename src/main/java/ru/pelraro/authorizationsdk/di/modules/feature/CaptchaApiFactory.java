/*
 * Creates the CaptchaApi by giving a Retrofit to CaptchaFeatureModule.createPikachuCaptchaApi. The
 * Retrofit is read from the stored provider on each get call, so the Retrofit binding wired into
 * create decides which Retrofit the module receives. The static proxy then turns a null result
 * into NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.pikachucaptcha.CaptchaApi;

public final class CaptchaApiFactory implements Factory<CaptchaApi> {
  private final CaptchaFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private CaptchaApiFactory(CaptchaFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CaptchaApi get() {
    return proxyProvideCaptchaApi(module, retrofitProvider.get());
  }

  public static CaptchaApiFactory create(CaptchaFeatureModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CaptchaApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link CaptchaFeatureModule#createPikachuCaptchaApi(Retrofit)}.
   */
  public static CaptchaApi proxyProvideCaptchaApi(CaptchaFeatureModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createPikachuCaptchaApi(retrofit));
  }
}
