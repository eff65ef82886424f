/*
 * Declares the single call through which a component fills the fields of an
 * AskAutoUploadBottomSheetDialog.
 */
package ru.pelraro.cloud.deeplink_popup.fragment;

public interface AskAutoUploadBottomSheetDialog_GeneratedInjector {
  void injectAskAutoUploadBottomSheetDialog(AskAutoUploadBottomSheetDialog askAutoUploadBottomSheetDialog);
}
