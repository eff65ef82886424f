/*
 * Declares the method the component uses to inject an EvsaNixBottomSheetDialog.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

public interface EvsaNixBottomSheetDialog_GeneratedInjector {
  void injectEvsaNixBottomSheetDialog(EvsaNixBottomSheetDialog evsaNixBottomSheetDialog);
}
