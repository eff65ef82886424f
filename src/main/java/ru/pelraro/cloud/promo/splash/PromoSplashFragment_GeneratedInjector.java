/*
 * Contract used by inject to fill PromoSplashFragment's injected fields.
 */
package ru.pelraro.cloud.promo.splash;

public interface PromoSplashFragment_GeneratedInjector {
  void injectPromoSplashFragment(PromoSplashFragment promoSplashFragment);
}
