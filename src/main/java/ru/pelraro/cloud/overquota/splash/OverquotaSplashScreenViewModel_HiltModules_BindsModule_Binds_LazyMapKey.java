/*
 * Holds OverquotaSplashScreenViewModel's fully qualified class name as a lazy map key.
 */
package ru.pelraro.cloud.overquota.splash;

public final class OverquotaSplashScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenViewModel";
}
