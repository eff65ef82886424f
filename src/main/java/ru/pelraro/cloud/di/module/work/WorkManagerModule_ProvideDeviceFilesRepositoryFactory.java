package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideDeviceFilesRepositoryFactory implements Factory<ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private WorkManagerModule_ProvideDeviceFilesRepositoryFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository get() {
    return provideDeviceFilesRepository(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.downloader.DeviceFilesRepository provideDeviceFilesRepository(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceFilesRepository(context));
  }
}
