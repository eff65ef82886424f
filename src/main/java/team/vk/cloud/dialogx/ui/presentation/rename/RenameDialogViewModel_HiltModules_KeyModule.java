/*
 * Holds a static provide method that always returns true, and the class has no instances.
 */
package team.vk.cloud.dialogx.ui.presentation.rename;

public final class RenameDialogViewModel_HiltModules_KeyModule {
  private RenameDialogViewModel_HiltModules_KeyModule() {
  }

  public static boolean provide() {return true;}
}
