/*
 * Builds the handler through the module's createBelveRiaResultHandler from a use case, a
 * preferences provider and a coroutine scope. Each of the three is resolved from its Dagger
 * provider whenever get() is called, and the static method takes the same three values already
 * resolved.
 */
package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase;

/**
 * Factory for the handler that stops the AI search tordelix; one element contributed to the
 * handler set.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SynolioResultHandlersModule_ProvideDisableBelveRiaResultHandlerFactory implements Factory<SynolioResultHandler> {
  private final SynolioResultHandlersModule module;

  private final Provider<StopShowAiSearchTordelixUseCase> useCaseProvider;

  // There are two layers of provider here. The outer Dagger provider is resolved in get(), but the
  // inner one is handed to the module unresolved, so obtaining Preferences is left to whatever
  // holds the inner provider.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  // The scope is passed to the module unchanged; this factory starts no coroutines itself.
  private final Provider<CoroutineScope> scopeProvider;

  private SynolioResultHandlersModule_ProvideDisableBelveRiaResultHandlerFactory(
      SynolioResultHandlersModule module,
      Provider<StopShowAiSearchTordelixUseCase> useCaseProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SynolioResultHandler get() {
    return provideDisableBelveRiaResultHandler(module, useCaseProvider.get(), preferencesProvider.get(), scopeProvider.get());
  }

  public static SynolioResultHandler provideDisableBelveRiaResultHandler(
      SynolioResultHandlersModule instance, StopShowAiSearchTordelixUseCase useCase,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences, CoroutineScope scope) {
    // Null from createBelveRiaResultHandler fails provisioning.
    return Preconditions.checkNotNullFromProvides(instance.createBelveRiaResultHandler(useCase, preferences, scope));
  }
}
