package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideManualUploadQueueFactory implements Factory<cloud.zallario.ManualUploadQueue> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver> mimeTypeResolverProvider;

  private final dagger.internal.Provider<app.config3.ConfigReader> configReaderProvider;

  private GarreRelConfigModule_ProvideManualUploadQueueFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao>> providerProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver> mimeTypeResolverProvider, dagger.internal.Provider<app.config3.ConfigReader> configReaderProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.mimeTypeResolverProvider = mimeTypeResolverProvider;
    this.configReaderProvider = configReaderProvider;
  }

  @Override
  public cloud.zallario.ManualUploadQueue get() {
    return provideManualUploadQueue(contextProvider.get(), providerProvider.get(), mimeTypeResolverProvider.get(), configReaderProvider.get());
  }

  public static cloud.zallario.ManualUploadQueue provideManualUploadQueue(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao> provider, team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver mimeTypeResolver, app.config3.ConfigReader configReader) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideManualUploadQueue(context, provider, mimeTypeResolver, configReader));
  }
}
