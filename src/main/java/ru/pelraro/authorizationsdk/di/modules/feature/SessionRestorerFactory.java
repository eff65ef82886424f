/*
 * Supplies a SessionRestoreDelegate through SessionRestoreModule.provideSessionRestoreController.
 * That method receives an AccountManagerDelegate, a SessionRestoreHelper, a
 * SessionRestoreCondition and an InternalLogger. SessionRestoreHelper is also an input of
 * SessionRestoreCoordinatorFactory. Each get() resolves all four providers and calls the module
 * anew, and a null result becomes NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import accounts3.AccountManagerDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.sessionrestore.SessionRestoreCondition;

import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate;
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper;
import ru.pelraro.util.log.InternalLogger;

public final class SessionRestorerFactory implements Factory<SessionRestoreDelegate> {
  private final SessionRestoreModule module;

  /**
   * This provider yields an AccountManagerDelegate, which the module receives as its first
   * argument.
   */
  private final Provider<AccountManagerDelegate> policyProvider;

  private final Provider<SessionRestoreHelper> storeProvider;

  /**
   * Yields the SessionRestoreCondition passed to the module as its third argument.
   */
  private final Provider<SessionRestoreCondition> settingsProvider;

  private final Provider<InternalLogger> loggerProvider;

  private SessionRestorerFactory(SessionRestoreModule module,
      Provider<AccountManagerDelegate> policyProvider,
      Provider<SessionRestoreHelper> storeProvider,
      Provider<SessionRestoreCondition> settingsProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.policyProvider = policyProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static SessionRestoreDelegate provideSessionRestorer(
      SessionRestoreModule module, AccountManagerDelegate policy,
      SessionRestoreHelper store, SessionRestoreCondition settings,
      InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(
        module.provideSessionRestoreController(policy, store, settings, logger));
  }

  @Override
  public SessionRestoreDelegate get() {
    // No instance is kept between calls; providers resolve in the order policy, store, settings,
    // logger.
    return provideSessionRestorer(module, policyProvider.get(), storeProvider.get(),
        settingsProvider.get(), loggerProvider.get());
  }
}
