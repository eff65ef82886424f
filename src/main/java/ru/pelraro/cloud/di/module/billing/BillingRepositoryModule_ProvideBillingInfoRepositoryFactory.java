package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingRepositoryModule_ProvideBillingInfoRepositoryFactory implements Factory<ru.pelraro.cloud.billing.repository.info.BillingInfoRepository> {
  private final ru.pelraro.cloud.di.module.billing.BillingRepositoryModule module;

  private BillingRepositoryModule_ProvideBillingInfoRepositoryFactory(ru.pelraro.cloud.di.module.billing.BillingRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.billing.repository.info.BillingInfoRepository get() {
    return provideBillingInfoRepository(module);
  }

  public static ru.pelraro.cloud.billing.repository.info.BillingInfoRepository provideBillingInfoRepository(ru.pelraro.cloud.di.module.billing.BillingRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingInfoRepository());
  }
}
