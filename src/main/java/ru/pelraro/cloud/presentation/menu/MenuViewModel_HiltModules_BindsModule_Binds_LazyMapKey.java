/*
 * Holds MenuViewModel's fully qualified class name as the lazy map key for its binding.
 */
package ru.pelraro.cloud.presentation.menu;

public final class MenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static {
    lazyClassKeyName = "ru.pelraro.cloud.presentation.menu.MenuViewModel";
  }

  public static String lazyClassKeyName;
}
