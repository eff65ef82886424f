package team.vk.cloud.belveria.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelveRiaFilesListModule_ProvideIsNeedToShowTooltipUseCaseFactory implements Factory<team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataRepository> belveRiaDataRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private BelveRiaFilesListModule_ProvideIsNeedToShowTooltipUseCaseFactory(dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider, dagger.internal.Provider<team.vk.cloud.belveria.data.BelveRiaDataRepository> belveRiaDataRepositoryProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies> belveRiaDependenciesProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.isNeedToShowIconsInFilesListUseCaseProvider = isNeedToShowIconsInFilesListUseCaseProvider;
    this.belveRiaDataRepositoryProvider = belveRiaDataRepositoryProvider;
    this.belveRiaConfigRepositoryProvider = belveRiaConfigRepositoryProvider;
    this.belveRiaDependenciesProvider = belveRiaDependenciesProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase get() {
    return provideIsNeedToShowTooltipUseCase(isNeedToShowIconsInFilesListUseCaseProvider.get(), belveRiaDataRepositoryProvider.get(), belveRiaConfigRepositoryProvider.get(), belveRiaDependenciesProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase provideIsNeedToShowTooltipUseCase(team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase isNeedToShowIconsInFilesListUseCase, team.vk.cloud.belveria.data.BelveRiaDataRepository belveRiaDataRepository, team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository belveRiaConfigRepository, team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies belveRiaDependencies, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.belveria.ui.di.BelveRiaFilesListModule.INSTANCE.provideIsNeedToShowTooltipUseCase(isNeedToShowIconsInFilesListUseCase, belveRiaDataRepository, belveRiaConfigRepository, belveRiaDependencies, coroutineDispatcher));
  }
}
