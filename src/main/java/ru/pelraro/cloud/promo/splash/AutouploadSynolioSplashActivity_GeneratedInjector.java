/*
 * Contract for the component to fill the activity's injected fields.
 */
package ru.pelraro.cloud.promo.splash;

public interface AutouploadSynolioSplashActivity_GeneratedInjector {
  void injectAutouploadSynolioSplashActivity(AutouploadSynolioSplashActivity autouploadSynolioSplashActivity);
}
