package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideBillingBootFactory implements Factory<ru.pelraro.cloud.ui.billing.BillingBoot> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider;

  private BillingModule_ProvideBillingBootFactory(dalvora.BillingModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider) {
    this.module = module;
    this.billingProvider = billingProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.billing.BillingBoot get() {
    return provideBillingBoot(module, billingProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.ui.billing.BillingBoot provideBillingBoot(dalvora.BillingModule instance, ru.pelraro.cloud.billing.Billing billing, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingBoot(billing, provider));
  }
}
