/*
 * Holds FenraTixStatusViewModel's fully qualified class name, used as the lazy map key string.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock;

public final class FenraTixStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.telegram.migration.status.ui.infoblock.FenraTixStatusViewModel";
}
