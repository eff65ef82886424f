/*
 * Holds a static provide method that always answers true, and the class has no instances.
 */
package team.vk.cloud.dialogx.ui.presentation.clearcache;

public final class ClearCacheDialogViewModel_HiltModules_KeyModule {
  private ClearCacheDialogViewModel_HiltModules_KeyModule() {
  }

  public static boolean provide() {return true;}
}
