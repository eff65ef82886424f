/*
 * A Dagger factory that builds a SynolioResultHandler from a UniversalPromoHelper. On each call,
 * get() resolves the helper from its provider and passes it to the module's
 * createPromoResultHandler. A null handler from the module throws at checkNotNullFromProvides, and
 * the static method serves callers that already hold the helper.
 */
package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;

@SuppressWarnings("unchecked")
public final class SynolioResultHandlersModule_ProvidePerformTargetActionOnUniversalPromoResultHandlerFactory implements Factory<SynolioResultHandler> {
  private final SynolioResultHandlersModule module;

  /**
   * The helper is resolved again on every get(), while the module is fixed at construction.
   */
  private final Provider<UniversalPromoHelper> helperProvider;

  private SynolioResultHandlersModule_ProvidePerformTargetActionOnUniversalPromoResultHandlerFactory(
      SynolioResultHandlersModule module, Provider<UniversalPromoHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public SynolioResultHandler get() {
    return providePerformTargetActionOnUniversalPromoResultHandler(module, helperProvider.get());
  }

  public static SynolioResultHandler providePerformTargetActionOnUniversalPromoResultHandler(
      SynolioResultHandlersModule instance, UniversalPromoHelper helper) {
    return Preconditions.checkNotNullFromProvides(instance.createPromoResultHandler(helper));
  }
}
