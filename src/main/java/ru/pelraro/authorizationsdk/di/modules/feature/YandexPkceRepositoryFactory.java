/*
 * Each get() resolves ClientCredentials first and the UrlsResolver second. It then calls the
 * static provideYandexPkceRepository, which forwards both to
 * YandexAuthModule.createPkceOauthParamsRepository and throws NullPointerException on a null
 * result. The inputs and their order match AuthRepositoryFactory, which calls
 * createYandexOauthParamsRepository on the same module type instead.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;
import ru.pelraro.authorizationsdk.feature.yandexpkce.data.PkceOauthParamsRepository;
import app.credentials.ClientCredentials;

/**
 * Dagger factory for PkceOauthParamsRepository, created by YandexAuthModule from the client credentials and
 * the URL resolver.
 */
public final class YandexPkceRepositoryFactory implements Factory<PkceOauthParamsRepository> {
  private final YandexAuthModule module;

  /**
   * Provider of the ClientCredentials, passed as the module method's first argument.
   */
  private final Provider<ClientCredentials> yahooConfig;

  /**
   * Provider of the UrlsResolver, passed second.
   */
  private final Provider<UrlsResolver> accountConfig;

  private YandexPkceRepositoryFactory(YandexAuthModule module, Provider<ClientCredentials> yahooConfig,
      Provider<UrlsResolver> accountConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
    this.accountConfig = accountConfig;
  }

  @Override
  public PkceOauthParamsRepository get() {
    return provideYandexPkceRepository(module, yahooConfig.get(), accountConfig.get());
  }

  /**
   * Only way to build an instance, since the constructor is private.
   */
  public static YandexPkceRepositoryFactory create(YandexAuthModule module,
      Provider<ClientCredentials> yahooConfig, Provider<UrlsResolver> accountConfig) {
    return new YandexPkceRepositoryFactory(module, yahooConfig, accountConfig);
  }

  public static PkceOauthParamsRepository provideYandexPkceRepository(YandexAuthModule module,
      ClientCredentials yahooConfig, UrlsResolver accountConfig) {
    return Preconditions.checkNotNullFromProvides(module.createPkceOauthParamsRepository(yahooConfig, accountConfig));
  }
}
