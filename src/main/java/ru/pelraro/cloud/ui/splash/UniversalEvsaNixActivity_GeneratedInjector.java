package ru.pelraro.cloud.ui.splash;

/**
 * The generated component implements this to inject UniversalEvsaNixActivity.
 */
public interface UniversalEvsaNixActivity_GeneratedInjector {
  void injectUniversalEvsaNixActivity(UniversalEvsaNixActivity universalEvsaNixActivity);
}
