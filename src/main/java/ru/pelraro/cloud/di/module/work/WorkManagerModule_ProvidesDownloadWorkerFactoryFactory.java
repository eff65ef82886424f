/*
 * Provides a WorkManager WorkerFactory built by WorkManagerModule.provideDownloadWorkerFactory
 * from an InitDownloaderUseCase and a DownloaderWarp. On each get(), both providers are resolved,
 * use case first, and passed to the static method. The static method null-checks the module's
 * result.
 */
package ru.pelraro.cloud.di.module.work;

import androidx.work.WorkerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import vk.team.cloud.download.api.init.DownloaderWarp;
import vk.team.cloud.download.api.init.InitDownloaderUseCase;

public final class WorkManagerModule_ProvidesDownloadWorkerFactoryFactory implements Factory<WorkerFactory> {
  private final WorkManagerModule module;

  private final Provider<InitDownloaderUseCase> initUseCaseProvider;

  /**
   * DownloaderWarp is obtained from the graph here rather than built, so whatever binding supplies
   * that type feeds this factory.
   */
  private final Provider<DownloaderWarp> downloaderWarpProvider;

  private WorkManagerModule_ProvidesDownloadWorkerFactoryFactory(WorkManagerModule module,
      Provider<InitDownloaderUseCase> initUseCaseProvider,
      Provider<DownloaderWarp> downloaderWarpProvider) {
    this.module = module;
    this.initUseCaseProvider = initUseCaseProvider;
    this.downloaderWarpProvider = downloaderWarpProvider;
  }

  @Override
  public WorkerFactory get() {
    // If resolving the use case throws, the DownloaderWarp provider is never called.
    return providesDownloadWorkerFactory(module, initUseCaseProvider.get(), downloaderWarpProvider.get());
  }

  public static WorkerFactory providesDownloadWorkerFactory(WorkManagerModule module,
      InitDownloaderUseCase initUseCase, DownloaderWarp downloaderWarp) {
    // A NullPointerException is thrown instead of returning a null WorkerFactory.
    return Preconditions.checkNotNullFromProvides(module.provideDownloadWorkerFactory(initUseCase, downloaderWarp));
  }
}
