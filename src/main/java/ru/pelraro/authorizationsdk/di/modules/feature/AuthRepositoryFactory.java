/*
 * Supplies an OAuthParamsProvider to Dagger by pulling ClientCredentials and a UrlsResolver from
 * their providers and handing both to YandexAuthModule.createYandexOauthParamsRepository. create
 * wires the providers once. Each get() then resolves both dependencies afresh and calls the static
 * provideAuthRepository, which rejects a null module result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;
import auth4.OAuthParamsProvider;
import app.credentials.ClientCredentials;

public final class AuthRepositoryFactory implements Factory<OAuthParamsProvider> {
  private final YandexAuthModule module;

  private final Provider<ClientCredentials> yahooConfig;

  private final Provider<UrlsResolver> accountConfig;

  private AuthRepositoryFactory(YandexAuthModule module, Provider<ClientCredentials> yahooConfig,
      Provider<UrlsResolver> accountConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
    this.accountConfig = accountConfig;
  }

  @Override
  public OAuthParamsProvider get() {
    // The credentials are passed before the resolver, matching the module method's parameter order.
    return provideAuthRepository(module, yahooConfig.get(), accountConfig.get());
  }

  /**
   * The constructor is private, so create is the only way to build an instance.
   */
  public static AuthRepositoryFactory create(YandexAuthModule module,
      Provider<ClientCredentials> yahooConfig, Provider<UrlsResolver> accountConfig) {
    return new AuthRepositoryFactory(module, yahooConfig, accountConfig);
  }

  public static OAuthParamsProvider provideAuthRepository(YandexAuthModule module,
      ClientCredentials yahooConfig, UrlsResolver accountConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(module.createYandexOauthParamsRepository(yahooConfig, accountConfig));
  }
}
