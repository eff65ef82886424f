package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideCloudCleanupSyncRunnerFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private GarreRelSyncModule_ProvideCloudCleanupSyncRunnerFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner get() {
    return provideCloudCleanupSyncRunner(coroutineScopeProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.CloudCleanupSyncRunner provideCloudCleanupSyncRunner(kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideCloudCleanupSyncRunner(coroutineScope));
  }
}
