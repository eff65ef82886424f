package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accountconfig.AccountConfig;
import auth4.OAuthParamsProvider;
import yahooconfig.YahooConfig;

/**
 * Dagger factory for OAuthParamsProvider, built by
 * YandexAuthModule.createYandexOauthParamsRepository.
 */
public final class AuthRepositoryFactory implements Factory<OAuthParamsProvider> {
  private final YandexAuthModule module;

  private final Provider<YahooConfig> yahooConfig;

  private final Provider<AccountConfig> accountConfig;

  private AuthRepositoryFactory(YandexAuthModule module, Provider<YahooConfig> yahooConfig,
      Provider<AccountConfig> accountConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
    this.accountConfig = accountConfig;
  }

  @Override
  public OAuthParamsProvider get() {
    // YahooConfig is passed before AccountConfig, matching the module method's parameter order.
    return provideAuthRepository(module, yahooConfig.get(), accountConfig.get());
  }

  public static AuthRepositoryFactory create(YandexAuthModule module,
      Provider<YahooConfig> yahooConfig, Provider<AccountConfig> accountConfig) {
    return new AuthRepositoryFactory(module, yahooConfig, accountConfig);
  }

  /**
   * Static form so generated code can call the module without a factory instance.
   */
  public static OAuthParamsProvider provideAuthRepository(YandexAuthModule module,
      YahooConfig yahooConfig, AccountConfig accountConfig) {
    // A null repository from the module is rejected here.
    return Preconditions.checkNotNullFromProvides(module.createYandexOauthParamsRepository(yahooConfig, accountConfig));
  }
}
