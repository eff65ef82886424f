/*
 * Holds the class name used as the lazy map key for SplashViewModel's binds entry.
 */
package ru.pelraro.cloud.ui.views;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.views.SplashViewModel";
}
