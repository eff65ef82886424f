package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvideMediaLocationPermissionsDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider;

  private PermissionsDelegatesModule_ProvideMediaLocationPermissionsDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate get() {
    return provideMediaLocationPermissionsDelegate(module, contextProvider.get(), factoryProvider.get());
  }

  public static team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate provideMediaLocationPermissionsDelegate(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance, android.content.Context context, team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaLocationPermissionsDelegate(context, factory));
  }
}
