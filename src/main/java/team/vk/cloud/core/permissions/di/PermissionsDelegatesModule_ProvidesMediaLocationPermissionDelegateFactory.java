/*
 * Supplies a MediaLocationPermissionsDelegate from the same two inputs as the camera factory: a
 * Context and a PermissionsRequestTrackerDelegate.Factory. get() resolves both providers and
 * forwards them to the static method, which calls
 * PermissionsDelegatesModule.provideMediaLocationPermissionsDelegate and rejects a null result.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;

public final class PermissionsDelegatesModule_ProvidesMediaLocationPermissionDelegateFactory implements Factory<MediaLocationPermissionsDelegate> {
  private final PermissionsDelegatesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Its type is the one PermissionsModule_ProvidesPermissionsTrackerFactoryFactory returns.
   */
  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider;

  private PermissionsDelegatesModule_ProvidesMediaLocationPermissionDelegateFactory(
      PermissionsDelegatesModule module, Provider<Context> contextProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsTrackerFactoryProvider = permissionsTrackerFactoryProvider;
  }

  @Override
  public MediaLocationPermissionsDelegate get() {
    // Java evaluates the arguments left to right, so the Context provider is resolved before the
    // tracker factory provider on every call.
    return providesMediaLocationPermissionDelegate(module, contextProvider.get(), permissionsTrackerFactoryProvider.get());
  }

  public static MediaLocationPermissionsDelegate providesMediaLocationPermissionDelegate(
      PermissionsDelegatesModule instance, Context context,
      PermissionsRequestTrackerDelegate.Factory permissionsTrackerFactory) {
    // A null from the module becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaLocationPermissionsDelegate(context, permissionsTrackerFactory));
  }
}
