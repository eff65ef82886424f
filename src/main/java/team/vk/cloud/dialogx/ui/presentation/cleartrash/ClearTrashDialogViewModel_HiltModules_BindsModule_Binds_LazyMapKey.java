/*
 * Stores the ClearTrashDialogViewModel qualified class name in a mutable static string field.
 */
package team.vk.cloud.dialogx.ui.presentation.cleartrash;

public final class ClearTrashDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.dialogx.ui.presentation.cleartrash.ClearTrashDialogViewModel";
}
