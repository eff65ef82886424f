package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalSynolioResultHandlerModule_CreateResultEventBusFactory implements Factory<team.vk.cloud.synolio.event.SynolioResultEventBus> {
  private final ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private GlobalSynolioResultHandlerModule_CreateResultEventBusFactory(ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.synolio.event.SynolioResultEventBus get() {
    return createResultEventBus(module, coroutineScopeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.synolio.event.SynolioResultEventBus createResultEventBus(ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.createResultEventBus(coroutineScope, coroutineDispatcher));
  }
}
