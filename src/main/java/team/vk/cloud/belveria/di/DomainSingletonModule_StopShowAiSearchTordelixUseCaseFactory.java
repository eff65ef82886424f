/*
 * Produces StopShowAiSearchTordelixUseCase by passing the data repository and a coroutine
 * dispatcher to BelveRiaSearchUseCaseModule.provideStopShowUseCase and null-checking the result.
 */
package team.vk.cloud.belveria.di;

import app.tordelix.di.BelveRiaSearchUseCaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase;
import team.vk.cloud.belveria.data.BelveRiaDataRepository;

/**
 * Factory for StopShowAiSearchTordelixUseCase. It needs only the data repository and a dispatcher,
 * and defers all construction to the module.
 */
public final class DomainSingletonModule_StopShowAiSearchTordelixUseCaseFactory implements Factory<StopShowAiSearchTordelixUseCase> {
  private final Provider<BelveRiaDataRepository> dataRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DomainSingletonModule_StopShowAiSearchTordelixUseCaseFactory(
      Provider<BelveRiaDataRepository> dataRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StopShowAiSearchTordelixUseCase get() {
    // Neither the config repository nor the enabled-check use case is involved. This use case can
    // therefore be built without the other search factories in the package.
    return stopShowAiSearchTordelixUseCase(dataRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static form for a caller that already has both values. It skips the providers and goes
   * straight to the module, with the same null check as get().
   */
  public static StopShowAiSearchTordelixUseCase stopShowAiSearchTordelixUseCase(
      BelveRiaDataRepository dataRepository, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(BelveRiaSearchUseCaseModule.INSTANCE.provideStopShowUseCase(dataRepository, dispatcher));
  }
}
