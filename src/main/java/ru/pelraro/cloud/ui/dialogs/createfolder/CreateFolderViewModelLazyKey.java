package ru.pelraro.cloud.ui.dialogs.createfolder;

/**
 * Holds the lazy map key for the create-folder view model.
 */
public final class CreateFolderViewModelLazyKey {
  /**
   * Must stay identical to the view model's fully qualified class name so lookups by this key
   * resolve.
   */
  public static String viewModelClassName = "ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialogViewModel";
}
