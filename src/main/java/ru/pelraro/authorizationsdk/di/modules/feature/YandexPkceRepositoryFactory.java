package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accountconfig.AccountConfig;
import ru.pelraro.authorizationsdk.feature.yandexpkce.data.PkceOauthParamsRepository;
import yahooconfig.YahooConfig;

/**
 * Dagger factory for PkceOauthParamsRepository, created by YandexAuthModule from YahooConfig and
 * AccountConfig.
 */
public final class YandexPkceRepositoryFactory implements Factory<PkceOauthParamsRepository> {
  private final YandexAuthModule module;

  private final Provider<YahooConfig> yahooConfig;

  private final Provider<AccountConfig> accountConfig;

  private YandexPkceRepositoryFactory(YandexAuthModule module, Provider<YahooConfig> yahooConfig,
      Provider<AccountConfig> accountConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
    this.accountConfig = accountConfig;
  }

  @Override
  public PkceOauthParamsRepository get() {
    // Same two inputs as AuthRepositoryFactory, but a different module method produces the PKCE
    // variant.
    return provideYandexPkceRepository(module, yahooConfig.get(), accountConfig.get());
  }

  public static YandexPkceRepositoryFactory create(YandexAuthModule module,
      Provider<YahooConfig> yahooConfig, Provider<AccountConfig> accountConfig) {
    return new YandexPkceRepositoryFactory(module, yahooConfig, accountConfig);
  }

  /**
   * Parameter order must match createPkceOauthParamsRepository since arguments pass positionally.
   */
  public static PkceOauthParamsRepository provideYandexPkceRepository(YandexAuthModule module,
      YahooConfig yahooConfig, AccountConfig accountConfig) {
    // Null from the module is rejected here.
    return Preconditions.checkNotNullFromProvides(module.createPkceOauthParamsRepository(yahooConfig, accountConfig));
  }
}
