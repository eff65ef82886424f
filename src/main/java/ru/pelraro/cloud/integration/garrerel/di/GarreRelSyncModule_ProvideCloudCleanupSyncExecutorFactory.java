package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideCloudCleanupSyncExecutorFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider;

  private final dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private GarreRelSyncModule_ProvideCloudCleanupSyncExecutorFactory(dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider, dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.cloudGarreRelFeatureProvider = cloudGarreRelFeatureProvider;
    this.cloudUserProfileProvider = cloudUserProfileProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor get() {
    return provideCloudCleanupSyncExecutor(cloudGarreRelFeatureProvider.get(), cloudUserProfileProvider.get(), deviceCleanerDataLocalStorageProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor provideCloudCleanupSyncExecutor(team.vk.cloud.garrerel.CloudGarreRelFeature cloudGarreRelFeature, cloud.zallario.CloudUserProfile cloudUserProfile, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideCloudCleanupSyncExecutor(cloudGarreRelFeature, cloudUserProfile, deviceCleanerDataLocalStorage, coroutineDispatcher));
  }
}
