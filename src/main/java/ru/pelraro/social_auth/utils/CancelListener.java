/*
 * Forwards each cancel of a dialog to DialogUtils.handleCancel, passing null first, then the
 * DialogUtils instance given at construction and the cancelled dialog.
 */
package ru.pelraro.social_auth.utils;

import android.content.DialogInterface;

import ru.pelraro.social_auth.domain.AlertDialogListener;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogUtils dialogUtils;

    public CancelListener(AlertDialogListener alertDialogListener, DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogUtils.handleCancel(null, dialogUtils, dialog);
    }
}
