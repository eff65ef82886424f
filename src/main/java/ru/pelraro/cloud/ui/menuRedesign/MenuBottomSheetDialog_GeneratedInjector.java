/*
 * Declares the one method through which the Hilt component injects a MenuBottomSheetDialog.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public interface MenuBottomSheetDialog_GeneratedInjector {
  void injectMenuBottomSheetDialog(MenuBottomSheetDialog menuBottomSheetDialog);
}
