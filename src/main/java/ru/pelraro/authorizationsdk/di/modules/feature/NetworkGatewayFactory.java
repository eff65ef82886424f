/*
 * Turns a ClientCredentials and a UrlsResolver into a YahooOauth2ParamsProvider each time get() is
 * called, with no caching in the factory. create only stores the module and both providers. get
 * resolves them in order and passes the values to the static provideInstance, which makes the
 * module call and does the null check.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.credentials.ClientCredentials;
import common.urls.UrlsResolver;
import oauth2.YahooOauth2ParamsProvider;

/**
 * Dagger factory for YahooOauth2ParamsProvider, made by YahooModule.provideOAuthParamsRepository
 * from the client credentials and the urls resolver.
 */
public final class NetworkGatewayFactory implements Factory<YahooOauth2ParamsProvider> {
  private final YahooModule module;

  /**
   * Named for a config but typed as ClientCredentials; it is the first argument to the module
   * method.
   */
  private final Provider<ClientCredentials> yahooConfigProvider;

  /**
   * Also typed as UrlsResolver despite its name, and passed as the second argument.
   */
  private final Provider<UrlsResolver> accountConfigProvider;

  private NetworkGatewayFactory(
      YahooModule module,
      Provider<ClientCredentials> yahooConfigProvider,
      Provider<UrlsResolver> accountConfigProvider) {
    this.module = module;
    this.yahooConfigProvider = yahooConfigProvider;
    this.accountConfigProvider = accountConfigProvider;
  }

  public static NetworkGatewayFactory create(
      YahooModule module,
      Provider<ClientCredentials> yahooConfigProvider,
      Provider<UrlsResolver> accountConfigProvider) {
    return new NetworkGatewayFactory(module, yahooConfigProvider, accountConfigProvider);
  }

  public static YahooOauth2ParamsProvider provideInstance(
      YahooModule module, ClientCredentials yahooConfig, UrlsResolver accountConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideOAuthParamsRepository(yahooConfig, accountConfig));
  }

  @Override
  public YahooOauth2ParamsProvider get() {
    return provideInstance(module, yahooConfigProvider.get(), accountConfigProvider.get());
  }
}
