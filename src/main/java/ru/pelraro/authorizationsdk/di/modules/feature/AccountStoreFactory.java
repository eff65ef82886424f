/*
 * Supplies a TokenExchanger by calling YandexAuthModule.createPkceTokenRemoteSource, which needs
 * no other dependencies; get() and the static provideAccountStore share this one path, and a null
 * result fails fast with a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import auth.oauth2.TokenExchanger;

public final class AccountStoreFactory implements Factory<TokenExchanger> {
  private final YandexAuthModule module;

  /**
   * Private, so instances come only from create().
   */
  private AccountStoreFactory(YandexAuthModule module) {
    this.module = module;
  }

  @Override
  public TokenExchanger get() {
    return provideAccountStore(module);
  }

  public static AccountStoreFactory create(YandexAuthModule module) {
    return new AccountStoreFactory(module);
  }

  public static TokenExchanger provideAccountStore(YandexAuthModule module) {
    return Preconditions.checkNotNullFromProvides(module.createPkceTokenRemoteSource());
  }
}
