package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInteractorModule_ProvideBillingFactory implements Factory<ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor> {
  private final ru.pelraro.cloud.di.module.billing.BillingInteractorModule module;

  private BillingInteractorModule_ProvideBillingFactory(ru.pelraro.cloud.di.module.billing.BillingInteractorModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor get() {
    return provideBilling(module);
  }

  public static ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor provideBilling(ru.pelraro.cloud.di.module.billing.BillingInteractorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBilling());
  }
}
