package ru.pelraro.cloud.synolio.result.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioResultHandlersModule_CreatePromoResultHandlerFactory implements Factory<ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler> {
  private final ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider;

  private SynolioResultHandlersModule_CreatePromoResultHandlerFactory(ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule module, dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider) {
    this.module = module;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler get() {
    return createPromoResultHandler(module, universalPromoHelperProvider.get());
  }

  public static ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler createPromoResultHandler(ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule instance, ru.pelraro.cloud.universalpromo.UniversalPromoHelper universalPromoHelper) {
    return Preconditions.checkNotNullFromProvides(instance.createPromoResultHandler(universalPromoHelper));
  }
}
