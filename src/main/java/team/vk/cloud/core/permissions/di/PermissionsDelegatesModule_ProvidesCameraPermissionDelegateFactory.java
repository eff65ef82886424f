/*
 * Builds a CameraPermissionDelegate by taking a Context and a
 * PermissionsRequestTrackerDelegate.Factory from their providers and passing both to
 * PermissionsDelegatesModule.provideCameraPermissionDelegate. The instance get() only resolves the
 * providers, and the static method does the module call and the null check, so code that already
 * holds the arguments can build the delegate without providers.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;

public final class PermissionsDelegatesModule_ProvidesCameraPermissionDelegateFactory implements Factory<CameraPermissionDelegate> {
  private final PermissionsDelegatesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider;

  private PermissionsDelegatesModule_ProvidesCameraPermissionDelegateFactory(
      PermissionsDelegatesModule module, Provider<Context> contextProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsTrackerFactoryProvider = permissionsTrackerFactoryProvider;
  }

  @Override
  public CameraPermissionDelegate get() {
    // Each call asks both providers again and calls the module again, so this class holds no
    // delegate between calls.
    return providesCameraPermissionDelegate(module, contextProvider.get(), permissionsTrackerFactoryProvider.get());
  }

  public static CameraPermissionDelegate providesCameraPermissionDelegate(
      PermissionsDelegatesModule instance, Context context,
      PermissionsRequestTrackerDelegate.Factory permissionsTrackerFactory) {
    // If the module method returns null, Dagger's Preconditions throws a NullPointerException
    // here, so no null reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCameraPermissionDelegate(context, permissionsTrackerFactory));
  }
}
