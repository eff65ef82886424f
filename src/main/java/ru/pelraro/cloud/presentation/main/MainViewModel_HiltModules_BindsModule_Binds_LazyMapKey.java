/*
 * Holds MainViewModel's fully qualified class name as the lazy map key for its binding.
 */
package ru.pelraro.cloud.presentation.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    lazyClassKeyName = "ru.pelraro.cloud.presentation.main.MainViewModel";
  }

  public static String lazyClassKeyName;
}
