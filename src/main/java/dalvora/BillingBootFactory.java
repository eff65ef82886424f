/*
 * Supplies a BillingBoot to Dagger by handing a Billing and a PromoTariffsManager provider handle
 * to BillingModule.provideBillingBoot. get() first resolves both dependencies from their providers
 * and then calls the static method. Callers that already hold the values can call the static
 * method directly and get the same module call and null check.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;

public final class BillingBootFactory implements Factory<BillingBoot> {
    private final BillingModule module;

    private final Provider<Billing> billingProvider;

    /**
     * The outer provider yields the app's own provider type, not a PromoTariffsManager. So get()
     * passes the module a handle, and no PromoTariffsManager is built here.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

    private BillingBootFactory(BillingModule module, Provider<Billing> billingProvider, Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider) {
      this.module = module;
      this.billingProvider = billingProvider;
      this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    }

    public static BillingBoot provideBillingBoot(BillingModule module,
                                                 Billing billing,
                                                 team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {

      // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
      // null BillingBoot is never handed out.
      return Preconditions.checkNotNullFromProvides(module.provideBillingBoot(billing, promoTariffsManagerProvider));
    }

    @Override
    public BillingBoot get() {
      return provideBillingBoot(module,
          billingProvider.get(),
          promoTariffsManagerProvider.get());
    }
}
