package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsRequestPromoModule_ProvidePermissionsRequestViewModelFactoryFactory implements Factory<team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory> {
  private final dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> configProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource> timeSpentDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies> dependenciesProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private PermissionsRequestPromoModule_ProvidePermissionsRequestViewModelFactoryFactory(dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> configProvider, dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource> timeSpentDataSourceProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies> dependenciesProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.configProvider = configProvider;
    this.timeSpentDataSourceProvider = timeSpentDataSourceProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.contextProvider = contextProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory get() {
    return providePermissionsRequestViewModelFactory(configProvider.get(), timeSpentDataSourceProvider.get(), readStoragePermissionsDelegateProvider.get(), notificationsPermissionDelegateProvider.get(), contextProvider.get(), dependenciesProvider.get(), ioDispatcherProvider.get());
  }

  public static team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestViewModelFactory providePermissionsRequestViewModelFactory(team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig config, team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource timeSpentDataSource, team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate readStoragePermissionsDelegate, team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate notificationsPermissionDelegate, android.content.Context context, team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies dependencies, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoModule.INSTANCE.providePermissionsRequestViewModelFactory(config, timeSpentDataSource, readStoragePermissionsDelegate, notificationsPermissionDelegate, context, dependencies, ioDispatcher));
  }
}
