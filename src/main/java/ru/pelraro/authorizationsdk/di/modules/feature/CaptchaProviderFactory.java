/*
 * get reads Resources first and CaptchaApi second from the stored providers, then calls the static
 * proxy, which delegates to createPikachuCaptchaRepository. The constructor is private, so create
 * is the only way in, and it fixes the module and both providers for the life of the factory. No
 * result is held here, so each get call reads both providers again and calls the module method
 * again.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

import ru.pelraro.authorizationsdk.data.pikachucaptcha.CaptchaApi;

import captcha.CaptchaFetcher;

/**
 * Dagger factory for CaptchaFetcher, built by the captcha module from Resources and CaptchaApi.
 */
public final class CaptchaProviderFactory implements Factory<CaptchaFetcher> {
  private final CaptchaFeatureModule module;

  private final Provider<Resources> resourcesProvider;

  /**
   * Read after the Resources provider in get, because Java evaluates arguments left to right.
   */
  private final Provider<CaptchaApi> captchaApiProvider;

  private CaptchaProviderFactory(
      CaptchaFeatureModule module,
      Provider<Resources> resourcesProvider,
      Provider<CaptchaApi> captchaApiProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.captchaApiProvider = captchaApiProvider;
  }

  @Override
  public CaptchaFetcher get() {
    return proxyProvideCaptchaProvider(
        module, resourcesProvider.get(), captchaApiProvider.get());
  }

  public static CaptchaProviderFactory create(
      CaptchaFeatureModule module,
      Provider<Resources> resourcesProvider,
      Provider<CaptchaApi> captchaApiProvider) {
    return new CaptchaProviderFactory(module, resourcesProvider, captchaApiProvider);
  }

  /**
   * Proxies {@link CaptchaFeatureModule#createPikachuCaptchaRepository(Resources, CaptchaApi)}.
   */
  public static CaptchaFetcher proxyProvideCaptchaProvider(
      CaptchaFeatureModule instance, Resources resources, CaptchaApi captchaApi) {
    // A null CaptchaFetcher fails here with NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(
        instance.createPikachuCaptchaRepository(resources, captchaApi));
  }
}
