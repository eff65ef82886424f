package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideObserveAllInProgressDownloadsFactory implements Factory<ru.pelraro.cloud.downloadadapter.ObserveAllInProgressDownloads> {
  private final dagger.internal.Provider<vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase> observeDownloadObjectQueueProgressUseCaseProvider;

  private StartViewModelsModule_ProvideObserveAllInProgressDownloadsFactory(dagger.internal.Provider<vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase> observeDownloadObjectQueueProgressUseCaseProvider) {
    this.observeDownloadObjectQueueProgressUseCaseProvider = observeDownloadObjectQueueProgressUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.ObserveAllInProgressDownloads get() {
    return provideObserveAllInProgressDownloads(observeDownloadObjectQueueProgressUseCaseProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.ObserveAllInProgressDownloads provideObserveAllInProgressDownloads(vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase observeDownloadObjectQueueProgressUseCase) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideObserveAllInProgressDownloads(observeDownloadObjectQueueProgressUseCase));
  }
}
