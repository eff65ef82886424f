package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideObserveDownloadObjectQueueProgressUseCaseFactory implements Factory<vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvideObserveDownloadObjectQueueProgressUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase get() {
    return provideObserveDownloadObjectQueueProgressUseCase(module);
  }

  public static vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase provideObserveDownloadObjectQueueProgressUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideObserveDownloadObjectQueueProgressUseCase());
  }
}
