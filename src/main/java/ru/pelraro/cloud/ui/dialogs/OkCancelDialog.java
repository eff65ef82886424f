/*
 * Shows a title, a message and two buttons, with the text of each given in the arguments as a
 * string or a string resource id. The OK button reports through notifyPositive. The cancel button
 * and any cancel of the dialog both report through notifyCancelled. Each report carries the same
 * request code and data bundle.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class OkCancelDialog extends BaseFragmentDialog {

    /**
     * Filled in onCreateDialog and read later by onCancel and the button listeners.
     */
    private Bundle dialogData;
    private int dialogRequestCode;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancelled(dialogRequestCode, dialogData);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();

        Bundle args = getArguments();
        String title = args.getString("DIALOG_TITLE");
        // Bundle.getString returns null when the key holds an int, so a resource id stored under
        // DIALOG_TITLE is resolved here; the same holds for DIALOG_MESSAGE below.
        if (title == null) {
            title = getString(args.getInt("DIALOG_TITLE"));
        }
        String msg = args.getString("DIALOG_MESSAGE");
        if (msg == null) {
            msg = getString(args.getInt("DIALOG_MESSAGE"));
        }

        dialogData = args.getBundle("DATA");

        // containsKey lets an explicit REQUEST_CODE of 0 win over the target request code.
        if (args.containsKey("REQUEST_CODE"))
            dialogRequestCode = args.getInt("REQUEST_CODE");
        else
            dialogRequestCode = getTargetRequestCode();

        builder.setTitle(title);
        builder.setMessage(msg);

        DialogInterface.OnClickListener listenerOk = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                notifyPositive(dialogRequestCode, dialogData);
                OkCancelDialog.this.dismiss();
            }
        };
        // An Integer label is a resource id and a String is used as it is; an absent key or any
        // other type falls back to the platform OK text.
        Object temp = args.get("POSITIVE_BUTTON_LABEL");
        if (temp != null && temp instanceof Integer) {
            builder.setPositiveButton((int) temp, listenerOk);
        } else if (temp != null && temp instanceof String) {
            builder.setPositiveButton((String) temp, listenerOk);
        } else {
            builder.setPositiveButton(android.R.string.ok, listenerOk);
        }

        DialogInterface.OnClickListener listenerCancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                notifyCancelled(dialogRequestCode, dialogData);
                OkCancelDialog.this.dismiss();
            }
        };
        // Same rule as the positive label, with the platform cancel text as the fallback.
        temp = args.get("NEGATIVE_BUTTON_LABEL");
        if (temp != null && temp instanceof Integer) {
            builder.setNegativeButton((int) temp, listenerCancel);
        } else if (temp != null && temp instanceof String) {
            builder.setNegativeButton((String) temp, listenerCancel);
        } else {
            builder.setNegativeButton(android.R.string.cancel, listenerCancel);
        }

        return builder.create().getDialog();
    }
}
