/*
 * Injects an OverquotaSplashScreenFragment; the fragment base casts its component to this type.
 */
package ru.pelraro.cloud.overquota.splash;

public interface OverquotaSplashScreenFragment_GeneratedInjector {
  void injectOverquotaSplashScreenFragment(OverquotaSplashScreenFragment overquotaSplashScreenFragment);
}
