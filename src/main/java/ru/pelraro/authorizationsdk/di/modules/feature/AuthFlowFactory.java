/*
 * Supplies an OauthParamsProviderFactory to the Dagger graph by asking GoogleModule's
 * provideGoogleOauthParamsFactory for one, fed by four injected dependencies. Dagger code calls
 * create once with the module and four providers. Each later get() pulls a value from every
 * provider and hands them to the static provideAuthFlow, which rejects a null result. The factory
 * keeps no instance of its own between calls.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.cloud.config.CloudAuthConfig;

import accounts2.AccountProvider;

import accountconfig.AccountConfig;

import yahoo.YahooConfig;

import oauth.OauthParamsProviderFactory;

public final class AuthFlowFactory implements Factory<OauthParamsProviderFactory> {
  private final GoogleModule module;

  private final Provider<YahooConfig> firstProvider;

  private final Provider<AccountConfig> secondProvider;

  private final Provider<AccountProvider> thirdProvider;

  private final Provider<CloudAuthConfig> fourthProvider;

  private AuthFlowFactory(GoogleModule module, Provider<YahooConfig> firstProvider,
      Provider<AccountConfig> secondProvider, Provider<AccountProvider> thirdProvider,
      Provider<CloudAuthConfig> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public OauthParamsProviderFactory get() {
    // Java evaluates arguments left to right, so the YahooConfig provider is asked first and the
    // CloudAuthConfig provider last. A provider that throws stops the chain before the module is
    // called.
    return provideAuthFlow(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static AuthFlowFactory create(GoogleModule module,
      Provider<YahooConfig> firstProvider, Provider<AccountConfig> secondProvider,
      Provider<AccountProvider> thirdProvider, Provider<CloudAuthConfig> fourthProvider) {
    return new AuthFlowFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static OauthParamsProviderFactory provideAuthFlow(GoogleModule instance,
      YahooConfig yahooConfig, AccountConfig accountConfig, AccountProvider accountProvider,
      CloudAuthConfig cloudAuthConfig) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // dependents never receive a null OauthParamsProviderFactory.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleOauthParamsFactory(yahooConfig, accountConfig, accountProvider, cloudAuthConfig));
  }
}
