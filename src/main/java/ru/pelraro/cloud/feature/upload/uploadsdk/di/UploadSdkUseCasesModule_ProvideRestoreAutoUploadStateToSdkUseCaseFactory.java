package ru.pelraro.cloud.feature.upload.uploadsdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadSdkUseCasesModule_ProvideRestoreAutoUploadStateToSdkUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private UploadSdkUseCasesModule_ProvideRestoreAutoUploadStateToSdkUseCaseFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.providerProvider = providerProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase get() {
    return provideRestoreAutoUploadStateToSdkUseCase(providerProvider.get(), uploadSdkProviderProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase provideRestoreAutoUploadStateToSdkUseCase(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.upload.uploadsdk.di.UploadSdkUseCasesModule.INSTANCE.provideRestoreAutoUploadStateToSdkUseCase(provider, uploadSdkProvider, autoUploadSettingsRepository));
  }
}
