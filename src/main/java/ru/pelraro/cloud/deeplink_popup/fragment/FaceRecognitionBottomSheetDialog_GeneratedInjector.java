/*
 * Declares the one method a component implements to inject a FaceRecognitionBottomSheetDialog.
 */
package ru.pelraro.cloud.deeplink_popup.fragment;

public interface FaceRecognitionBottomSheetDialog_GeneratedInjector {
  void injectFaceRecognitionBottomSheetDialog(
      FaceRecognitionBottomSheetDialog faceRecognitionBottomSheetDialog);
}
