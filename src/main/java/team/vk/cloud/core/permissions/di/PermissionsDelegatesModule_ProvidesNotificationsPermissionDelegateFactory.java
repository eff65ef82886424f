/*
 * Supplies a NotificationsPermissionDelegate built by
 * PermissionsDelegatesModule.provideNotificationsPermissionDelegate. Besides the Context and the
 * PermissionsRequestTrackerDelegate.Factory that the other delegate factories use, it takes an
 * android NotificationManager from a third provider. get() resolves all three providers and passes
 * them to the static method, which calls the module and rejects a null result.
 */
package team.vk.cloud.core.permissions.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;

public final class PermissionsDelegatesModule_ProvidesNotificationsPermissionDelegateFactory implements Factory<NotificationsPermissionDelegate> {
  private final PermissionsDelegatesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Third input, used only by this delegate factory and by no other factory here.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider;

  private PermissionsDelegatesModule_ProvidesNotificationsPermissionDelegateFactory(
      PermissionsDelegatesModule module, Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.permissionsTrackerFactoryProvider = permissionsTrackerFactoryProvider;
  }

  @Override
  public NotificationsPermissionDelegate get() {
    // Providers are resolved in argument order (Context, NotificationManager, tracker factory),
    // and a new module call is made on each get().
    return providesNotificationsPermissionDelegate(module, contextProvider.get(), notificationManagerProvider.get(), permissionsTrackerFactoryProvider.get());
  }

  public static NotificationsPermissionDelegate providesNotificationsPermissionDelegate(
      PermissionsDelegatesModule instance, Context context,
      NotificationManager notificationManager,
      PermissionsRequestTrackerDelegate.Factory permissionsTrackerFactory) {
    // Argument order must match the module method's parameter list, and checkNotNullFromProvides
    // throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsPermissionDelegate(context, notificationManager, permissionsTrackerFactory));
  }
}
