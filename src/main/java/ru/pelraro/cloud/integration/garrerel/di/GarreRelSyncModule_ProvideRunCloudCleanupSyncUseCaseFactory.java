package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideRunCloudCleanupSyncUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor> cloudCleanupSyncExecutorProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner> cloudCleanupSyncRunnerProvider;

  private final dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider;

  private GarreRelSyncModule_ProvideRunCloudCleanupSyncUseCaseFactory(dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor> cloudCleanupSyncExecutorProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner> cloudCleanupSyncRunnerProvider, dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider) {
    this.cloudCleanupSyncExecutorProvider = cloudCleanupSyncExecutorProvider;
    this.cloudCleanupSyncRunnerProvider = cloudCleanupSyncRunnerProvider;
    this.cloudUserProfileProvider = cloudUserProfileProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.garreRelFeatureControllerProvider = garreRelFeatureControllerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase get() {
    return provideRunCloudCleanupSyncUseCase(cloudCleanupSyncExecutorProvider.get(), cloudCleanupSyncRunnerProvider.get(), cloudUserProfileProvider.get(), deviceCleanerDataLocalStorageProvider.get(), garreRelFeatureControllerProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase provideRunCloudCleanupSyncUseCase(team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncExecutor cloudCleanupSyncExecutor, team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner cloudCleanupSyncRunner, cloud.zallario.CloudUserProfile cloudUserProfile, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController garreRelFeatureController) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideRunCloudCleanupSyncUseCase(cloudCleanupSyncExecutor, cloudCleanupSyncRunner, cloudUserProfile, deviceCleanerDataLocalStorage, garreRelFeatureController));
  }
}
