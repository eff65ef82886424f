package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideObserveDownloadObjectProgressUseCaseFactory implements Factory<vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvideObserveDownloadObjectProgressUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase get() {
    return provideObserveDownloadObjectProgressUseCase(module);
  }

  public static vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectProgressUseCase provideObserveDownloadObjectProgressUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideObserveDownloadObjectProgressUseCase());
  }
}
