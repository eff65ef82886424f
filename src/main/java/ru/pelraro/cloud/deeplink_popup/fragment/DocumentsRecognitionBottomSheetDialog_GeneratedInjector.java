/*
 * Declares the one method a component implements to inject a
 * DocumentsRecognitionBottomSheetDialog.
 */
package ru.pelraro.cloud.deeplink_popup.fragment;

public interface DocumentsRecognitionBottomSheetDialog_GeneratedInjector {
  void injectDocumentsRecognitionBottomSheetDialog(
      DocumentsRecognitionBottomSheetDialog documentsRecognitionBottomSheetDialog);
}
