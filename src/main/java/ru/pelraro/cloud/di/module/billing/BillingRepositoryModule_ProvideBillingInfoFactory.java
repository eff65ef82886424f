/*
 * Supplies the BillingInfoRepository by calling the stored BillingRepositoryModule's
 * provideBillingInfoRepository, which takes no arguments, so this factory needs no dependency
 * providers.
 */
package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository;

public final class BillingRepositoryModule_ProvideBillingInfoFactory implements Factory<BillingInfoRepository> {
  private final BillingRepositoryModule module;

  private BillingRepositoryModule_ProvideBillingInfoFactory(BillingRepositoryModule module) {
    this.module = module;
  }

  @Override
  public BillingInfoRepository get() {
    return provideBillingInfo(module);
  }

  public static BillingInfoRepository provideBillingInfo(BillingRepositoryModule instance) {
    // Each get() calls the module again, and a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingInfoRepository());
  }
}
