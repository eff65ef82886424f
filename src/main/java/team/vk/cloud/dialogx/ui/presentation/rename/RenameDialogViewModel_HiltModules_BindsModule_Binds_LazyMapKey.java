/*
 * Stores the RenameDialogViewModel qualified class name in a mutable static field.
 */
package team.vk.cloud.dialogx.ui.presentation.rename;

public final class RenameDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogViewModel";
}
