package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideManualUploadSyncRunnerFactory implements Factory<team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private GarreRelSyncModule_ProvideManualUploadSyncRunnerFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner get() {
    return provideManualUploadSyncRunner(coroutineScopeProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.sync.ManualUploadSyncRunner provideManualUploadSyncRunner(kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideManualUploadSyncRunner(coroutineScope));
  }
}
