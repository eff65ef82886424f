package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvideNotificationsPermissionDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<android.app.NotificationManager> notificationManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider;

  private PermissionsDelegatesModule_ProvideNotificationsPermissionDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<android.app.NotificationManager> notificationManagerProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate get() {
    return provideNotificationsPermissionDelegate(module, contextProvider.get(), notificationManagerProvider.get(), factoryProvider.get());
  }

  public static team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate provideNotificationsPermissionDelegate(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance, android.content.Context context, android.app.NotificationManager notificationManager, team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsPermissionDelegate(context, notificationManager, factory));
  }
}
