package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideEnrichDeviceCleanerDataWithManualUploadsUseCaseFactory implements Factory<team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase> observeCleanupContentWithManualUploadsUseCaseProvider;

  private final dagger.internal.Provider<cloud.zallario.ThemeState> themeStateProvider;

  private GarreRelSyncModule_ProvideEnrichDeviceCleanerDataWithManualUploadsUseCaseFactory(dagger.internal.Provider<team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase> observeCleanupContentWithManualUploadsUseCaseProvider, dagger.internal.Provider<cloud.zallario.ThemeState> themeStateProvider) {
    this.observeCleanupContentWithManualUploadsUseCaseProvider = observeCleanupContentWithManualUploadsUseCaseProvider;
    this.themeStateProvider = themeStateProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase get() {
    return provideEnrichDeviceCleanerDataWithManualUploadsUseCase(observeCleanupContentWithManualUploadsUseCaseProvider.get(), themeStateProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.main.domain.EnrichDeviceCleanerDataWithManualUploadsUseCase provideEnrichDeviceCleanerDataWithManualUploadsUseCase(team.vk.cloud.garrerel.ui.main.domain.ObserveCleanupContentWithManualUploadsUseCase observeCleanupContentWithManualUploadsUseCase, cloud.zallario.ThemeState themeState) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideEnrichDeviceCleanerDataWithManualUploadsUseCase(observeCleanupContentWithManualUploadsUseCase, themeState));
  }
}
