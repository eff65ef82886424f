package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

/**
 * Holder class with a private constructor and one static method.
 */
public final class FileDownloadViewModel_HiltModules$KeyModule {
  private FileDownloadViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
