/*
 * A Dagger factory that asks the module's createResultEventFactory for a
 * SynolioResultEventFactory; it needs no other dependency, and a null return fails provisioning.
 */
package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory;

@SuppressWarnings("unchecked")
public final class SynolioResultEventFactoriesModule_ProvideSimpleStringResultEventFactoryFactory implements Factory<SynolioResultEventFactory> {
  private final SynolioResultEventFactoriesModule module;

  private SynolioResultEventFactoriesModule_ProvideSimpleStringResultEventFactoryFactory(
      SynolioResultEventFactoriesModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, so whether the same instance is reused is decided by the
   * module method, not here.
   */
  @Override
  public SynolioResultEventFactory get() {
    return provideSimpleStringResultEventFactory(module);
  }

  public static SynolioResultEventFactory provideSimpleStringResultEventFactory(
      SynolioResultEventFactoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createResultEventFactory());
  }
}
