/*
 * Supplies a WriteStoragePermissionResolverDelegate from PermissionsResolversModule alone, with no
 * Context or other provider input. get() forwards the module to the static method, which calls
 * provideWriteStoragePermissionResolverDelegate and rejects a null result.
 */
package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate;

public final class PermissionsResolversModule_ProvideWriteStoragePermissionsResolverDelegateFactory implements Factory<WriteStoragePermissionResolverDelegate> {
  private final PermissionsResolversModule module;

  private PermissionsResolversModule_ProvideWriteStoragePermissionsResolverDelegateFactory(
      PermissionsResolversModule module) {
    this.module = module;
  }

  @Override
  public WriteStoragePermissionResolverDelegate get() {
    return provideWriteStoragePermissionsResolverDelegate(module);
  }

  public static WriteStoragePermissionResolverDelegate provideWriteStoragePermissionsResolverDelegate(
      PermissionsResolversModule instance) {
    // The module method takes no arguments, and checkNotNullFromProvides throws a
    // NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWriteStoragePermissionResolverDelegate());
  }
}
