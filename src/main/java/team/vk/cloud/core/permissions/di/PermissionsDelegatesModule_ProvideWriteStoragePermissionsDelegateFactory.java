package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvideWriteStoragePermissionsDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private PermissionsDelegatesModule_ProvideWriteStoragePermissionsDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate get() {
    return provideWriteStoragePermissionsDelegate(module, contextProvider.get(), factoryProvider.get(), themeProviderProvider.get());
  }

  public static team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate provideWriteStoragePermissionsDelegate(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance, android.content.Context context, team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory factory, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWriteStoragePermissionsDelegate(context, factory, themeProvider));
  }
}
