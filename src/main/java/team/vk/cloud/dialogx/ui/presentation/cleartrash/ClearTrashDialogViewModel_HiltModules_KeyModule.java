/*
 * Holds a static provide method that always answers true, and the class has no instances.
 */
package team.vk.cloud.dialogx.ui.presentation.cleartrash;

public final class ClearTrashDialogViewModel_HiltModules_KeyModule {
  private ClearTrashDialogViewModel_HiltModules_KeyModule() {
  }

  public static boolean provide() {return true;}
}
