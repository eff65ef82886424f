package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.token4.TokenResultMapper;
import yahooconfig.YahooConfig;

/**
 * Dagger factory for TokenResultMapper, built by YandexAuthModule.createYandexMapper from a
 * YahooConfig.
 */
public final class SessionStorageFactory implements Factory<TokenResultMapper> {
  private final YandexAuthModule module;

  private final Provider<YahooConfig> yahooConfig;

  private SessionStorageFactory(YandexAuthModule module, Provider<YahooConfig> yahooConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
  }

  @Override
  public TokenResultMapper get() {
    // The config is fetched on each call, so a changed binding is seen by later calls.
    return provideSessionStorage(module, yahooConfig.get());
  }

  public static SessionStorageFactory create(YandexAuthModule module,
      Provider<YahooConfig> yahooConfig) {
    return new SessionStorageFactory(module, yahooConfig);
  }

  public static TokenResultMapper provideSessionStorage(YandexAuthModule module,
      YahooConfig yahooConfig) {
    // A null mapper from the module fails here instead of later.
    return Preconditions.checkNotNullFromProvides(module.createYandexMapper(yahooConfig));
  }
}
