/*
 * Contract used by inject to fill NewPromoSplashActivity's injected fields.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

public interface NewPromoSplashActivity_GeneratedInjector {
  void injectNewPromoSplashActivity(NewPromoSplashActivity newPromoSplashActivity);
}
