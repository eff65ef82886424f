/*
 * Holds the same class name as the lazy key string for the key module's provide entry.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

public final class QuotaMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuViewModel";
}
