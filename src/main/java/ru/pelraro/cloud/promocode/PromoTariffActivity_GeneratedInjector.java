package ru.pelraro.cloud.promocode;

/**
 * Generated entry point for the Dagger/Hilt component.
 */
public interface PromoTariffActivity_GeneratedInjector {
  /**
   * Called once per activity instance by the base class, after the component exists, to fill its
   * injected fields.
   */
  void injectPromoTariffActivity(PromoTariffActivity promoTariffActivity);
}
