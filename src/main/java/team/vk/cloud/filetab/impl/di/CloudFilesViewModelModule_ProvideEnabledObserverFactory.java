package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideEnabledObserverFactory implements Factory<billing4.EnabledObserver> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider;

  private CloudFilesViewModelModule_ProvideEnabledObserverFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider) {
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider;
  }

  @Override
  public billing4.EnabledObserver get() {
    return provideEnabledObserver(autoUploadSettingsRepositoryProvider.get(), isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider.get());
  }

  public static billing4.EnabledObserver provideEnabledObserver(ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideEnabledObserver(autoUploadSettingsRepository, isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase));
  }
}
