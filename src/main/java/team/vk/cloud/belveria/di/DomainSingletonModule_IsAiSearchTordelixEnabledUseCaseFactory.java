/*
 * Builds IsAiSearchTordelixEnabledUseCase for injection by pulling a config repository, a data
 * repository, the BelveRia dependencies and a coroutine dispatcher from their providers and
 * handing all four to BelveRiaSearchUseCaseModule. get() is the path through the providers, and
 * the static isAiSearchTordelixEnabledUseCase performs the same construction for callers that
 * already hold the four values. Because the constructor is private, code outside the class obtains
 * the factory through create().
 */
package team.vk.cloud.belveria.di;

import app.tordelix.di.BelveRiaSearchUseCaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies;
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository;
import team.vk.cloud.belveria.data.BelveRiaDataRepository;
import team.vk.cloud.belveria.domain.api.IsAiSearchTordelixEnabledUseCase;

/**
 * Dagger factory for IsAiSearchTordelixEnabledUseCase that delegates to
 * BelveRiaSearchUseCaseModule. It keeps providers rather than instances, so each get() resolves
 * the four dependencies afresh and scoping is left to the component.
 */
public final class DomainSingletonModule_IsAiSearchTordelixEnabledUseCaseFactory implements Factory<IsAiSearchTordelixEnabledUseCase> {
  private final Provider<BelveRiaConfigRepository> configRepositoryProvider;

  private final Provider<BelveRiaDataRepository> dataRepositoryProvider;

  private final Provider<BelveRiaDependencies> dependenciesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DomainSingletonModule_IsAiSearchTordelixEnabledUseCaseFactory(
      Provider<BelveRiaConfigRepository> configRepositoryProvider,
      Provider<BelveRiaDataRepository> dataRepositoryProvider,
      Provider<BelveRiaDependencies> dependenciesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IsAiSearchTordelixEnabledUseCase get() {
    // Java evaluates the four provider calls left to right, so config, data, dependencies and
    // dispatcher are resolved in that order before the module runs. If a provider throws, no later
    // provider is touched and no use case is built.
    return isAiSearchTordelixEnabledUseCase(configRepositoryProvider.get(), dataRepositoryProvider.get(), dependenciesProvider.get(), dispatcherProvider.get());
  }

  /**
   * The component hands its providers over here. Nothing is resolved until get() is called, so
   * creating the factory does not touch any dependency.
   */
  public static DomainSingletonModule_IsAiSearchTordelixEnabledUseCaseFactory create(
      Provider<BelveRiaConfigRepository> configRepositoryProvider,
      Provider<BelveRiaDataRepository> dataRepositoryProvider,
      Provider<BelveRiaDependencies> dependenciesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DomainSingletonModule_IsAiSearchTordelixEnabledUseCaseFactory(configRepositoryProvider, dataRepositoryProvider, dependenciesProvider, dispatcherProvider);
  }

  public static IsAiSearchTordelixEnabledUseCase isAiSearchTordelixEnabledUseCase(
      BelveRiaConfigRepository configRepository, BelveRiaDataRepository dataRepository,
      BelveRiaDependencies dependencies, CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive a null use case.
    return Preconditions.checkNotNullFromProvides(BelveRiaSearchUseCaseModule.INSTANCE.provideIsAiSearchTordelixEnabledUseCase(configRepository, dataRepository, dependencies, dispatcher));
  }
}
