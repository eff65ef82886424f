/*
 * Keeps the RenameDialogViewModel fully qualified class name as a non-final static string.
 */
package team.vk.cloud.dialogx.ui.presentation.rename;

public final class RenameDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogViewModel";
}
