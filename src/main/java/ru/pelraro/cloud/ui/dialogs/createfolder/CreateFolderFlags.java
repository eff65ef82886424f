/*
 * Reports the create-folder feature flag; isEnabled always returns true.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder;

public final class CreateFolderFlags {
  private CreateFolderFlags() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
