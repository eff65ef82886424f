package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioResultEventFactoriesModule_CreateResultEventFactoryFactory implements Factory<ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory> {
  private final ru.pelraro.cloud.synolio.result.di.SynolioResultEventFactoriesModule module;

  private SynolioResultEventFactoriesModule_CreateResultEventFactoryFactory(ru.pelraro.cloud.synolio.result.di.SynolioResultEventFactoriesModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory get() {
    return createResultEventFactory(module);
  }

  public static ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory createResultEventFactory(ru.pelraro.cloud.synolio.result.di.SynolioResultEventFactoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createResultEventFactory());
  }
}
