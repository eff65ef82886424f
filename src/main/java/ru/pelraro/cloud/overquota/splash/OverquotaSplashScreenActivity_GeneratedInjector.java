/*
 * Injects an OverquotaSplashScreenActivity; the activity base casts its component to this type.
 */
package ru.pelraro.cloud.overquota.splash;

public interface OverquotaSplashScreenActivity_GeneratedInjector {
  void injectOverquotaSplashScreenActivity(OverquotaSplashScreenActivity overquotaSplashScreenActivity);
}
