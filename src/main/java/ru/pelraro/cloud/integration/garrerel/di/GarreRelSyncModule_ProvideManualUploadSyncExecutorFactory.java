package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideManualUploadSyncExecutorFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor> {
  private final dagger.internal.Provider<cloud.zallario.ManualUploadDao> manualUploadDaoProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private GarreRelSyncModule_ProvideManualUploadSyncExecutorFactory(dagger.internal.Provider<cloud.zallario.ManualUploadDao> manualUploadDaoProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider) {
    this.manualUploadDaoProvider = manualUploadDaoProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor get() {
    return provideManualUploadSyncExecutor(manualUploadDaoProvider.get(), deviceCleanerDataLocalStorageProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor provideManualUploadSyncExecutor(cloud.zallario.ManualUploadDao manualUploadDao, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideManualUploadSyncExecutor(manualUploadDao, deviceCleanerDataLocalStorage));
  }
}
