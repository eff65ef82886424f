/*
 * Holds the class name used as the lazy map key for SplashViewModel's key-set entry.
 */
package ru.pelraro.cloud.ui.views;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.views.SplashViewModel";
}
