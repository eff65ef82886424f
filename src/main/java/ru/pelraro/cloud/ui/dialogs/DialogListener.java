package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

/**
 * Receives what a dialog shown for a request code reports: buttons, entered text, list choices,
 * showing and dismissal. Each callback returns true when it has handled the event.
 */
public interface DialogListener {

    default boolean onDialogPositive(int requestCode, Bundle data) { return false; }

    default boolean onDialogNegative(int requestCode, Bundle data) { return false; }

    default boolean onDialogInput(int requestCode, Bundle data, String text) { return false; }

    default boolean onDialogResult(int requestCode, Bundle data) { return false; }

    default boolean onPositiveButtonClick(int requestCode, Bundle data) { return false; }

    default boolean onNegativeButtonClick(int requestCode, Bundle data) { return false; }

    default boolean onTextEntered(int requestCode, Bundle data, String text) { return false; }

    default boolean onListItemSelected(int requestCode, int which, Bundle data) { return false; }

    default boolean onDialogDismissed(int requestCode, Bundle data) { return false; }

    default boolean onDialogAction(int requestCode, Bundle data) { return false; }

    default boolean onDialogClicked(int requestCode, Bundle data) { return false; }

    default boolean onDialogResponse(int requestCode, Bundle data) { return false; }

    default boolean onDialogShown(int requestCode, Bundle data, String tag) { return false; }

    default boolean onDialogActivityResult(int requestCode, int resultCode, Bundle data) { return false; }

    /** A dialog result that no other callback took. */
    default boolean onUnhandledDialog(int requestCode, Bundle data, String tag) { return false; }

    default boolean onUnhandledAction(int actionId, int status, Bundle data) { return false; }
}
