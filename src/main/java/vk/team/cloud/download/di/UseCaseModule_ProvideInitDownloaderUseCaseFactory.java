package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideInitDownloaderUseCaseFactory implements Factory<vk.team.cloud.download.api.init.InitDownloaderUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvideInitDownloaderUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.init.InitDownloaderUseCase get() {
    return provideInitDownloaderUseCase(module);
  }

  public static vk.team.cloud.download.api.init.InitDownloaderUseCase provideInitDownloaderUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInitDownloaderUseCase());
  }
}
