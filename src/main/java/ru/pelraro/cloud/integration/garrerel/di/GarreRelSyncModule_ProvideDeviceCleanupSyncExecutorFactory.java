package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideDeviceCleanupSyncExecutorFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider;

  private final dagger.internal.Provider<config.SyncConfigProvider> syncConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private GarreRelSyncModule_ProvideDeviceCleanupSyncExecutorFactory(dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider, dagger.internal.Provider<config.SyncConfigProvider> syncConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.cloudGarreRelFeatureProvider = cloudGarreRelFeatureProvider;
    this.syncConfigProviderProvider = syncConfigProviderProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor get() {
    return provideDeviceCleanupSyncExecutor(cloudGarreRelFeatureProvider.get(), syncConfigProviderProvider.get(), deviceCleanerDataLocalStorageProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor provideDeviceCleanupSyncExecutor(team.vk.cloud.garrerel.CloudGarreRelFeature cloudGarreRelFeature, config.SyncConfigProvider syncConfigProvider, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideDeviceCleanupSyncExecutor(cloudGarreRelFeature, syncConfigProvider, deviceCleanerDataLocalStorage, coroutineDispatcher));
  }
}
