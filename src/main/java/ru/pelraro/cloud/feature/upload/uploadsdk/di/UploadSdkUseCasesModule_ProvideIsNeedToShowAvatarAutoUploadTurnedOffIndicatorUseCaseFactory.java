package ru.pelraro.cloud.feature.upload.uploadsdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadSdkUseCasesModule_ProvideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private UploadSdkUseCasesModule_ProvideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.providerProvider = providerProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase get() {
    return provideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(providerProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase provideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.upload.uploadsdk.di.UploadSdkUseCasesModule.INSTANCE.provideIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(provider, autoUploadSettingsRepository));
  }
}
