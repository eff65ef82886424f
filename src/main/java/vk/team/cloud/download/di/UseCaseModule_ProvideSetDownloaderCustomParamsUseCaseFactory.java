package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideSetDownloaderCustomParamsUseCaseFactory implements Factory<vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvideSetDownloaderCustomParamsUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase get() {
    return provideSetDownloaderCustomParamsUseCase(module);
  }

  public static vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase provideSetDownloaderCustomParamsUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSetDownloaderCustomParamsUseCase());
  }
}
