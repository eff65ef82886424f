package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideRunCleanupSyncUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase> {
  private final dagger.internal.Provider<config.SyncConfigProvider> syncConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase> runDeviceCleanupSyncUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase> runCloudCleanupSyncUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase> runManualUploadSyncUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher> deviceCleanerDataRefresherProvider;

  private GarreRelSyncModule_ProvideRunCleanupSyncUseCaseFactory(dagger.internal.Provider<config.SyncConfigProvider> syncConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase> runDeviceCleanupSyncUseCaseProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase> runCloudCleanupSyncUseCaseProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase> runManualUploadSyncUseCaseProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher> deviceCleanerDataRefresherProvider) {
    this.syncConfigProviderProvider = syncConfigProviderProvider;
    this.runDeviceCleanupSyncUseCaseProvider = runDeviceCleanupSyncUseCaseProvider;
    this.runCloudCleanupSyncUseCaseProvider = runCloudCleanupSyncUseCaseProvider;
    this.runManualUploadSyncUseCaseProvider = runManualUploadSyncUseCaseProvider;
    this.deviceCleanerDataRefresherProvider = deviceCleanerDataRefresherProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase get() {
    return provideRunCleanupSyncUseCase(syncConfigProviderProvider.get(), runDeviceCleanupSyncUseCaseProvider.get(), runCloudCleanupSyncUseCaseProvider.get(), runManualUploadSyncUseCaseProvider.get(), deviceCleanerDataRefresherProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase provideRunCleanupSyncUseCase(config.SyncConfigProvider syncConfigProvider, team.vk.cloud.garrerel.ui.main.sync.RunDeviceCleanupSyncUseCase runDeviceCleanupSyncUseCase, team.vk.cloud.garrerel.ui.main.sync.RunCloudCleanupSyncUseCase runCloudCleanupSyncUseCase, team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase runManualUploadSyncUseCase, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher deviceCleanerDataRefresher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideRunCleanupSyncUseCase(syncConfigProvider, runDeviceCleanupSyncUseCase, runCloudCleanupSyncUseCase, runManualUploadSyncUseCase, deviceCleanerDataRefresher));
  }
}
