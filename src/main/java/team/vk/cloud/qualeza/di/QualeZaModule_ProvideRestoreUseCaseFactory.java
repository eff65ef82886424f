package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideRestoreUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider;

  private QualeZaModule_ProvideRestoreUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider) {
    this.qualeZaRepositoryProvider = qualeZaRepositoryProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase get() {
    return provideRestoreUseCase(qualeZaRepositoryProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.RestoreFilesFromSafeUseCase provideRestoreUseCase(team.vk.cloud.qualeza.domain.QualeZaRepository qualeZaRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideRestoreUseCase(qualeZaRepository));
  }
}
