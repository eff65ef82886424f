package ru.pelraro.cloud.promo.splash.newpromo;

/**
 * Key module for the view model's map binding entry.
 */
public final class NewPromoSplashViewModel_HiltModules$KeyModule {
  private NewPromoSplashViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; only the binding's presence matters.
   */
  public static boolean provide() {
    return true;
  }
}
