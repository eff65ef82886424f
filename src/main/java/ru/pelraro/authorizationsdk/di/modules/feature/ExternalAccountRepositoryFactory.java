/*
 * Supplies an OutlookOauthParamsFactory by handing a YahooConfig and an AccountConfig to
 * OutlookModule.provideOutlookOAuthParamsRepository. get resolves both configs on each call and
 * routes through the static provideExternalAccountRepository, which rejects a null module result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import account.AccountConfig;
import app.auth.oauth2.OutlookOauthParamsFactory;
import yahoo.YahooConfig;

public final class ExternalAccountRepositoryFactory implements Factory<OutlookOauthParamsFactory> {
  private final OutlookModule module;

  /**
   * Held unresolved, so the config is read only when get runs.
   */
  private final Provider<YahooConfig> networkConfigProvider;

  private final Provider<AccountConfig> apiConfigProvider;

  private ExternalAccountRepositoryFactory(OutlookModule module,
      Provider<YahooConfig> networkConfigProvider,
      Provider<AccountConfig> apiConfigProvider) {
    this.module = module;
    this.networkConfigProvider = networkConfigProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  @Override
  public OutlookOauthParamsFactory get() {
    // The YahooConfig provider is asked first, then the AccountConfig provider. Swapping them
    // would not compile, since the types differ.
    return provideExternalAccountRepository(module, networkConfigProvider.get(), apiConfigProvider.get());
  }

  public static ExternalAccountRepositoryFactory create(OutlookModule module,
      Provider<YahooConfig> networkConfigProvider,
      Provider<AccountConfig> apiConfigProvider) {
    return new ExternalAccountRepositoryFactory(module, networkConfigProvider, apiConfigProvider);
  }

  public static OutlookOauthParamsFactory provideExternalAccountRepository(OutlookModule instance,
      YahooConfig networkConfig, AccountConfig apiConfig) {
    // A null from the module raises a NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookOAuthParamsRepository(networkConfig, apiConfig));
  }
}
