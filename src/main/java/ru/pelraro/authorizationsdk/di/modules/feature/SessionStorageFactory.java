/*
 * Resolves a ClientCredentials on each get() call and hands it to the static
 * provideSessionStorage, which forwards it to the module and rejects a null mapper with a
 * NullPointerException. The static method lets callers that already hold credentials obtain the
 * mapper without a Provider.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.token4.TokenResultMapper;
import app.credentials.ClientCredentials;

/**
 * Dagger factory for TokenResultMapper, built by YandexAuthModule.createYandexMapper from a
 * ClientCredentials.
 */
public final class SessionStorageFactory implements Factory<TokenResultMapper> {
  private final YandexAuthModule module;

  /**
   * The only dependency; its value is fetched anew on every get() rather than cached here.
   */
  private final Provider<ClientCredentials> yahooConfig;

  private SessionStorageFactory(YandexAuthModule module, Provider<ClientCredentials> yahooConfig) {
    this.module = module;
    this.yahooConfig = yahooConfig;
  }

  @Override
  public TokenResultMapper get() {
    return provideSessionStorage(module, yahooConfig.get());
  }

  public static SessionStorageFactory create(YandexAuthModule module,
      Provider<ClientCredentials> yahooConfig) {
    return new SessionStorageFactory(module, yahooConfig);
  }

  public static TokenResultMapper provideSessionStorage(YandexAuthModule module,
      ClientCredentials yahooConfig) {
    return Preconditions.checkNotNullFromProvides(module.createYandexMapper(yahooConfig));
  }
}
