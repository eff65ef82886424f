/*
 * Declares the one method a component exposes to fill the bottom-sheet banner fragment's fields.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

public interface AutoUploadBannerBottomSheetDialogFragment_GeneratedInjector {
  void injectAutoUploadBannerBottomSheetDialogFragment(
      AutoUploadBannerBottomSheetDialogFragment autoUploadBannerBottomSheetDialogFragment);
}
