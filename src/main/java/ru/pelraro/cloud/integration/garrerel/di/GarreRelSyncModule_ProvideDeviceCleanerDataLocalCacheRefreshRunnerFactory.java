package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideDeviceCleanerDataLocalCacheRefreshRunnerFactory implements Factory<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider;

  private final dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase> enrichDeviceCleanerDataWithManualUploadsUseCaseProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private GarreRelSyncModule_ProvideDeviceCleanerDataLocalCacheRefreshRunnerFactory(dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> deviceCleanerDataLocalStorageProvider, dagger.internal.Provider<cloud.zallario.CloudUserProfile> cloudUserProfileProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> garreRelFeatureControllerProvider, dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase> enrichDeviceCleanerDataWithManualUploadsUseCaseProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.cloudGarreRelFeatureProvider = cloudGarreRelFeatureProvider;
    this.deviceCleanerDataLocalStorageProvider = deviceCleanerDataLocalStorageProvider;
    this.cloudUserProfileProvider = cloudUserProfileProvider;
    this.garreRelFeatureControllerProvider = garreRelFeatureControllerProvider;
    this.enrichDeviceCleanerDataWithManualUploadsUseCaseProvider = enrichDeviceCleanerDataWithManualUploadsUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner get() {
    return provideDeviceCleanerDataLocalCacheRefreshRunner(cloudGarreRelFeatureProvider.get(), deviceCleanerDataLocalStorageProvider.get(), cloudUserProfileProvider.get(), garreRelFeatureControllerProvider.get(), enrichDeviceCleanerDataWithManualUploadsUseCaseProvider.get(), coroutineScopeProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner provideDeviceCleanerDataLocalCacheRefreshRunner(team.vk.cloud.garrerel.CloudGarreRelFeature cloudGarreRelFeature, team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage deviceCleanerDataLocalStorage, cloud.zallario.CloudUserProfile cloudUserProfile, team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController garreRelFeatureController, team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase enrichDeviceCleanerDataWithManualUploadsUseCase, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideDeviceCleanerDataLocalCacheRefreshRunner(cloudGarreRelFeature, deviceCleanerDataLocalStorage, cloudUserProfile, garreRelFeatureController, enrichDeviceCleanerDataWithManualUploadsUseCase, coroutineScope));
  }
}
