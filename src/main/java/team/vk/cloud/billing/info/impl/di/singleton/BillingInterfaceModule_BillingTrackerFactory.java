package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_BillingTrackerFactory implements Factory<ru.pelraro.synolio.services.billing.utils.BillingTracker> {
  private BillingInterfaceModule_BillingTrackerFactory() {
  }

  @Override
  public ru.pelraro.synolio.services.billing.utils.BillingTracker get() {
    return billingTracker();
  }

  public static ru.pelraro.synolio.services.billing.utils.BillingTracker billingTracker() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.billingTracker());
  }
}
