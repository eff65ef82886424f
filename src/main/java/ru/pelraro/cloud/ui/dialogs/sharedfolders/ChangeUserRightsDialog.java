/*
 * Shows a message over a single-choice list of rights and reports the result to a
 * UserRightsListener. A boolean argument chooses which row starts checked. Choosing that same row
 * again, or cancelling, is reported as -1, and any other row is reported by its position. The
 * target fragment gets the callback when present, and the hosting activity gets it otherwise.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

public class ChangeUserRightsDialog extends BaseFragmentDialog {
    /**
     * This holds the starting row only and is not changed by later taps, so -1 always means the
     * row the dialog opened with.
     */
    private int selectedIndex = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertBuilder builder = createThemedAlertBuilder();

        // Arguments are required: with none set, getArguments() returns null and the next line
        // throws.
        Bundle arguments = getArguments();
        String message = arguments.getString("arg02");

        // A true flag checks row 1 at start, and false or an absent key checks row 0.
        boolean isfolder = arguments.getBoolean("arg01");
        if (isfolder) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
        builder
                .setMessage(message)
                .setSingleChoiceItems(R.array.change_user_rights_dialog_sources,
                        selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Fragment fragment = getTargetFragment();
                                // Sending -1 for a re-tapped starting row lets the listener skip
                                // an update. With arg01 false, tapping row 0 gives -1 and tapping
                                // row 1 gives 1.
                                if (selectedIndex == which) {
                                    which = -1;
                                }
                                if (fragment != null) {
                                    ((UserRightsListener) fragment).onUserRightsChanged(dialog, which, data);
                                } else {
                                    ((UserRightsListener) getActivity()).onUserRightsChanged(dialog, which, data);
                                }
                                // The dialog closes only after the listener has run.
                                dialog.dismiss();
                            }
                        });
        // Cancelling, such as by a back press, sends the same -1 as an unchanged choice, so the
        // listener is called on every exit that goes through the list or cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Fragment fragment = getTargetFragment();
                if (fragment != null) {
                    ((UserRightsListener) fragment).onUserRightsChanged(dialog, -1, data);
                } else {
                    ((UserRightsListener) getActivity()).onUserRightsChanged(dialog, -1, data);
                }
            }
        });
        return builder.build().create();
    }

    public interface UserRightsListener {
        public void onUserRightsChanged(DialogInterface dialog, int which, Bundle data);
    }
}
