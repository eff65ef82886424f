package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideDownloadWorkerFactoryFactory implements Factory<androidx.work.WorkerFactory> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<vk.team.cloud.download.api.init.InitDownloaderUseCase> initDownloaderUseCaseProvider;

  private final dagger.internal.Provider<vk.team.cloud.download.api.init.DownloaderWarp> downloaderWarpProvider;

  private WorkManagerModule_ProvideDownloadWorkerFactoryFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<vk.team.cloud.download.api.init.InitDownloaderUseCase> initDownloaderUseCaseProvider, dagger.internal.Provider<vk.team.cloud.download.api.init.DownloaderWarp> downloaderWarpProvider) {
    this.module = module;
    this.initDownloaderUseCaseProvider = initDownloaderUseCaseProvider;
    this.downloaderWarpProvider = downloaderWarpProvider;
  }

  @Override
  public androidx.work.WorkerFactory get() {
    return provideDownloadWorkerFactory(module, initDownloaderUseCaseProvider.get(), downloaderWarpProvider.get());
  }

  public static androidx.work.WorkerFactory provideDownloadWorkerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, vk.team.cloud.download.api.init.InitDownloaderUseCase initDownloaderUseCase, vk.team.cloud.download.api.init.DownloaderWarp downloaderWarp) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadWorkerFactory(initDownloaderUseCase, downloaderWarp));
  }
}
