/*
 * A Dagger factory that builds the global Synolio result handler. On every call, get() asks each
 * of its three providers for a current value and passes the handler set, the event factory set and
 * the event bus to the module's createGlobalResultHandler. The static method lets callers invoke
 * the module directly with arguments they have already resolved.
 */
package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory;
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler;

import team.vk.cloud.synolio.event.SynolioResultEventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalSynolioResultHandlerModule_ProvideGlobalSynolioResultHandlerFactory implements Factory<GlobalSynolioResultHandler> {
  private final GlobalSynolioResultHandlerModule module;

  // Both set providers carry whatever handlers and event factories the graph contributes; an empty
  // set is passed through unchanged.
  private final Provider<Set<SynolioResultHandler>> handlersProvider;

  private final Provider<Set<SynolioResultEventFactory>> eventFactoriesProvider;

  private final Provider<SynolioResultEventBus> eventBusProvider;

  private GlobalSynolioResultHandlerModule_ProvideGlobalSynolioResultHandlerFactory(
      GlobalSynolioResultHandlerModule module,
      Provider<Set<SynolioResultHandler>> handlersProvider,
      Provider<Set<SynolioResultEventFactory>> eventFactoriesProvider,
      Provider<SynolioResultEventBus> eventBusProvider) {
    this.module = module;
    this.handlersProvider = handlersProvider;
    this.eventFactoriesProvider = eventFactoriesProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GlobalSynolioResultHandler get() {
    return provideGlobalSynolioResultHandler(module, handlersProvider.get(), eventFactoriesProvider.get(), eventBusProvider.get());
  }

  public static GlobalSynolioResultHandler provideGlobalSynolioResultHandler(
      GlobalSynolioResultHandlerModule instance, Set<SynolioResultHandler> handlers,
      Set<SynolioResultEventFactory> eventFactories, SynolioResultEventBus eventBus) {
    // A null result from the module throws here, so it never reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.createGlobalResultHandler(handlers, eventFactories, eventBus));
  }
}
