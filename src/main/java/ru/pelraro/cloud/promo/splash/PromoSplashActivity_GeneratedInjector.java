/*
 * Contract used by inject to fill PromoSplashActivity's injected fields.
 */
package ru.pelraro.cloud.promo.splash;

public interface PromoSplashActivity_GeneratedInjector {
  void injectPromoSplashActivity(PromoSplashActivity promoSplashActivity);
}
