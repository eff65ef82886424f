package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsRequestPromoModule_ProvidePermissionRequestorFactoryFactory implements Factory<team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory> {
  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> configProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private PermissionsRequestPromoModule_ProvidePermissionRequestorFactoryFactory(dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> configProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory get() {
    return providePermissionRequestorFactory(readStoragePermissionsDelegateProvider.get(), notificationsPermissionDelegateProvider.get(), themeProviderProvider.get(), configProvider.get(), contextProvider.get());
  }

  public static PermissionsRequestPromoModule_ProvidePermissionRequestorFactoryFactory create(dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> configProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    return new PermissionsRequestPromoModule_ProvidePermissionRequestorFactoryFactory(readStoragePermissionsDelegateProvider, notificationsPermissionDelegateProvider, themeProviderProvider, configProvider, contextProvider);
  }

  public static team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.PermissionRequestorFactory providePermissionRequestorFactory(team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate readStoragePermissionsDelegate, team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate notificationsPermissionDelegate, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider, team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig config, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoModule.INSTANCE.providePermissionRequestorFactory(readStoragePermissionsDelegate, notificationsPermissionDelegate, themeProvider, config, context));
  }
}
