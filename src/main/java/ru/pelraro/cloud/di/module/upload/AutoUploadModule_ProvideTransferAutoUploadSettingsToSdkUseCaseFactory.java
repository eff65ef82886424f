package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideTransferAutoUploadSettingsToSdkUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy> bucketsTableInitializerLegacyProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource> legacyAutoUploadBucketDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter> syncMailSettingsWriterProvider;

  private AutoUploadModule_ProvideTransferAutoUploadSettingsToSdkUseCaseFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy> bucketsTableInitializerLegacyProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource> legacyAutoUploadBucketDataSourceProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter> syncMailSettingsWriterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bucketsTableInitializerLegacyProvider = bucketsTableInitializerLegacyProvider;
    this.legacyAutoUploadBucketDataSourceProvider = legacyAutoUploadBucketDataSourceProvider;
    this.providerProvider = providerProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
    this.syncMailSettingsWriterProvider = syncMailSettingsWriterProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase get() {
    return provideTransferAutoUploadSettingsToSdkUseCase(module, contextProvider.get(), bucketsTableInitializerLegacyProvider.get(), legacyAutoUploadBucketDataSourceProvider.get(), providerProvider.get(), uploadSdkProviderProvider.get(), syncMailSettingsWriterProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase provideTransferAutoUploadSettingsToSdkUseCase(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy bucketsTableInitializerLegacy, ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource legacyAutoUploadBucketDataSource, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter syncMailSettingsWriter) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransferAutoUploadSettingsToSdkUseCase(context, bucketsTableInitializerLegacy, legacyAutoUploadBucketDataSource, provider, uploadSdkProvider, syncMailSettingsWriter));
  }
}
