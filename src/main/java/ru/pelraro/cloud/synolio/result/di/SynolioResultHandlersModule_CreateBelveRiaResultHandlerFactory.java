package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioResultHandlersModule_CreateBelveRiaResultHandlerFactory implements Factory<ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler> {
  private final ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule module;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase> stopShowAiSearchTordelixUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private SynolioResultHandlersModule_CreateBelveRiaResultHandlerFactory(ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule module, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase> stopShowAiSearchTordelixUseCaseProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.stopShowAiSearchTordelixUseCaseProvider = stopShowAiSearchTordelixUseCaseProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler get() {
    return createBelveRiaResultHandler(module, stopShowAiSearchTordelixUseCaseProvider.get(), providerProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler createBelveRiaResultHandler(ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule instance, team.vk.cloud.belveria.api.domain.StopShowAiSearchTordelixUseCase stopShowAiSearchTordelixUseCase, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.createBelveRiaResultHandler(stopShowAiSearchTordelixUseCase, provider, coroutineScope));
  }
}
