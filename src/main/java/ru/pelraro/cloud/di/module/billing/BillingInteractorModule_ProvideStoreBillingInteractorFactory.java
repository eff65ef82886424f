package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInteractorModule_ProvideStoreBillingInteractorFactory implements Factory<ru.pelraro.cloud.billing.interactor.StoreBillingInteractor> {
  private final ru.pelraro.cloud.di.module.billing.BillingInteractorModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor> storePurchaseInteractorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private BillingInteractorModule_ProvideStoreBillingInteractorFactory(ru.pelraro.cloud.di.module.billing.BillingInteractorModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor> storePurchaseInteractorProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.storePurchaseInteractorProvider = storePurchaseInteractorProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.interactor.StoreBillingInteractor get() {
    return provideStoreBillingInteractor(module, storePurchaseInteractorProvider.get(), storeBillingHelperProvider.get());
  }

  public static ru.pelraro.cloud.billing.interactor.StoreBillingInteractor provideStoreBillingInteractor(ru.pelraro.cloud.di.module.billing.BillingInteractorModule instance, ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor storePurchaseInteractor, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoreBillingInteractor(storePurchaseInteractor, storeBillingHelper));
  }
}
