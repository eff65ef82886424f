/*
 * A Dagger factory for the Synolio result event bus. On each call, get() resolves a coroutine
 * scope and a dispatcher from their providers and hands them to the module's createResultEventBus.
 * The static method does the same for callers that already hold both values. A null bus from the
 * module fails at checkNotNullFromProvides, and the same bus type is one of the inputs of the
 * global result handler factory.
 */
package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.synolio.event.SynolioResultEventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalSynolioResultHandlerModule_ProvideSynolioEventBusFactory implements Factory<SynolioResultEventBus> {
  private final GlobalSynolioResultHandlerModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GlobalSynolioResultHandlerModule_ProvideSynolioEventBusFactory(
      GlobalSynolioResultHandlerModule module, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SynolioResultEventBus get() {
    return provideSynolioEventBus(module, scopeProvider.get(), dispatcherProvider.get());
  }

  public static SynolioResultEventBus provideSynolioEventBus(
      GlobalSynolioResultHandlerModule instance, CoroutineScope scope,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.createResultEventBus(scope, dispatcher));
  }
}
