package ru.pelraro.cloud.feature.upload.uploadsdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadSdkUseCasesModule_ProvideSyncMailAutoUploadSettingsUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository> syncUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider4Provider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private UploadSdkUseCasesModule_ProvideSyncMailAutoUploadSettingsUseCaseFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository> syncUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider4Provider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.contextProvider = contextProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.syncUploadSettingsRepositoryProvider = syncUploadSettingsRepositoryProvider;
    this.providerProvider = providerProvider;
    this.provider4Provider = provider4Provider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase get() {
    return provideSyncMailAutoUploadSettingsUseCase(contextProvider.get(), autoUploadSettingsRepositoryProvider.get(), syncUploadSettingsRepositoryProvider.get(), providerProvider.get(), provider4Provider.get(), uploadSdkProviderProvider.get(), ioDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase provideSyncMailAutoUploadSettingsUseCase(android.content.Context context, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository syncUploadSettingsRepository, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider4, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.upload.uploadsdk.di.UploadSdkUseCasesModule.INSTANCE.provideSyncMailAutoUploadSettingsUseCase(context, autoUploadSettingsRepository, syncUploadSettingsRepository, provider, provider4, uploadSdkProvider, ioDispatcher));
  }
}
