package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

/**
 * Holds the lazy map key for the file download view model.
 */
public final class FileDownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, as it is used as a map key.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadViewModel";
}
