/*
 * Holds MainViewModel's fully qualified class name as the lazy map key for its key-set entry.
 */
package ru.pelraro.cloud.presentation.main;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static {
    lazyClassKeyName = "ru.pelraro.cloud.presentation.main.MainViewModel";
  }

  public static String lazyClassKeyName;
}
