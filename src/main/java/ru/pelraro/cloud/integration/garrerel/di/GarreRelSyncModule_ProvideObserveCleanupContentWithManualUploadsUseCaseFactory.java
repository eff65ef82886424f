package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideObserveCleanupContentWithManualUploadsUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider;

  private final dagger.internal.Provider<cloud.zallario.ManualUploadQueue> manualUploadQueueProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private GarreRelSyncModule_ProvideObserveCleanupContentWithManualUploadsUseCaseFactory(dagger.internal.Provider<team.vk.cloud.garrerel.CloudGarreRelFeature> cloudGarreRelFeatureProvider, dagger.internal.Provider<cloud.zallario.ManualUploadQueue> manualUploadQueueProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.cloudGarreRelFeatureProvider = cloudGarreRelFeatureProvider;
    this.manualUploadQueueProvider = manualUploadQueueProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase get() {
    return provideObserveCleanupContentWithManualUploadsUseCase(cloudGarreRelFeatureProvider.get(), manualUploadQueueProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase provideObserveCleanupContentWithManualUploadsUseCase(team.vk.cloud.garrerel.CloudGarreRelFeature cloudGarreRelFeature, cloud.zallario.ManualUploadQueue manualUploadQueue, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideObserveCleanupContentWithManualUploadsUseCase(cloudGarreRelFeature, manualUploadQueue, coroutineDispatcher));
  }
}
