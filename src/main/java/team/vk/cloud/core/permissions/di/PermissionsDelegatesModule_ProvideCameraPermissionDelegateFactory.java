package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvideCameraPermissionDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider;

  private PermissionsDelegatesModule_ProvideCameraPermissionDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate get() {
    return provideCameraPermissionDelegate(module, contextProvider.get(), factoryProvider.get());
  }

  public static team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate provideCameraPermissionDelegate(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance, android.content.Context context, team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraPermissionDelegate(context, factory));
  }
}
