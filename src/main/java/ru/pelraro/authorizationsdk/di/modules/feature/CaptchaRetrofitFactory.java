/*
 * Builds the captcha Retrofit by passing an OkHttpClient and a UrlsResolver to
 * CaptchaFeatureModule.createCaptchaRetrofit. Unlike AuthRetrofitFactory or ApiRetrofitFactory, it
 * is given no converter factory, so any converter choice rests with the module method. get asks
 * the client provider first and the resolver provider second. The proxy turns a null result into
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import common.urls.UrlsResolver;

public final class CaptchaRetrofitFactory implements Factory<Retrofit> {
  private final CaptchaFeatureModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Yields the UrlsResolver, which the module receives as its second argument.
   */
  private final Provider<UrlsResolver> configProvider;

  private CaptchaRetrofitFactory(CaptchaFeatureModule module,
      Provider<OkHttpClient> clientProvider, Provider<UrlsResolver> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideCaptchaRetrofit(module, clientProvider.get(), configProvider.get());
  }

  public static CaptchaRetrofitFactory create(CaptchaFeatureModule module,
      Provider<OkHttpClient> clientProvider, Provider<UrlsResolver> configProvider) {
    return new CaptchaRetrofitFactory(module, clientProvider, configProvider);
  }

  /**
   * Proxies {@link CaptchaFeatureModule#createCaptchaRetrofit(OkHttpClient, UrlsResolver)}.
   */
  public static Retrofit proxyProvideCaptchaRetrofit(CaptchaFeatureModule instance,
      OkHttpClient client, UrlsResolver config) {
    return Preconditions.checkNotNullFromProvides(instance.createCaptchaRetrofit(client, config));
  }
}
