/*
 * Builds Omicron's UserIdProvider through ConfigBuilderModel from a Context, Preferences, an
 * AccountManager and the Omicron instance. get() resolves three of these at call time and leaves
 * the AccountManager binding for the model to query. create then refuses a null result with
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.omicron.Omicron;
import ru.pelraro.omicron.account.UserIdProvider;

public final class UserIdProviderFactory implements Factory<UserIdProvider> {
  private final ConfigBuilderModel model;

  private final Provider<Context> contextProvider;

  /**
   * Unlike most factories here, Preferences arrives as the value itself, not wrapped in the core
   * Provider type.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Omicron> omicronProvider;

  private UserIdProviderFactory(ConfigBuilderModel model, Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Omicron> omicronProvider) {
    this.model = model;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.omicronProvider = omicronProvider;
  }

  /**
   * The dagger.internal.Provider field can be passed where javax.inject.Provider is expected
   * because the Dagger type extends the javax one; the AccountManager is fetched only when the
   * receiver calls get() on it.
   */
  public static UserIdProvider create(ConfigBuilderModel model, Context contextProvider,
      Preferences preferencesProvider,
      javax.inject.Provider<AccountManager> accountManagerProvider, Omicron omicronProvider) {
    return Preconditions.checkNotNullFromProvides(model.providesOmicronUserIdProvider(contextProvider, preferencesProvider, accountManagerProvider, omicronProvider));
  }

  @Override
  public UserIdProvider get() {
    // The account manager is handed over as a provider, not resolved here.
    return create(model, contextProvider.get(), preferencesProvider.get(), accountManagerProvider, omicronProvider.get());
  }
}
