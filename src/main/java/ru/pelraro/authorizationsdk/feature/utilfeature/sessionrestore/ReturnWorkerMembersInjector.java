/*
 * Fills three dependency fields on an existing ReturnWorker rather than constructing it.
 * injectMembers resolves each provider once per call and writes the result through the matching
 * static helper, which assigns the worker's field directly. The helpers can also be called on
 * their own with ready values.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.session.SessionRestoreConfig;
import notification.NotificationHelper;

public final class ReturnWorkerMembersInjector implements MembersInjector<ReturnWorker> {
  /**
   * Field names differ from what they hold and set: sessionStore carries the SessionRestoreConfig
   * for sessionConfig, router the ReturnParamsStore, and scheduler the NotificationHelper.
   */
  private final Provider<SessionRestoreConfig> sessionStore;

  private final Provider<ReturnParamsStore> router;

  private final Provider<NotificationHelper> scheduler;

  private ReturnWorkerMembersInjector(Provider<SessionRestoreConfig> provider,
      Provider<ReturnParamsStore> provider2, Provider<NotificationHelper> provider3) {
    this.sessionStore = provider;
    this.router = provider2;
    this.scheduler = provider3;
  }

  public static void injectScheduler(ReturnWorker returnWorker, NotificationHelper notificationHelper) {
    returnWorker.notificationHelper = notificationHelper;
  }

  public static void injectRouter(ReturnWorker returnWorker, ReturnParamsStore returnParamsStore) {
    returnWorker.returnParamsStore = returnParamsStore;
  }

  public static void injectSessionStore(ReturnWorker returnWorker, SessionRestoreConfig sessionRestoreConfig) {
    returnWorker.sessionConfig = sessionRestoreConfig;
  }

  @Override
  public void injectMembers(ReturnWorker returnWorker) {
    injectSessionStore(returnWorker, this.sessionStore.get());
    injectRouter(returnWorker, this.router.get());
    injectScheduler(returnWorker, this.scheduler.get());
  }
}
