/*
 * Assembles a PromoOpenScreen from a BlackFridayActionCondition and a BillingActivityScreen by
 * calling providesPromoOpenScreen on the held PromoModule. Both inputs are types built by
 * BlackFridayActionConditionFactory and BillingActivityScreenFactory in this package.
 */
package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.promo.BillingActivityScreen;
import ru.pelraro.cloud.ui.promo.BlackFridayActionCondition;
import ru.pelraro.cloud.ui.promo.PromoOpenScreen;

public final class PromoOpenScreenFactory implements Factory<PromoOpenScreen> {
  private final PromoModule module;

  private final Provider<BlackFridayActionCondition> conditionProvider;

  private final Provider<BillingActivityScreen> screenProvider;

  private PromoOpenScreenFactory(PromoModule module,
      Provider<BlackFridayActionCondition> conditionProvider,
      Provider<BillingActivityScreen> screenProvider) {
    this.module = module;
    this.conditionProvider = conditionProvider;
    this.screenProvider = screenProvider;
  }

  @Override
  public PromoOpenScreen get() {
    return providesPromoOpenScreen(module, conditionProvider.get(), screenProvider.get());
  }

  public static PromoOpenScreen providesPromoOpenScreen(PromoModule instance,
      BlackFridayActionCondition blackFridayActionCondition,
      BillingActivityScreen billingActivityScreen) {
    // The module's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null, so every get() either returns a non-null screen or throws.
    return Preconditions.checkNotNullFromProvides(instance.providesPromoOpenScreen(blackFridayActionCondition, billingActivityScreen));
  }
}
