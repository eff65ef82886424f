package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideDeviceCleanupSyncRunnerFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private GarreRelSyncModule_ProvideDeviceCleanupSyncRunnerFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner get() {
    return provideDeviceCleanupSyncRunner(coroutineScopeProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.DeviceCleanupSyncRunner provideDeviceCleanupSyncRunner(kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideDeviceCleanupSyncRunner(coroutineScope));
  }
}
