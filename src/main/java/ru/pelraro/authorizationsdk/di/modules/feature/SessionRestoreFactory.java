/*
 * Builds the SessionRestoreHelper from six dependencies: a SessionRestoreConfig,
 * SharedPreferences, a SessionRestoreListener, a ReturnParamsStore, a WorkScheduler and an
 * InternalLogger. get() fetches them from the providers in that order. It passes them through the
 * static provideSessionRestore to SessionRestoreModule's provideSessionRestoreHelper, rejecting a
 * null result. The WorkScheduler is the type SessionWorkerFactory produces, and the helper is what
 * SessionRestoreUseCaseFactory consumes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.session.SessionRestoreConfig;
import app.session.SessionRestoreListener;

import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnParamsStore;
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper;

import work.params.WorkScheduler;

import ru.pelraro.util.log.InternalLogger;

public final class SessionRestoreFactory implements Factory<SessionRestoreHelper> {
  private final SessionRestoreModule module;

  /**
   * Despite its name, this provider supplies the SessionRestoreConfig.
   */
  private final Provider<SessionRestoreConfig> sessionSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Holds the SessionRestoreListener provider; its value is passed as the sessionStore argument.
   */
  private final Provider<SessionRestoreListener> sessionStoreProvider;

  /**
   * Holds the ReturnParamsStore provider; its value is passed as the sessionParams argument.
   */
  private final Provider<ReturnParamsStore> sessionConfigProvider;

  /**
   * Holds the WorkScheduler provider; its value is passed as the workManager argument.
   */
  private final Provider<WorkScheduler> workManagerProvider;

  private final Provider<InternalLogger> loggerProvider;

  private SessionRestoreFactory(SessionRestoreModule module,
      Provider<SessionRestoreConfig> sessionSourceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SessionRestoreListener> sessionStoreProvider,
      Provider<ReturnParamsStore> sessionConfigProvider,
      Provider<WorkScheduler> workManagerProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.sessionSourceProvider = sessionSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.sessionConfigProvider = sessionConfigProvider;
    this.workManagerProvider = workManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SessionRestoreHelper get() {
    // Every call resolves all six providers before the module runs, so a failure in any of them
    // prevents the helper from being built.
    return provideSessionRestore(module, sessionSourceProvider.get(), preferencesProvider.get(), sessionStoreProvider.get(), sessionConfigProvider.get(), workManagerProvider.get(), loggerProvider.get());
  }

  public static SessionRestoreHelper provideSessionRestore(SessionRestoreModule instance,
      SessionRestoreConfig sessionConfig, SharedPreferences preferences,
      SessionRestoreListener sessionStore, ReturnParamsStore sessionParams,
      WorkScheduler workManager, InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRestoreHelper(sessionConfig, preferences, sessionStore, sessionParams, workManager, logger));
  }
}
