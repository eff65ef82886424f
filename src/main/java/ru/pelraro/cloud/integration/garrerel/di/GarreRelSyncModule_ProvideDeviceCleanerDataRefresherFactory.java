package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideDeviceCleanerDataRefresherFactory implements Factory<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner> deviceCleanerDataLocalCacheRefreshRunnerProvider;

  private GarreRelSyncModule_ProvideDeviceCleanerDataRefresherFactory(dagger.internal.Provider<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner> deviceCleanerDataLocalCacheRefreshRunnerProvider) {
    this.deviceCleanerDataLocalCacheRefreshRunnerProvider = deviceCleanerDataLocalCacheRefreshRunnerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher get() {
    return provideDeviceCleanerDataRefresher(deviceCleanerDataLocalCacheRefreshRunnerProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher provideDeviceCleanerDataRefresher(team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalCacheRefreshRunner deviceCleanerDataLocalCacheRefreshRunner) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideDeviceCleanerDataRefresher(deviceCleanerDataLocalCacheRefreshRunner));
  }
}
