package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideCloudDownloaderLoggerFactory implements Factory<ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private WorkManagerModule_ProvideCloudDownloaderLoggerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger get() {
    return provideCloudDownloaderLogger(module);
  }

  public static ru.pelraro.cloud.downloadadapter.CloudDownloaderLogger provideCloudDownloaderLogger(ru.pelraro.cloud.di.module.work.WorkManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudDownloaderLogger());
  }
}
