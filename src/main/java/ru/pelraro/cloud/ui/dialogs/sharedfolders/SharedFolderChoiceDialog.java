/*
 * Shows a titled single-choice list of access levels and reports the pick to a ChoiceListener. The
 * listener is the target fragment when one is set, and otherwise the host activity. Tapping the
 * item that is already selected, or cancelling, reports -1, and the extras travel with every
 * report.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class SharedFolderChoiceDialog extends BasePresenterDialogFragment {
    public interface ChoiceListener {
        void onChoiceSelected(DialogInterface dialog, int which, Bundle extras);
    }

    private int selectedIndex = 0;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        
        // Build the dialog and set up the button click handlers
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        
        final Bundle args = getArguments();
        
        // The title comes from "arg02" and the read-only flag from "arg01".
        String title = args.getString("arg02");
        boolean readOnly = args.getBoolean("arg01");
        
        // A true "arg01" preselects index 1. False or missing preselects index 0.
        if(readOnly) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
        
        builder.setTitle(title).setSingleChoiceItemsResource(R.array.acl_list, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Callback listener is either the target fragment, if not null,
                // or the containing activity. If neither implement the listener,
                // throw an exception
                Fragment target = SharedFolderChoiceDialog.this.getTargetFragment();
                // Picking the current choice again is reported as -1. With readOnly true, tapping
                // index 1 sends -1 and tapping index 0 sends 0.
                if (selectedIndex == which) {
                    which = -1;
                }
                if (target != null) {
                    ((ChoiceListener)target).onChoiceSelected(dialog, which, extras);
                } else {
                    ((ChoiceListener)getActivity()).onChoiceSelected(dialog, which, extras);
                }
                // The dialog closes after every tap, including the -1 case.
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            // Cancelling always reports -1 with the same extras, using the same choice of
            // receiver.
            Fragment target = SharedFolderChoiceDialog.this.getTargetFragment();
            if (target != null) {
                ((ChoiceListener)target).onChoiceSelected(dialog, -1, extras);
            } else {
                ((ChoiceListener)getActivity()).onChoiceSelected(dialog, -1, extras);
            }
            }
        });
        
        AlertDialogApi ret = builder.create();
        
        // Returns the platform Dialog wrapped by AlertDialogApi.
        return ret.getDialog();
    }

}
