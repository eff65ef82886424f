package team.vk.cloud.belveria.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelveRiaFilesListModule_ProvideTooltipShowedUseCaseFactory implements Factory<team.vk.cloud.belveria.api.domain.TooltipShowedUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataRepository> belveRiaDataRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private BelveRiaFilesListModule_ProvideTooltipShowedUseCaseFactory(dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataRepository> belveRiaDataRepositoryProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.belveRiaDataRepositoryProvider = belveRiaDataRepositoryProvider;
    this.belveRiaDependenciesProvider = belveRiaDependenciesProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.belveria.api.domain.TooltipShowedUseCase get() {
    return provideTooltipShowedUseCase(belveRiaDataRepositoryProvider.get(), belveRiaDependenciesProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.belveria.api.domain.TooltipShowedUseCase provideTooltipShowedUseCase(team.vk.cloud.belveria.data.BelveRiaDataRepository belveRiaDataRepository, team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies belveRiaDependencies, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.ui.di.BelveRiaFilesListModule.INSTANCE.provideTooltipShowedUseCase(belveRiaDataRepository, belveRiaDependencies, coroutineDispatcher));
  }
}
