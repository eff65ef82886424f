package ru.pelraro.cloud.promotion;

/**
 * Generated entry point for the Dagger/Hilt component.
 */
public interface PromotionActivity_GeneratedInjector {
  /**
   * Called once per PromotionActivity instance by PromotionBaseActivity to fill its injected
   * fields.
   */
  void injectPromotionActivity(PromotionActivity promotionActivity);
}
