package ru.pelraro.cloud.ui.dialogs.createfolder;

/**
 * Holds the fully qualified class name of the create-folder view model.
 */
public final class CreateFolderViewModelNameHolder {
  /**
   * Must match the view model's fully qualified class name exactly, because it is used as a string
   * key.
   */
  public static String viewModelClassName = "ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialogViewModel";
}
