/*
 * Produces a BlackFridayActionCondition from a BillingBoot and a core Provider wrapper for
 * PromoTariffsManager, delegating to providesBlackFridayActionCondition on the held PromoModule.
 * That wrapper type is exactly what PromoTariffsManagerProviderFactory yields, and the resulting
 * condition is one of the inputs PromoOpenScreenFactory consumes, so this class sits between those
 * two in the promo chain.
 */
package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.promo.BlackFridayActionCondition;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;

public final class BlackFridayActionConditionFactory implements Factory<BlackFridayActionCondition> {
  private final PromoModule module;
  /**
   * Outer Dagger provider of the inner core wrapper; only the wrapper is passed on, so no
   * PromoTariffsManager is obtained in this class.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> tariffsManagerProvider;
  private final Provider<BillingBoot> billingBootProvider;

  private BlackFridayActionConditionFactory(PromoModule module,
                                            Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> tariffsManagerProvider,
                                            Provider<BillingBoot> billingBootProvider) {
    this.module = module;
    this.tariffsManagerProvider = tariffsManagerProvider;
    this.billingBootProvider = billingBootProvider;
  }

  @Override
  public BlackFridayActionCondition get() {
    return providesBlackFridayActionCondition(module, tariffsManagerProvider.get(), billingBootProvider.get());
  }

  public static BlackFridayActionCondition providesBlackFridayActionCondition(
      PromoModule instance,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider,
      BillingBoot billingBoot) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlackFridayActionCondition(promoTariffsManagerProvider, billingBoot));
  }
}
