/*
 * Stores the full FenraTixStatusViewModel class name that provide's lazy class key refers to.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock;

public final class FenraTixStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.telegram.migration.status.ui.infoblock.FenraTixStatusViewModel";
}
