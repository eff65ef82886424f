package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideUploadedDaoProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private GarreRelSyncModule_ProvideUploadedDaoProviderFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao> get() {
    return provideUploadedDaoProvider(contextProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao> provideUploadedDaoProvider(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideUploadedDaoProvider(context));
  }
}
