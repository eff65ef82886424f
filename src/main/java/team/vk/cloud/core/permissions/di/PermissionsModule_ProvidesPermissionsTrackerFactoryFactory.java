/*
 * Supplies the PermissionsRequestTrackerDelegate.Factory that every delegate factory here takes as
 * a provider input. It needs no other dependencies: get() passes only the module to the static
 * method, which calls provideTrackersFactory and rejects a null.
 */
package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;

public final class PermissionsModule_ProvidesPermissionsTrackerFactoryFactory implements Factory<PermissionsRequestTrackerDelegate.Factory> {
  private final PermissionsModule module;

  private PermissionsModule_ProvidesPermissionsTrackerFactoryFactory(PermissionsModule module) {
    this.module = module;
  }

  @Override
  public PermissionsRequestTrackerDelegate.Factory get() {
    return providesPermissionsTrackerFactory(module);
  }

  public static PermissionsRequestTrackerDelegate.Factory providesPermissionsTrackerFactory(
      PermissionsModule instance) {
    // If provideTrackersFactory returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackersFactory());
  }
}
