package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideAutoUploadSettingsRepositoryFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter> syncMailSettingsWriterProvider;

  private AutoUploadModule_ProvideAutoUploadSettingsRepositoryFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter> syncMailSettingsWriterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
    this.providerProvider = providerProvider;
    this.syncMailSettingsWriterProvider = syncMailSettingsWriterProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository get() {
    return provideAutoUploadSettingsRepository(module, contextProvider.get(), uploadSdkProviderProvider.get(), providerProvider.get(), syncMailSettingsWriterProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository provideAutoUploadSettingsRepository(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter syncMailSettingsWriter) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutoUploadSettingsRepository(context, uploadSdkProvider, provider, syncMailSettingsWriter));
  }
}
