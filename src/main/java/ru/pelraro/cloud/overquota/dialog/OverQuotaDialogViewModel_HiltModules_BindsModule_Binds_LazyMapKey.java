/*
 * Holds OverQuotaDialogViewModel's fully qualified class name as a lazy map key.
 */
package ru.pelraro.cloud.overquota.dialog;

public final class OverQuotaDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.overquota.dialog.OverQuotaDialogViewModel";
}
