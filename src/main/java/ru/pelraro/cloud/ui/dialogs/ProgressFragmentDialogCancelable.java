/*
 * Shows a message from a string resource id above a cancel button, and can also be closed from
 * outside by cancelProgress. Only the cancel button reports, through onCancelled, and back press
 * and outside touch are disabled.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class ProgressFragmentDialogCancelable extends BaseFragmentDialog {

    public static void cancelProgress(FragmentManager fragmentManager) {
        // Finds the dialog only if it was shown under the tag ProgressFragmentDialogCancelable.
        Fragment fr = fragmentManager.findFragmentByTag("ProgressFragmentDialogCancelable");
        if (fr != null) {
            ProgressFragmentDialogCancelable f = (ProgressFragmentDialogCancelable) fr;
            Dialog d = f.getDialog();
            // cancel() closes the dialog, and since onCancel below is empty, closing it this way
            // reports nothing.
            d.cancel();
        }
    }

    /**
     * Left empty so that a cancel of the dialog fires no callback.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        Bundle arg = getArguments();

        View dialogView = inflater.inflate(R.layout.dialog_progress_fragment_cancelable, null);
        TextView messageView = dialogView.findViewById(R.id.messageTextView);

        // Without arguments the message keeps the layout's own text; BUNDLE_MESSAGE must be a
        // string resource id.
        if (arg != null) {
            messageView.setText(arg.getInt("BUNDLE_MESSAGE"));
        }

        builder.setView(dialogView);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onCancelled();
            }
        });

        // Both the fragment and the created dialog are made non-cancelable.
        setCancelable(false);

        Dialog dialog = builder.create().getDialog();
        dialog.setCancelable(false);

        return dialog;
    }
}
