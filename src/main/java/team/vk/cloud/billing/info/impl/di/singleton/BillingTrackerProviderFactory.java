/*
 * Supplies a BillingTracker taken from BillingInterfaceModule with no inputs, checked against null
 * before it is returned.
 */
package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.synolio.services.billing.utils.BillingTracker;

public final class BillingTrackerProviderFactory implements Factory<BillingTracker> {
  @Override
  public BillingTracker get() {
    return provideBillingTracker();
  }

  public static BillingTracker provideBillingTracker() {
    // A null result from the module throws rather than being returned.
    return Preconditions.checkNotNullFromProvides(BillingInterfaceModule.INSTANCE.billingTracker());
  }
}
