package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideRunManualUploadSyncUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor> manualUploadSyncExecutorProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner> manualUploadSyncRunnerProvider;

  private final dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider;

  private GarreRelSyncModule_ProvideRunManualUploadSyncUseCaseFactory(dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor> manualUploadSyncExecutorProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner> manualUploadSyncRunnerProvider, dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider) {
    this.manualUploadSyncExecutorProvider = manualUploadSyncExecutorProvider;
    this.manualUploadSyncRunnerProvider = manualUploadSyncRunnerProvider;
    this.cloudUserProfileProvider = cloudUserProfileProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.garreRelFeatureControllerProvider = garreRelFeatureControllerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase get() {
    return provideRunManualUploadSyncUseCase(manualUploadSyncExecutorProvider.get(), manualUploadSyncRunnerProvider.get(), cloudUserProfileProvider.get(), deviceCleanerDataLocalStorageProvider.get(), garreRelFeatureControllerProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.RunManualUploadSyncUseCase provideRunManualUploadSyncUseCase(team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncExecutor manualUploadSyncExecutor, team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner manualUploadSyncRunner, cloud.zallario.CloudUserProfile cloudUserProfile, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController garreRelFeatureController) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideRunManualUploadSyncUseCase(manualUploadSyncExecutor, manualUploadSyncRunner, cloudUserProfile, deviceCleanerDataLocalStorage, garreRelFeatureController));
  }
}
