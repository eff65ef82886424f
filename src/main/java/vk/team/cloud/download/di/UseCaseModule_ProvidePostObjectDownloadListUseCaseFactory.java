package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvidePostObjectDownloadListUseCaseFactory implements Factory<vk.team.cloud.download.api.PostObjectDownloadListUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvidePostObjectDownloadListUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.PostObjectDownloadListUseCase get() {
    return providePostObjectDownloadListUseCase(module);
  }

  public static vk.team.cloud.download.api.PostObjectDownloadListUseCase providePostObjectDownloadListUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePostObjectDownloadListUseCase());
  }
}
