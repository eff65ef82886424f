/*
 * Builds the IUserInfoDataSource from a QuickLoginService and a deferred source of
 * BillingResponseParser. get() resolves both Dagger providers and forwards them to
 * UserInfoDataSourceModule.provideUserInfoDataSource, which is then null-checked.
 */
package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import billing.response.BillingResponseParser;

import ru.pelraro.cloud.data.api.retrofit.QuickLoginService;
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource;

public final class UserInfoDataSourceModule_ProvideUserInfoDataSourceFactory implements Factory<IUserInfoDataSource> {
  private final UserInfoDataSourceModule module;

  private final Provider<QuickLoginService> quickLoginServiceProvider;

  /**
   * The outer Dagger provider yields a team.vk Provider. This factory never calls that inner
   * provider, so it reaches the module untouched and no BillingResponseParser is requested while
   * the data source is assembled here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<BillingResponseParser>> providerProvider;

  private UserInfoDataSourceModule_ProvideUserInfoDataSourceFactory(
      UserInfoDataSourceModule module, Provider<QuickLoginService> quickLoginServiceProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<BillingResponseParser>> providerProvider) {
    this.module = module;
    this.quickLoginServiceProvider = quickLoginServiceProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public IUserInfoDataSource get() {
    // Java evaluates arguments left to right, so the QuickLoginService is resolved before the
    // parser provider. If the first provider throws, the second is never asked.
    return provideUserInfoDataSource(module, quickLoginServiceProvider.get(), providerProvider.get());
  }

  public static IUserInfoDataSource provideUserInfoDataSource(UserInfoDataSourceModule instance,
      QuickLoginService quickLoginService,
      team.vk.cloud.core.arch.provider.Provider<BillingResponseParser> billingResponseParserProvider) {
    // A null data source from the module throws a NullPointerException. The static form also
    // serves callers that already hold both dependencies.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoDataSource(quickLoginService, billingResponseParserProvider));
  }
}
