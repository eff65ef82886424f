package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsResolversModule_ProvideWriteStoragePermissionResolverDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsResolversModule module;

  private PermissionsResolversModule_ProvideWriteStoragePermissionResolverDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsResolversModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate get() {
    return provideWriteStoragePermissionResolverDelegate(module);
  }

  public static team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate provideWriteStoragePermissionResolverDelegate(team.vk.cloud.core.permissions.di.PermissionsResolversModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWriteStoragePermissionResolverDelegate());
  }
}
