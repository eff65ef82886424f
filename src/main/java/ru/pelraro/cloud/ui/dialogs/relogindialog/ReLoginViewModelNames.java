package ru.pelraro.cloud.ui.dialogs.relogindialog;

/**
 * Holds the view model class name as a string.
 */
public final class ReLoginViewModelNames {
  /**
   * Mutable static field; any code can reassign the name.
   */
  public static String viewModelClassName =
      "ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginOpenFromMailAppBottomSheetDialogViewModel";
}
