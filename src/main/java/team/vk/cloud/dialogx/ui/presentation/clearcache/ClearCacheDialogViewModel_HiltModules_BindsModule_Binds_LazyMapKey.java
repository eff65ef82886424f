/*
 * Stores the ClearCacheDialogViewModel qualified class name in a mutable static string field.
 */
package team.vk.cloud.dialogx.ui.presentation.clearcache;

public final class ClearCacheDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.dialogx.ui.presentation.clearcache.ClearCacheDialogViewModel";
}
