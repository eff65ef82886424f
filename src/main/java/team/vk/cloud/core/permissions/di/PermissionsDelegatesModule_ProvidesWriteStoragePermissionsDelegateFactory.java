/*
 * Supplies a WriteStoragePermissionsDelegate from a Context, a
 * PermissionsRequestTrackerDelegate.Factory and a ThemeProvider. Unlike the read-storage factory,
 * it takes no resolver delegate. get() resolves the three providers and hands them to the static
 * method, which calls PermissionsDelegatesModule.provideWriteStoragePermissionsDelegate and
 * rejects a null.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class PermissionsDelegatesModule_ProvidesWriteStoragePermissionsDelegateFactory implements Factory<WriteStoragePermissionsDelegate> {
  private final PermissionsDelegatesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider;

  /**
   * It wraps the same ThemeProvider type that the read-storage factory uses.
   */
  private final Provider<ThemeProvider> themeProvider;

  private PermissionsDelegatesModule_ProvidesWriteStoragePermissionsDelegateFactory(
      PermissionsDelegatesModule module, Provider<Context> contextProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider,
      Provider<ThemeProvider> themeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsTrackerFactoryProvider = permissionsTrackerFactoryProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public WriteStoragePermissionsDelegate get() {
    // Each call resolves the providers in order (Context, tracker factory, theme) and makes a new
    // module call; nothing is kept here.
    return providesWriteStoragePermissionsDelegate(module, contextProvider.get(), permissionsTrackerFactoryProvider.get(), themeProvider.get());
  }

  public static WriteStoragePermissionsDelegate providesWriteStoragePermissionsDelegate(
      PermissionsDelegatesModule instance, Context context,
      PermissionsRequestTrackerDelegate.Factory permissionsTrackerFactory,
      ThemeProvider themeProvider) {
    // A null from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideWriteStoragePermissionsDelegate(context, permissionsTrackerFactory, themeProvider));
  }
}
