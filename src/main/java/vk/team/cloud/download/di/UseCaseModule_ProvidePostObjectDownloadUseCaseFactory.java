package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvidePostObjectDownloadUseCaseFactory implements Factory<vk.team.cloud.download.api.PostObjectDownloadUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvidePostObjectDownloadUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.PostObjectDownloadUseCase get() {
    return providePostObjectDownloadUseCase(module);
  }

  public static vk.team.cloud.download.api.PostObjectDownloadUseCase providePostObjectDownloadUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePostObjectDownloadUseCase());
  }
}
