/*
 * Asks the user to confirm unmounting, using a two-row single-choice list and OK and Cancel
 * buttons. The chosen row sets a boolean, which is stored in the data bundle as EXT_LEAVE_COPY
 * before the positive result is sent through the base dialog.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

public class UnmountConfirmDialog extends BaseFragmentDialog {

    /**
     * This starts as true to match the preselected row 1, so pressing OK without touching the list
     * sends true.
     */
    private boolean leaveCopy = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertBuilder builder = createThemedAlertBuilder();

        builder.setSingleChoiceItems(R.array.unmount_folder_list, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 1 maps to true and any other row to false. The value is read only when OK is
                // pressed.
                leaveCopy = which == 1;
            }
        });
        builder.setTitle(R.string.unmount_confirm_dialog_title);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel returns the bundle without EXT_LEAVE_COPY being written.
                onCancelWithData(data);
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value is written into the bundle just before the callback, so the receiver
                // reads the last row picked.
                data.putBoolean("EXT_LEAVE_COPY", leaveCopy);
                onPositiveWithData(data);
            }
        });
        return builder.build().create();

    }
}
