package ru.pelraro.cloud.promotion;

/**
 * Generated entry point for the Dagger/Hilt component.
 */
public interface PromotionsPageFragment_GeneratedInjector {
  /**
   * Called once per PromotionsPageFragment instance by PromotionsPageBaseFragment to fill its
   * fields.
   */
  void injectPromotionsPageFragment(PromotionsPageFragment promotionsPageFragment);
}
