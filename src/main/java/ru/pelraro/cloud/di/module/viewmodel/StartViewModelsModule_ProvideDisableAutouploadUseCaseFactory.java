package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideDisableAutouploadUseCaseFactory implements Factory<ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCase> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private StartViewModelsModule_ProvideDisableAutouploadUseCaseFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCase get() {
    return provideDisableAutouploadUseCase(autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCase provideDisableAutouploadUseCase(ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideDisableAutouploadUseCase(autoUploadSettingsRepository));
  }
}
