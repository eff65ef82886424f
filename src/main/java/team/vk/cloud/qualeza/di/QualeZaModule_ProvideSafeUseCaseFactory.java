package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideSafeUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider;

  private QualeZaModule_ProvideSafeUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider) {
    this.qualeZaRepositoryProvider = qualeZaRepositoryProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase get() {
    return provideSafeUseCase(qualeZaRepositoryProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.SaveFilesToSafeUseCase provideSafeUseCase(team.vk.cloud.qualeza.domain.QualeZaRepository qualeZaRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideSafeUseCase(qualeZaRepository));
  }
}
