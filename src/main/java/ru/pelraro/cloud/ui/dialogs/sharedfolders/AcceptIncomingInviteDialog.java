/*
 * Shows a titled list of choices from a string array and passes the tapped row's position,
 * together with the dialog's data bundle, to an IncomingInviteListener, then closes the dialog.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

public class AcceptIncomingInviteDialog extends BaseFragmentDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertBuilder builder = createThemedAlertBuilder();

        builder.setTitle(R.string.accept_incoming_invite_dialog_title)
                .setItems(R.array.acept_incomming_invite_source, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The target fragment takes precedence and the activity is used only when
                        // no target was set. Whichever one is used must implement
                        // IncomingInviteListener, or the cast throws ClassCastException.
                        Fragment fragment = getTargetFragment();
                        if (fragment != null) {
                            ((IncomingInviteListener) fragment).onSourceChosen(dialog, which, data);
                        } else {
                            ((IncomingInviteListener) getActivity()).onSourceChosen(dialog, which, data);
                        }
                        // Dismissal comes after the callback, so the listener still gets the open
                        // dialog. The value of which is the zero-based position of the tapped row.
                        dialog.dismiss();
                    }
                });
        return builder.build().create();
    }


    public interface IncomingInviteListener {
        void onSourceChosen(DialogInterface dialog, int which, Bundle data);
    }
}
