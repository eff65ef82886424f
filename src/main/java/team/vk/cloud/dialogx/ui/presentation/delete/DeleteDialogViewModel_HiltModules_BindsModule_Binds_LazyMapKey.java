/*
 * Stores the DeleteDialogViewModel qualified class name in a mutable static field.
 */
package team.vk.cloud.dialogx.ui.presentation.delete;

public final class DeleteDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.dialogx.ui.presentation.delete.DeleteDialogViewModel";
}
