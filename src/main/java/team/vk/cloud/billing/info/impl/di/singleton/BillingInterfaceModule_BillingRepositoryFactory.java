package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_BillingRepositoryFactory implements Factory<billingconfig.BillingRepository> {
  private BillingInterfaceModule_BillingRepositoryFactory() {
  }

  @Override
  public billingconfig.BillingRepository get() {
    return billingRepository();
  }

  public static billingconfig.BillingRepository billingRepository() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.billingRepository());
  }
}
