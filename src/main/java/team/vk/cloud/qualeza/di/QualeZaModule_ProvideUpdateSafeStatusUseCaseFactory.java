package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideUpdateSafeStatusUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.presentation.QualeZaAnalytics> qualeZaAnalyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider;

  private QualeZaModule_ProvideUpdateSafeStatusUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.presentation.QualeZaAnalytics> qualeZaAnalyticsProvider, dagger.internal.Provider<team.vk.cloud.qualeza.domain.QualeZaRepository> qualeZaRepositoryProvider) {
    this.qualeZaAnalyticsProvider = qualeZaAnalyticsProvider;
    this.qualeZaRepositoryProvider = qualeZaRepositoryProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase get() {
    return provideUpdateSafeStatusUseCase(qualeZaAnalyticsProvider.get(), qualeZaRepositoryProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.UpdateSafeStatusUseCase provideUpdateSafeStatusUseCase(team.vk.cloud.qualeza.presentation.QualeZaAnalytics qualeZaAnalytics, team.vk.cloud.qualeza.domain.QualeZaRepository qualeZaRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideUpdateSafeStatusUseCase(qualeZaAnalytics, qualeZaRepository));
  }
}
