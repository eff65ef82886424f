/*
 * Supplies IsNeedToShowSearchIconUseCase by passing an IsAiSearchTordelixEnabledUseCase, the data
 * repository and a coroutine dispatcher to BelveRiaSearchUseCaseModule.provideSearchIconUseCase.
 * It takes the same use-case type that the enabled-check factory produces instead of the config
 * repository. Its inputs therefore depend on that other use case rather than on raw config.
 */
package team.vk.cloud.belveria.di;

import app.tordelix.di.BelveRiaSearchUseCaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase;
import team.vk.cloud.belveria.data.BelveRiaDataRepository;
import team.vk.cloud.belveria.domain.api.IsAiSearchTordelixEnabledUseCase;

public final class DomainSingletonModule_IsNeedToShowSearchIconUseCaseFactory implements Factory<IsNeedToShowSearchIconUseCase> {
  private final Provider<IsAiSearchTordelixEnabledUseCase> isAiSearchTordelixEnabledUseCaseProvider;

  private final Provider<BelveRiaDataRepository> dataRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DomainSingletonModule_IsNeedToShowSearchIconUseCaseFactory(
      Provider<IsAiSearchTordelixEnabledUseCase> isAiSearchTordelixEnabledUseCaseProvider,
      Provider<BelveRiaDataRepository> dataRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.isAiSearchTordelixEnabledUseCaseProvider = isAiSearchTordelixEnabledUseCaseProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IsNeedToShowSearchIconUseCase get() {
    // Each call resolves all three providers anew. Whether the enabled-check use case is shared
    // across calls depends on how its provider is scoped, not on this factory.
    return isNeedToShowSearchIconUseCase(isAiSearchTordelixEnabledUseCaseProvider.get(), dataRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static IsNeedToShowSearchIconUseCase isNeedToShowSearchIconUseCase(
      IsAiSearchTordelixEnabledUseCase isAiSearchTordelixEnabledUseCase,
      BelveRiaDataRepository dataRepository, CoroutineDispatcher dispatcher) {
    // The module result is null-checked, so a null from provideSearchIconUseCase becomes a
    // NullPointerException at injection time instead of a null reference later.
    return Preconditions.checkNotNullFromProvides(BelveRiaSearchUseCaseModule.INSTANCE.provideSearchIconUseCase(isAiSearchTordelixEnabledUseCase, dataRepository, dispatcher));
  }
}
