package team.vk.cloud.core.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsDelegatesModule_ProvideReadStoragePermissionsDelegateFactory implements Factory<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> {
  private final team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate> readStoragePermissionsResolverDelegateProvider;

  private PermissionsDelegatesModule_ProvideReadStoragePermissionsDelegateFactory(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory> factoryProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate> readStoragePermissionsResolverDelegateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.readStoragePermissionsResolverDelegateProvider = readStoragePermissionsResolverDelegateProvider;
  }

  @Override
  public team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate get() {
    return provideReadStoragePermissionsDelegate(module, contextProvider.get(), factoryProvider.get(), themeProviderProvider.get(), readStoragePermissionsResolverDelegateProvider.get());
  }

  public static team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate provideReadStoragePermissionsDelegate(team.vk.cloud.core.permissions.di.PermissionsDelegatesModule instance, android.content.Context context, team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate.Factory factory, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider, team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate readStoragePermissionsResolverDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideReadStoragePermissionsDelegate(context, factory, themeProvider, readStoragePermissionsResolverDelegate));
  }
}
