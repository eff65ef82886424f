package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvidePermissionsRequestTrackerDelegateFactoryFactory implements Factory<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private PermissionsDelegatesModule_ProvidePermissionsRequestTrackerDelegateFactoryFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory get() {
    return providePermissionsRequestTrackerDelegateFactory(module);
  }

  public static team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory providePermissionsRequestTrackerDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsRequestTrackerDelegateFactory());
  }
}
