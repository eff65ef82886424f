/*
 * Declares the single method the component uses to inject an
 * AutoUploadBonusSplashEvsaNixActivity's fields.
 */
package ru.pelraro.cloud.ui.splash.autouploadbonus;

public interface AutoUploadBonusSplashEvsaNixActivity_GeneratedInjector {
  void injectAutoUploadBonusSplashEvsaNixActivity(
      AutoUploadBonusSplashEvsaNixActivity autoUploadBonusSplashEvsaNixActivity);
}
