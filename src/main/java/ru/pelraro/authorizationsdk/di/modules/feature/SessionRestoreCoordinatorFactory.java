/*
 * Supplies a NotificationHelper by passing a SessionRestoreListener, a SessionRestoreHelper and a
 * RestoreSessionNotificationProvider to SessionRestoreModule.provideSessionRestoreNotifier. The
 * providers are held in fields and resolved again on each get(). The static provide method rejects
 * a null result from the module with NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.session.SessionRestoreListener;

import notification.NotificationHelper;
import restorenotification.RestoreSessionNotificationProvider;

import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper;

public final class SessionRestoreCoordinatorFactory implements Factory<NotificationHelper> {
  private final SessionRestoreModule module;

  /**
   * Supplies the SessionRestoreListener, which is the first argument to the module.
   */
  private final Provider<SessionRestoreListener> tokenStoreProvider;

  private final Provider<SessionRestoreHelper> storeProvider;

  private final Provider<RestoreSessionNotificationProvider> paramsProvider;

  private SessionRestoreCoordinatorFactory(SessionRestoreModule module,
      Provider<SessionRestoreListener> tokenStoreProvider,
      Provider<SessionRestoreHelper> storeProvider,
      Provider<RestoreSessionNotificationProvider> paramsProvider) {
    this.module = module;
    this.tokenStoreProvider = tokenStoreProvider;
    this.storeProvider = storeProvider;
    this.paramsProvider = paramsProvider;
  }

  /**
   * Static form that takes the dependencies directly, so code already holding them can make the
   * same checked module call.
   */
  public static NotificationHelper provideSessionRestoreCoordinator(
      SessionRestoreModule module, SessionRestoreListener tokenStore,
      SessionRestoreHelper store,
      RestoreSessionNotificationProvider params) {
    return Preconditions.checkNotNullFromProvides(
        module.provideSessionRestoreNotifier(tokenStore, store, params));
  }

  @Override
  public NotificationHelper get() {
    // Resolves the listener, then the helper, then the notification provider, in left-to-right
    // order.
    return provideSessionRestoreCoordinator(module, tokenStoreProvider.get(), storeProvider.get(),
        paramsProvider.get());
  }
}
