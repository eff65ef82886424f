/*
 * Single injection entry point. ReLoginBaseBottomSheet casts its generated component to this type.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog;

public interface ReLoginDialogComponent {

    void injectReLoginDialog(ReLoginOpenFromMailAppBottomSheetDialog reLoginOpenFromMailAppBottomSheetDialog);
}
