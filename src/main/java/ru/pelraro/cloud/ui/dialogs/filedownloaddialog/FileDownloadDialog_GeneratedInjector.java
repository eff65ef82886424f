/*
 * Declares the component entry point that injects a FileDownloadDialog instance.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

public interface FileDownloadDialog_GeneratedInjector {
  void injectFileDownloadDialog(FileDownloadDialog fileDownloadDialog);
}
