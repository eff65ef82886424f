/*
 * Holds a static provide method that always returns true, and the class has no instances.
 */
package team.vk.cloud.dialogx.ui.presentation.delete;

public final class DeleteDialogViewModel_HiltModules_KeyModule {
  private DeleteDialogViewModel_HiltModules_KeyModule() {
  }

  public static boolean provide() {return true;}
}
