package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInteractorModule_ProvidesLoadProductsInteractorInterfaceFactory implements Factory<ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface> {
  private final ru.pelraro.cloud.di.module.billing.BillingInteractorModule module;

  private BillingInteractorModule_ProvidesLoadProductsInteractorInterfaceFactory(ru.pelraro.cloud.di.module.billing.BillingInteractorModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface get() {
    return providesLoadProductsInteractorInterface(module);
  }

  public static BillingInteractorModule_ProvidesLoadProductsInteractorInterfaceFactory create(ru.pelraro.cloud.di.module.billing.BillingInteractorModule module) {
    return new BillingInteractorModule_ProvidesLoadProductsInteractorInterfaceFactory(module);
  }

  public static ru.pelraro.cloud.interactors.common_promo.LoadProductsInteractorInterface providesLoadProductsInteractorInterface(ru.pelraro.cloud.di.module.billing.BillingInteractorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLoadProductsInteractorInterface());
  }
}
