/*
 * Single-method hook through which the component injects a MultipleUploadPrepareDialog.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

public interface MultipleUploadPrepareDialog_GeneratedInjector {
  void injectMultipleUploadPrepareDialog(MultipleUploadPrepareDialog multipleUploadPrepareDialog);
}
