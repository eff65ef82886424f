/*
 * The same class name string, used as the lazy key for KeyModule's provide.
 */
package ru.pelraro.cloud.overquota.splash;

public final class OverquotaSplashScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenViewModel";
}
