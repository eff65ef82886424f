package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideSyncUploadSettingsRepositoryFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private AutoUploadModule_ProvideSyncUploadSettingsRepositoryFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository get() {
    return provideSyncUploadSettingsRepository(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository provideSyncUploadSettingsRepository(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncUploadSettingsRepository(context));
  }
}
