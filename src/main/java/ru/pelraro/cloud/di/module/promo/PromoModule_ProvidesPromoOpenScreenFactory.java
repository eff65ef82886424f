package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoModule_ProvidesPromoOpenScreenFactory implements Factory<ru.pelraro.cloud.ui.promo.PromoOpenScreen> {
  private final ru.pelraro.cloud.di.module.promo.PromoModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.promo.BlackFridayActionCondition> blackFridayActionConditionProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.promo.BillingActivityScreen> billingActivityScreenProvider;

  private PromoModule_ProvidesPromoOpenScreenFactory(ru.pelraro.cloud.di.module.promo.PromoModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.promo.BlackFridayActionCondition> blackFridayActionConditionProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.promo.BillingActivityScreen> billingActivityScreenProvider) {
    this.module = module;
    this.blackFridayActionConditionProvider = blackFridayActionConditionProvider;
    this.billingActivityScreenProvider = billingActivityScreenProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.promo.PromoOpenScreen get() {
    return providesPromoOpenScreen(module, blackFridayActionConditionProvider.get(), billingActivityScreenProvider.get());
  }

  public static ru.pelraro.cloud.ui.promo.PromoOpenScreen providesPromoOpenScreen(ru.pelraro.cloud.di.module.promo.PromoModule instance, ru.pelraro.cloud.ui.promo.BlackFridayActionCondition blackFridayActionCondition, ru.pelraro.cloud.ui.promo.BillingActivityScreen billingActivityScreen) {
    return Preconditions.checkNotNullFromProvides(instance.providesPromoOpenScreen(blackFridayActionCondition, billingActivityScreen));
  }
}
