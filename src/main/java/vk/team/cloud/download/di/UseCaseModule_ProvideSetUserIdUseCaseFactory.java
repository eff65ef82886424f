package vk.team.cloud.download.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideSetUserIdUseCaseFactory implements Factory<vk.team.cloud.download.api.user.SetUserIdUseCase> {
  private final vk.team.cloud.download.di.UseCaseModule module;

  private UseCaseModule_ProvideSetUserIdUseCaseFactory(vk.team.cloud.download.di.UseCaseModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.download.api.user.SetUserIdUseCase get() {
    return provideSetUserIdUseCase(module);
  }

  public static vk.team.cloud.download.api.user.SetUserIdUseCase provideSetUserIdUseCase(vk.team.cloud.download.di.UseCaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSetUserIdUseCase());
  }
}
