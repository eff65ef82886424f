package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalSynolioResultHandlerModule_CreateGlobalResultHandlerFactory implements Factory<ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler> {
  private final ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule module;

  private final dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler>> setProvider;

  private final dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory>> set1Provider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.event.SynolioResultEventBus> synolioResultEventBusProvider;

  private GlobalSynolioResultHandlerModule_CreateGlobalResultHandlerFactory(ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule module, dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler>> setProvider, dagger.internal.Provider<java.util.Set<ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory>> set1Provider, dagger.internal.Provider<team.vk.cloud.synolio.event.SynolioResultEventBus> synolioResultEventBusProvider) {
    this.module = module;
    this.setProvider = setProvider;
    this.set1Provider = set1Provider;
    this.synolioResultEventBusProvider = synolioResultEventBusProvider;
  }

  @Override
  public ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler get() {
    return createGlobalResultHandler(module, setProvider.get(), set1Provider.get(), synolioResultEventBusProvider.get());
  }

  public static ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler createGlobalResultHandler(ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule instance, java.util.Set<ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler> set, java.util.Set<ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory> set1, team.vk.cloud.synolio.event.SynolioResultEventBus synolioResultEventBus) {
    return Preconditions.checkNotNullFromProvides(instance.createGlobalResultHandler(set, set1, synolioResultEventBus));
  }
}
