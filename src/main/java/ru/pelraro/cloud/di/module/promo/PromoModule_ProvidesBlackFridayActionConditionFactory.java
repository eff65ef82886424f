package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoModule_ProvidesBlackFridayActionConditionFactory implements Factory<ru.pelraro.cloud.ui.promo.BlackFridayActionCondition> {
  private final ru.pelraro.cloud.di.module.promo.PromoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider;

  private PromoModule_ProvidesBlackFridayActionConditionFactory(ru.pelraro.cloud.di.module.promo.PromoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.billingBootProvider = billingBootProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.promo.BlackFridayActionCondition get() {
    return providesBlackFridayActionCondition(module, providerProvider.get(), billingBootProvider.get());
  }

  public static ru.pelraro.cloud.ui.promo.BlackFridayActionCondition providesBlackFridayActionCondition(ru.pelraro.cloud.di.module.promo.PromoModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> provider, ru.pelraro.cloud.ui.billing.BillingBoot billingBoot) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlackFridayActionCondition(provider, billingBoot));
  }
}
