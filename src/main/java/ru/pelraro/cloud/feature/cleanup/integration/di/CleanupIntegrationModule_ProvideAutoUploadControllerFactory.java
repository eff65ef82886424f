package ru.pelraro.cloud.feature.cleanup.integration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CleanupIntegrationModule_ProvideAutoUploadControllerFactory implements Factory<cleanup.autoupload.AutoUploadController2> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private CleanupIntegrationModule_ProvideAutoUploadControllerFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
  }

  @Override
  public cleanup.autoupload.AutoUploadController2 get() {
    return provideAutoUploadController(autoUploadSettingsRepositoryProvider.get(), uploadSdkProviderProvider.get(), ioDispatcherProvider.get());
  }

  public static cleanup.autoupload.AutoUploadController2 provideAutoUploadController(ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.cleanup.integration.di.CleanupIntegrationModule.INSTANCE.provideAutoUploadController(autoUploadSettingsRepository, uploadSdkProvider, ioDispatcher));
  }
}
