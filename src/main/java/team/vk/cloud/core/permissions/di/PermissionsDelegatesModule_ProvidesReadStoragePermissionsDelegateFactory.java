/*
 * Supplies a ReadStoragePermissionsDelegate from four inputs: a Context, a
 * PermissionsRequestTrackerDelegate.Factory, a ThemeProvider and a
 * ReadStoragePermissionsResolverDelegate. get() resolves the four providers in that order, and the
 * static method passes them to PermissionsDelegatesModule.provideReadStoragePermissionsDelegate
 * and rejects a null. The resolver is the type that
 * PermissionsResolversModule_ProvideReadStoragePermissionsResolverDelegateFactory produces, so
 * building this delegate also pulls a resolver through its provider.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate;

public final class PermissionsDelegatesModule_ProvidesReadStoragePermissionsDelegateFactory implements Factory<ReadStoragePermissionsDelegate> {
  private final PermissionsDelegatesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider;

  /**
   * Named like the ThemeProvider type it wraps, although it holds a Provider of that type and not
   * the theme provider itself.
   */
  private final Provider<ThemeProvider> themeProvider;

  /**
   * Its get() is called on every get() here, so each delegate receives whatever resolver that
   * provider returns at that moment.
   */
  private final Provider<ReadStoragePermissionsResolverDelegate> readStorageResolverProvider;

  private PermissionsDelegatesModule_ProvidesReadStoragePermissionsDelegateFactory(
      PermissionsDelegatesModule module, Provider<Context> contextProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsTrackerFactoryProvider,
      Provider<ThemeProvider> themeProvider,
      Provider<ReadStoragePermissionsResolverDelegate> readStorageResolverProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsTrackerFactoryProvider = permissionsTrackerFactoryProvider;
    this.themeProvider = themeProvider;
    this.readStorageResolverProvider = readStorageResolverProvider;
  }

  @Override
  public ReadStoragePermissionsDelegate get() {
    // Five arguments go to the static method: the stored module followed by one freshly resolved
    // value from each provider.
    return providesReadStoragePermissionsDelegate(module, contextProvider.get(), permissionsTrackerFactoryProvider.get(), themeProvider.get(), readStorageResolverProvider.get());
  }

  public static ReadStoragePermissionsDelegate providesReadStoragePermissionsDelegate(
      PermissionsDelegatesModule instance, Context context,
      PermissionsRequestTrackerDelegate.Factory permissionsTrackerFactory,
      ThemeProvider themeProvider,
      ReadStoragePermissionsResolverDelegate readStorageResolverDelegate) {
    // A null result from the module method becomes a NullPointerException thrown by Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideReadStoragePermissionsDelegate(context, permissionsTrackerFactory, themeProvider, readStorageResolverDelegate));
  }
}
