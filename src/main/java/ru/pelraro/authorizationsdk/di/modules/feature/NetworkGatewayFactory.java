package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accountconfig.AccountConfig;
import yahooconfig.YahooConfig;
import yahootoken.YahooTokenStore;

/**
 * Dagger factory for YahooTokenStore, made by YahooModule.provideOAuthParamsRepository from the
 * Yahoo config and the account config.
 */
public final class NetworkGatewayFactory implements Factory<YahooTokenStore> {
  private final YahooModule module;

  private final Provider<YahooConfig> yahooConfigProvider;

  private final Provider<AccountConfig> accountConfigProvider;

  private NetworkGatewayFactory(
      YahooModule module,
      Provider<YahooConfig> yahooConfigProvider,
      Provider<AccountConfig> accountConfigProvider) {
    this.module = module;
    this.yahooConfigProvider = yahooConfigProvider;
    this.accountConfigProvider = accountConfigProvider;
  }

  public static NetworkGatewayFactory create(
      YahooModule module,
      Provider<YahooConfig> yahooConfigProvider,
      Provider<AccountConfig> accountConfigProvider) {
    return new NetworkGatewayFactory(module, yahooConfigProvider, accountConfigProvider);
  }

  public static YahooTokenStore provideInstance(
      YahooModule module, YahooConfig yahooConfig, AccountConfig accountConfig) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOAuthParamsRepository(yahooConfig, accountConfig));
  }

  @Override
  public YahooTokenStore get() {
    // Both configs are pulled from their providers on every call; nothing is cached in this class.
    return provideInstance(module, yahooConfigProvider.get(), accountConfigProvider.get());
  }
}
