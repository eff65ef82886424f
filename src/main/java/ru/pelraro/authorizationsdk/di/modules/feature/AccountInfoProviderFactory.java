/*
 * Supplies an AccountInfoProvider to the dependency graph by handing seven dependencies to
 * AuthFeatureModule.provideAccountRepository. The graph builds the factory through create, with
 * one Provider for each dependency. Every get() then pulls a value from each provider, in argument
 * order, and passes them with the module to the static provide method. That method rejects a null
 * result from the module through Dagger's Preconditions, so get() never returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import accountinfo.AccountInfoProvider;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import config.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.android_utils.xmlparser.XmlParser;
import ru.pelraro.util.log.InternalLogger;

public final class AccountInfoProviderFactory implements Factory<AccountInfoProvider> {
  /**
   * Module whose provideAccountRepository builds the result, and the same module object is used on
   * every call.
   */
  private final AuthFeatureModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ConfigStore> configProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<XmlParser> parserProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so code outside the class obtains instances only through create.
   * It only stores the module and providers and calls none of them, so no dependency is resolved
   * until get().
   */
  private AccountInfoProviderFactory(AuthFeatureModule module,
      Provider<AccountManager> accountManagerProvider, Provider<InternalLogger> loggerProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigStore> configProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<XmlParser> parserProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
    this.parserProvider = parserProvider;
    this.contextProvider = contextProvider;
  }

  public static AccountInfoProviderFactory create(AuthFeatureModule module,
      Provider<AccountManager> accountManagerProvider, Provider<InternalLogger> loggerProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigStore> configProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<XmlParser> parserProvider,
      Provider<Context> contextProvider) {
    return new AccountInfoProviderFactory(module, accountManagerProvider, loggerProvider,
        resourcesProvider, configProvider, preferencesProvider, parserProvider, contextProvider);
  }

  /**
   * Static entry point that works without a factory instance, for callers that already hold the
   * dependencies. If the module returns null, checkNotNullFromProvides throws NullPointerException
   * rather than passing null on.
   */
  public static AccountInfoProvider provideAccountInfoProvider(
      AuthFeatureModule module, AccountManager accountManager,
      InternalLogger logger, Resources resources, ConfigStore config,
      SharedPreferences preferences, XmlParser parser, Context context) {
    return Preconditions.checkNotNullFromProvides(
        module.provideAccountRepository(accountManager, logger, resources, config, preferences, parser, context));
  }

  @Override
  public AccountInfoProvider get() {
    // Each call resolves all seven providers again and calls the module again. Whether callers
    // share one AccountInfoProvider therefore depends on the module or on any scoping around this
    // factory.
    return provideAccountInfoProvider(module, accountManagerProvider.get(), loggerProvider.get(),
        resourcesProvider.get(), configProvider.get(), preferencesProvider.get(), parserProvider.get(), contextProvider.get());
  }
}
