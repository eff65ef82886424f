package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideSafFileProviderFactory implements Factory<ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private WorkManagerModule_ProvideSafFileProviderFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider get() {
    return provideSafFileProvider(module);
  }

  public static ru.pelraro.cloud.downloadadapter.downloader.SafFileProvider provideSafFileProvider(ru.pelraro.cloud.di.module.work.WorkManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSafFileProvider());
  }
}
