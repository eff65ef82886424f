/*
 * Declares the one method through which the component injects a MrimBlockBottomSheetDialog.
 */
package ru.pelraro.cloud.ui.mrim.ui;

public interface MrimBlockBottomSheetDialog_GeneratedInjector {
  void injectMrimBlockBottomSheetDialog(MrimBlockBottomSheetDialog mrimBlockBottomSheetDialog);
}
