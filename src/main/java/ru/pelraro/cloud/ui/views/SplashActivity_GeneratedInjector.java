package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the generated component, which injects the fields of a SplashActivity.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
