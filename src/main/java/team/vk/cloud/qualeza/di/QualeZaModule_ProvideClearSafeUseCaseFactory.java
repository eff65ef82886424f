package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideClearSafeUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.ClearSafeUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider;

  private QualeZaModule_ProvideClearSafeUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider) {
    this.qualeZaRepositoryProvider = qualeZaRepositoryProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.ClearSafeUseCase get() {
    return provideClearSafeUseCase(qualeZaRepositoryProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.ClearSafeUseCase provideClearSafeUseCase(team.vk.cloud.qualeza.domain.QualeZaRepository qualeZaRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideClearSafeUseCase(qualeZaRepository));
  }
}
