/*
 * Alert dialog that takes its title and message from the DIALOG_TITLE and DIALOG_MESSAGE
 * arguments. Its only button, labelled with the platform Cancel text, reports through onPositive.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

public class CancelDialog extends BaseFragmentDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        // Arguments must have been set; getArguments() is used here without a null check.
        String title = getArguments().getString("DIALOG_TITLE");
        String detail = getArguments().getString("DIALOG_MESSAGE");
        builder.setTitle(title);
        builder.setMessage(detail);

        // The Cancel label sits on the positive button, so pressing it is reported through
        // onPositive, not through onCancelled.
        builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
                onPositive();
            }
        });
        return builder.create().getDialog();
    }
}
