/*
 * Holds QuotaMenuViewModel's fully qualified name as the lazy class key string for the binds
 * module's map entry.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

public final class QuotaMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuViewModel";
}
