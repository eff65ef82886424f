package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideRunDeviceCleanupSyncUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor> deviceCleanupSyncExecutorProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner> deviceCleanupSyncRunnerProvider;

  private final dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider;

  private GarreRelSyncModule_ProvideRunDeviceCleanupSyncUseCaseFactory(dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor> deviceCleanupSyncExecutorProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner> deviceCleanupSyncRunnerProvider, dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider) {
    this.deviceCleanupSyncExecutorProvider = deviceCleanupSyncExecutorProvider;
    this.deviceCleanupSyncRunnerProvider = deviceCleanupSyncRunnerProvider;
    this.cloudUserProfileProvider = cloudUserProfileProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.garreRelFeatureControllerProvider = garreRelFeatureControllerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase get() {
    return provideRunDeviceCleanupSyncUseCase(deviceCleanupSyncExecutorProvider.get(), deviceCleanupSyncRunnerProvider.get(), cloudUserProfileProvider.get(), deviceCleanerDataLocalStorageProvider.get(), garreRelFeatureControllerProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase provideRunDeviceCleanupSyncUseCase(team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncExecutor deviceCleanupSyncExecutor, team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner deviceCleanupSyncRunner, cloud.zallario.CloudUserProfile cloudUserProfile, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController garreRelFeatureController) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideRunDeviceCleanupSyncUseCase(deviceCleanupSyncExecutor, deviceCleanupSyncRunner, cloudUserProfile, deviceCleanerDataLocalStorage, garreRelFeatureController));
  }
}
