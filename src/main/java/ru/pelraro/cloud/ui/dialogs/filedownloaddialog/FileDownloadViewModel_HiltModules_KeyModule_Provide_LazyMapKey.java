package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

/**
 * Holds the lazy map key for the file download view model.
 */
public final class FileDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's class name and match the binds key above.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadViewModel";
}
