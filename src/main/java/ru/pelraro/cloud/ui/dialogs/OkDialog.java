/*
 * Shows a one-button message whose title, message and button label come from the arguments; the
 * button calls onPositive and a cancel calls onCancelled.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class OkDialog extends BaseFragmentDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        // Title and message are set only when ID_INT_PARAMETERS is true or DIALOG_TITLE holds a
        // String. An Integer title without that flag makes getString return null, so the dialog
        // shows just the button.
        if (getArguments().getBoolean("ID_INT_PARAMETERS") ||
                getArguments().getString("DIALOG_TITLE") != null) {
            // Both the title and message keys may hold either a resource id or a string, told
            // apart by the runtime type.
            if (getArguments().get("DIALOG_TITLE") instanceof Integer) {
                builder.setTitle(getArguments().getInt("DIALOG_TITLE"));
            } else {
                builder.setTitle(getArguments().getString("DIALOG_TITLE"));
            }
            // When this boolean flag is true, the message is first resolved to text and passed to
            // showHtmlMessage instead of setMessage.
            if (getArguments().getBoolean("874b6419-8da5-48c2-941b-b2b4f6c5fdd9", false)) {
                String message;
                if (getArguments().get("DIALOG_MESSAGE") instanceof Integer) {
                    message = getString(getArguments().getInt("DIALOG_MESSAGE"));
                } else {
                    message = getArguments().getString("DIALOG_MESSAGE");
                }
                showHtmlMessage(builder, message);
            } else if (getArguments().get("DIALOG_MESSAGE") instanceof Integer) {
                builder.setMessage(getArguments().getInt("DIALOG_MESSAGE"));
            } else {
                builder.setMessage(getArguments().getString("DIALOG_MESSAGE"));
            }
        }
        // DIALOG_POSITIVE_BUTTON must be a string resource id; the platform OK text is used when
        // it is absent.
        builder.setPositiveButton(getArguments().getInt("DIALOG_POSITIVE_BUTTON", android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive();
                    }
                }
        );
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelled();
            }
        });

        return builder.create().getDialog();
    }


}
