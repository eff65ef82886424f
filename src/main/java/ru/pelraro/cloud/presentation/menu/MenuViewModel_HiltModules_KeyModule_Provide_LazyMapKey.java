/*
 * Holds MenuViewModel's fully qualified class name as the lazy map key for its key-set entry.
 */
package ru.pelraro.cloud.presentation.menu;

public final class MenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static {
    lazyClassKeyName = "ru.pelraro.cloud.presentation.menu.MenuViewModel";
  }

  public static String lazyClassKeyName;
}
