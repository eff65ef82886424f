package ru.pelraro.cloud.ui.dialogs.relogindialog;

/**
 * Holds the view model class name as a string.
 */
public final class ReLoginViewModelKeys {
  /**
   * Same class name as ReLoginViewModelNames, kept as a separate field.
   */
  public static String viewModelClassName =
      "ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginOpenFromMailAppBottomSheetDialogViewModel";
}
